/*
 * Request fields identifying a user by id, name, city and avatar, alongside a photo url.
 */
package com.evvalio.jiagallery.model;

public class KitchenPhotoRequest {

    public String user_id;
    public String user_name;
    public String city;
    public String user_avatar;
    public String photo_url;

}
