/*
 * Holds one mutable field, a login source string that defaults to empty.
 */
package com.evvalio.jiagallery.home.fragment.home.events;

public class LoginCheatEvent {
    //登录来源
    public String loginSource = "";
}
