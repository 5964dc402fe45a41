/*
 * Submits the interest values and device id taken from an attached view to a UserPreferInteractor,
 * then relays the interactor's success or failure to that view. The view is optional: without one,
 * submit logs and returns, and the callbacks drop the outcome.
 */
package com.selsavex.android.domain.prefer;

import android.util.Log;

import com.selsavex.android.data.api.prefer.UserPreferInteractor;

public class UserPreferPresenter implements IUserPreferPresenter, UserPreferInteractor.OnApiListener {
    private IUserPreferView view;
    private UserPreferInteractor interactor;

    public UserPreferPresenter() {
        interactor = new UserPreferInteractor();
        interactor.setListener(this);
    }

    @Override
    public void submitUserPrefer() {
        // Both values come from the view, so nothing can be sent until setUserPreferView has run.
        if (view == null) {
            Log.d(getClass().getSimpleName(), "view is null");
            return;
        }

        String interestValues = view.getInterestValues();
        String deviceId = view.getDeviceId_2();

        // Null or empty values stop the request here, so the interactor only receives two
        // non-empty strings.
        if (interestValues == null || interestValues.length() == 0 || deviceId == null || deviceId.length() == 0) {
            Log.d(getClass().getSimpleName(), "interestValues or deviceId is null");
            return;
        }

        Log.d(getClass().getSimpleName(), "interestValues = " + interestValues + ", deviceId = " + deviceId);

        if (interactor == null) {
            Log.d(getClass().getSimpleName(), "interactor is null");
            return;
        }

        interactor.setUserPrefer(deviceId, interestValues);
    }

    @Override
    public void setUserPreferView(IUserPreferPresenter.IUserPreferView mView) {
        view = mView;
    }

    @Override
    public void onApiSuccess() {
        if (view != null) {
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onApiFailure() {
        if (view != null) {
            view.onSubmitFailure();
        }
    }
}
