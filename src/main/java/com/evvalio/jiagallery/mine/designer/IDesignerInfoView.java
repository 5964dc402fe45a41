/*
 * Screen driven by DesignerInfoPresenter. It supplies current field values and a Context, launches
 * editors with the presenter's request codes, and shows or hides progress and toasts. After a
 * successful update it receives the new display strings through the set methods. getParamJson
 * turns the presenter's one-entry map into the request string passed to updateDesigner.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑设计师信息接口
 */
public interface IDesignerInfoView {

    void setAvatar(String avatar);

    String getNickname();

    void setNickname(String name);

    void setFavoriteStyles(String styles);

    String getCity();

    void setCity(String city);

    String getServeCity();

    void setServeCity(String cities);

    String getFee();

    void setFee(String fee);

    String getRemoteFee();

    void setRemoteFee(String fee);

    String getDescription();

    void setDescription(String description);

    String getFavoriteStyles();

    String getAddress();

    void setAddress(String address);

    String getIdea();

    void setIdea(String idea);

    /**
     * The presenter uses this flag to choose the local fee title and to decide whether a remote
     * fee update shows a toast.
     */
    boolean isRemoteFeeShow();

    /**
     * Results of activities started here must reach the presenter's onActivityResult with the same
     * request code, or no edit is saved.
     */
    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options);

    void showProgress();

    String getMobile();

    void setMobile(String mobile);

    void hideProgress();

    void showToast(String message);

    Context getContext();

    String getParamJson(HashMap<String, Object> maps);

    /**
     * The returned list is given to the style picker as the starting selection.
     */
    ArrayList<StyleSelectActivity.Item> getStyleList();
}
