/*
 * Provides the shared countdown for campaign screens, while each subclass supplies how the time is
 * drawn and how the page reloads. setCountDownTime and setPresenter must come before
 * onViewCreated, because that is where the timer is built from mRestTime. Every second the
 * remaining whole seconds go through DateFormatUtil.computeTime to the subclass, and at the end it
 * shows zero and calls refreshPage.
 */
package com.evvalio.jiagallery.mine.campaign.fragment.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public abstract class BaseCampaignFragment extends BaseFragment {

    protected TextView mTimeText;
    protected ISnatchBidPresenter mPresenter;
    protected CountDownTimer mTimer;
    protected long mRestTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimeText = (TextView) view.findViewById(R.id.time_text);

        showCountDownTime();
    }

    private void showCountDownTime() {
        if (mTimer != null) {
            // Cancels any earlier timer, so a re-created view doesn't leave two timers writing the
            // same text.
            mTimer.cancel();
        }
        // Takes seconds and counts down in milliseconds. For example, 90 becomes 90000 ms, and a
        // tick at 89999 ms shows 89 because the division truncates. A rest time of 0 or less goes
        // straight to onFinish.
        mTimer = new CountDownTimer(mRestTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                displayCountDownTimeText(DateFormatUtil.computeTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                displayCountDownTimeText(DateFormatUtil.computeTime(0));
                this.cancel();
                refreshPage();
            }
        };
        mTimer.start();
    }

    public void setCountDownTime(long restTime) {
        // The value is only stored; it takes effect when the next view is created and does not
        // restart a running timer.
        mRestTime = restTime;
    }

    public void setPresenter(ISnatchBidPresenter presenter) {
        mPresenter = presenter;
    }

    protected abstract void refreshPage();

    protected abstract void displayCountDownTimeText(String text);

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticks after detach, so callbacks don't reach the view or the presenter.
        mTimer.cancel();
    }
}
