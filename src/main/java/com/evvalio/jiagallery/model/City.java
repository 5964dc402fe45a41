/*
 * Holds one city entry with a selection flag and a type set from the two constants; two City
 * objects are equal when their city_name strings match.
 */
package com.evvalio.jiagallery.model;

public class City {
    public static final int TYPE_UNSELECTED = 0;
    public static final int TYPE_SELECTED = 1;

    public String city_id;
    public String city_name;
    public String city_pinyin;
    public String city_group;

    public boolean isChecked;
    public int city_type;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof City)) {
            // A null or non-City argument falls back to Object's identity check, which returns
            // false here.
            return super.equals(o);
        }

        return this.city_name.equals(((City) o).city_name);
    }
}
