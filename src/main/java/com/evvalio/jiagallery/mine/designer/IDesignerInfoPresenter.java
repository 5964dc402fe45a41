/*
 * Actions the designer info screen triggers. The set methods open editors or start updates, and
 * the host screen must forward onActivityResult so that edited values are saved.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Intent;

/**
 * 设置设计师信息接口
 */
public interface IDesignerInfoPresenter {

    void setAvatar();

    void setNickname();

    void setCity();

    void setServeCity();

    void setFee();

    void setRemoteFee();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setDescription();

    void setIdea();

    void setAddress();

    void setStyles();

    void setMobile();

    void setPassword();

    void loginOut();

    void clearRemoteFee();
}
