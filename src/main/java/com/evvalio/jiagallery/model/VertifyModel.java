/*
 * Wraps one designer record, whose fields are all strings, under the common response fields;
 * DesignerListResult reuses the same Designer type.
 */
package com.evvalio.jiagallery.model;

public class VertifyModel extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static class Designer {
        public String id;
        public String phone;
        public String user_id;
        public String account_name;
        /**
         * Defaults to "A" whenever a Designer is constructed, so it also stays "A" when the parsed
         * JSON omits status.
         */
        public String status = "A";
        public String description;

        public String design_concept;
        public String photo;
        public String design_fee;

        public String city;
        public String serve_city;
        public String user_name;
        public String email;
        public String remote_design_fee;

        public String identification_url1;
        public String identification_url2;
        public String identification_url3;
    }

    public Designer designer;
}
