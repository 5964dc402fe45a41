package com.evvalio.jiagallery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片上传的返回：response_code 为 "000" 表示成功，result 按上传顺序给出每张图的地址。
 */
public class ImageModelResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String response_code;
    public ArrayList<ImageModel> result;

    public static class ImageModel implements Serializable {
        private static final long serialVersionUID = 1L;
        public String fileUrl;
        /** The uploaded file's own name, to match an answer to the local file it came from. */
        public String originName;
    }
}
