package com.evvalio.jiagallery.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.mine.user.beans.UserInformationBean;

import java.util.ArrayList;

/**
 * The user info screen as its presenter sees it: shows the fields and starts the editors.
 */
public interface IMineInfoView {

    Context getContext();

    Activity getActivity();

    void showProgress();

    void hideProgress();

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityForResult(Intent intent, int requestCode, Bundle options);

    String getUserId_2();

    void setAvatar(String pic);

    void setNickname(String nickname);

    void setSex(String sex);

    void setEmail(String email);

    void setMobile(String mobile);

    void setCity(String city);

    void setStyle(String styles);

    void setBudgetList(String[] list);

    void setUserInfoMationShow(UserInformationBean bean);

    ArrayList<StyleSelectActivity.Item> getStyleList();
}
