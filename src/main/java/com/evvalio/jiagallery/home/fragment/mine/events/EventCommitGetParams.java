package com.evvalio.jiagallery.home.fragment.mine.events;

/**
 * Posted when a form with a phone number is committed; the home screen sends phone and city on to
 * the quote back-up address.
 */
public class EventCommitGetParams {

    /**
     * Set only in the constructor and never changed. Null values are kept as given.
     */
    private String phone;
    private String city;

    public EventCommitGetParams(String phone, String city) {
        this.phone = phone;
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }
}
