/*
 * Result wrapping one decoration company's profile; level, reservation count and id arrive as
 * strings, and special services as a string list.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class DecorateCompanyResult extends BaseResult {

    public DecorateCompany decorate_company_info;

    public static class DecorateCompany {
        public String name;
        public String start_level;
        public String reservation_count;
        public String logo_url;
        public String city;
        public ArrayList<String> special_service_info_list;
        public String id;
    }
}
