/*
 * Result whose house_detail holds an id string and a count; HouseDetail is a final non-static
 * inner class.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class UploadFloorPlansResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public HouseDetail house_detail;

    public final class HouseDetail {
        public String id;
        public int count;
    }

}
