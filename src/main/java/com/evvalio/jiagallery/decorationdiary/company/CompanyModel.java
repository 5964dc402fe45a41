/*
 * Plain fastjson bean in which each field's @JSONField name maps a snake_case key of the company
 * reply; CompanyResult holds one instance under decorate_company_info.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One decoration company as the company page shows it: logo, name and city, star level,
 * reservation count and the special services it offers.
 */
public class CompanyModel {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "logo_url")
    private String logoUrl;

    @JSONField(name = "city")
    private String city;

    /**
     * Read from the key start_level as written; as an int it stays 0 when the key is missing.
     */
    @JSONField(name = "start_level")
    private int startLevel;

    /**
     * Kept as a string, unlike the int star level, so no numeric conversion is done on it.
     */
    @JSONField(name = "reservation_count")
    private String reservationCount;

    /**
     * Null rather than empty when the reply has no such key, so check it before iterating.
     */
    @JSONField(name = "special_service_info_list")
    private List<String> serviceList;

    /**
     * Public no-argument constructor that fastjson needs to create the object before filling its
     * fields.
     */
    public CompanyModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public String getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(String reservationCount) {
        this.reservationCount = reservationCount;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList;
    }
}
