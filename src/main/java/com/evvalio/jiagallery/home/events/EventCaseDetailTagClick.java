/*
 * Event payload carrying a city and a list of ParamFilter labels, with getters and setters.
 * toString prints both fields.
 */
package com.evvalio.jiagallery.home.events;

import com.selsavex.android.data.entity.home.ParamFilter;

import java.util.List;

public class EventCaseDetailTagClick {
    /**
     * Both fields are package-private and stay null until their setters are called.
     */
    String city;
    List<ParamFilter> label_info_list;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<ParamFilter> getLabel_info_list() {
        return label_info_list;
    }

    public void setLabel_info_list(List<ParamFilter> label_info_list) {
        this.label_info_list = label_info_list;
    }

    @Override
    public String toString() {
        return "EventDesignFilterChoose{" +
                "city='" + city + '\'' +
                ", label_info_list=" + label_info_list +
                '}';
    }
}
