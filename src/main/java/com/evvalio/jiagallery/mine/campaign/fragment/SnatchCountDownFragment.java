/*
 * Shows the waiting screen before a campaign opens: a prompt with the begin time, and the base
 * class countdown drawn as plain text. When the countdown ends, refreshPage asks the presenter to
 * reload the campaign after one second.
 */
package com.evvalio.jiagallery.mine.campaign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.fragment.base.BaseCampaignFragment;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public class SnatchCountDownFragment extends BaseCampaignFragment {

    private String mBeginTime;
    private TextView promptText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_snatch_count_down, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promptText = (TextView) view.findViewById(R.id.prompt_text);
        // setBeginTime must run before this point; if it hasn't, the prompt is formatted with the
        // text "null".
        promptText.setText(getString(R.string.campaign_begin_prompt, mBeginTime));
    }

    @Override
    protected void refreshPage() {
        // Before the view exists there is nothing to post on, so no reload is scheduled.
        if (promptText != null) {
            promptText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getGrabCampaignWithoutProgress();
                }
            }, 1000);
        }
    }

    @Override
    protected void displayCountDownTimeText(String text) {
        // Plain text, unlike the list screen, which parses its countdown as HTML.
        mTimeText.setText(text);
    }

    public void setBeginTime(String beginTime) {
        // Stores the converted time only, so a call after onViewCreated does not update the prompt
        // shown.
        mBeginTime = DateFormatUtil.getTimeStamp(beginTime);
    }
}
