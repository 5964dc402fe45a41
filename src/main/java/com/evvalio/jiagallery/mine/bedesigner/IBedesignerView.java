/*
 * Declares what the designer form screen provides to its presenter. This covers getters for the
 * entered values and selected files, setters the presenter uses to write picker results back,
 * progress and toast feedback, and launching screens for a result. Those results must then be
 * passed on to the presenter's onActivityResult.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import java.util.List;

public interface IBedesignerView {
    void showToast(String msg);
    void showProgress();
    void hideProgress();
    Context getContext();
    void setPicsPath(List<String> picsPath);
    void setPicsUrl(List<String> picsUrlPath);
    void setAvatarPath(String avatarPath);
    void setAvatarUrl(String avatarUrl);
    void setMobile(String mobile);
    void setIdea(String idea);
    void setIntroduction(String info);
    void setCity(String city);
    void setServeCity(String serveCity);
    String getAvatarPath();
    String getAvatarUrl();
    String getNickname();
    String getIdea();
    String getIntroduction();
    String getCity();
    String getServeCity();
    String getMobile();
    String getFee();
    String getRemoteFee();
    /**
     * When this returns false, the presenter's validation does not require a remote fee.
     */
    boolean showRemoteFee();
    boolean isAgreeProtocol();
    List<String> getPicsPath();
    List<String> getPicsUrl();
    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options);
    void setSubmitState(boolean isActivated);
    String getUserid();
    int getImgCount();
    void onUpdate2DesignerSuccess();
}
