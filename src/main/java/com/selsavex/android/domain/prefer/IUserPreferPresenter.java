/*
 * Contract for submitting user interest preferences: the presenter pulls interest values and
 * device id from the view and reports success or failure back.
 */
package com.selsavex.android.domain.prefer;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IUserPreferPresenter extends IPresenter {
    void submitUserPrefer();

    void setUserPreferView(IUserPreferView mView);

    interface IUserPreferView extends IUiView {
        void onSubmitFailure();

        void onSubmitSuccess();

        String getInterestValues();

        String getDeviceId_2();
    }
}
