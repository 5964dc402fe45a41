/*
 * Declares the actions the designer form screen forwards to its presenter, plus the hook for
 * picker and editor results.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.content.Intent;

public interface IBedesignerPresenter {
    void setAvatar();
    void setPics();
    void setIdea();
    void setIntroduction();
    void setCity();
    void setServeCity();
    void uploadInfo();
    void checkState();
    void navigateToAgreement();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
