/*
 * Names twelve user profile fields in snake_case, from photo_url to house_area.
 */
package com.evvalio.jiagallery.mine.user;

public enum UserInfoType {
    photo_url,
    nickname,
    mail,
    city,
    sex,
    mobile,
    decorate_budget,
    favourite_style,
    house_type,
    birth_date,
    decorate_date,
    house_area
}
