package com.evvalio.jiagallery.mine.user;

import android.content.Intent;

/**
 * Actions of the user info screen: each opens the picker/editor for one field or sends the change.
 */
public interface IMineInfoPresenter {

    void loginOut();

    void setAvatar();

    void setNickname(String nickname);

    void userLevel();

    void setCity();

    void setSex(String sex);

    void setEmail(String email);

    void setPassword();

    void bindPhone();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
