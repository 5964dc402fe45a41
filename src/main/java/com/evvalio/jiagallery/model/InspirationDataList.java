package com.evvalio.jiagallery.model;

import java.util.List;

/**
 * 灵感图片列表（旧版灵感页）。
 */
public class InspirationDataList extends BaseResult {
    private static final long serialVersionUID = 1L;

    public List<PictureDataModel> inspiration_picture_list;

    public static class PictureDataModel implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public String image_url;
    }
}
