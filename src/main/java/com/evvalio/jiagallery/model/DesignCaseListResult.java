/*
 * Parsed list of design cases, each with its designer, title, city, cover image and a list of
 * house images, plus a total record count.
 */
package com.evvalio.jiagallery.model;

import java.util.ArrayList;

public class DesignCaseListResult extends BaseResult {
	
	private static final long serialVersionUID = 1L;

    public static class DesignCase {
        public static class DesignCaseDetail {
            public int id;
            public String image_url;
            public int is_cover;
        }
    	/**
    	 * Ids here are strings, unlike the int ids of the nested house image entries.
    	 */
    	public String id;
    	public String designer_id;
    	public String title;
        public String cover_image_url;
        public String status;
        public String city;

        public String designer_name;

        public ArrayList<DesignCaseDetail> house_image_info_list;
    }
    	public ArrayList<DesignCase> design_case_list;

    	public int total_records;
}
