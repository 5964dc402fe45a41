/*
 * Parsed response that groups attribute entries under the string keys of a map, each entry holding
 * an attribute name and id and the type it belongs to.
 */
package com.evvalio.jiagallery.model;

import java.util.List;
import java.util.Map;

public class AttributesInfoMap extends BaseResult {
    public static final class AttributeInfoModel {
        public String attribute_name;
        public int attribute_id;
        public String type_name;
        public int type_id;
    }
    public Map<String, List<AttributeInfoModel>> attribute_info_map;
}
