/*
 * Parsed filter response that groups selectable attributes under string keys; each attribute fills
 * the AbFilterResult contract with its id, name and type name.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Map;

public class LingganFilterResult extends BaseResult {

    public static class AttributeInfo extends AbFilterResult {
        @JSONField(name = "attribute_id")
        public int attributeId;

        @JSONField(name = "attribute_name")
        public String attributeName;

        @JSONField(name = "type_id")
        public int typeId;

        @JSONField(name = "type_name")
        public String typeName;

        @Override
        public int getId() {
            return attributeId;
        }

        @Override
        public String getShowText() {
            return attributeName;
        }

        /**
         * Overrides the base empty string so callers get the attribute's type name, which stays
         * null when the JSON has no type_name.
         */
        @Override
        public String getTypeName() {
            return typeName;
        }
    }

    @JSONField(name = "attribute_info_map")
    public Map<String, ArrayList<AttributeInfo>> attributeInfoMap;
}
