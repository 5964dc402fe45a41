/*
 * Inflates a two-button bar into this horizontal LinearLayout and routes both buttons' clicks
 * through its own onClick to one BottomViewListener, chosen by view id. The page sets and reads
 * the booking button's text to show its state, and clicks before setListener are dropped.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evvalio.jiagallery.R;

/**
 * Bottom bar of a diary page with two buttons: the booking button (its text set by the page)
 * and the quote button.
 */
public class BottomView extends LinearLayout implements View.OnClickListener {

    public interface BottomViewListener {
        void onBidClick();

        void onQuoteClick();
    }

    private final TextView mBidButton;
    private BottomViewListener mListener;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's buttons become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_view, this, true);
        mBidButton = (TextView) findViewById(R.id.btn_bid);
        mBidButton.setOnClickListener(this);
        findViewById(R.id.btn_quote).setOnClickListener(this);
    }

    public void setListener(BottomViewListener listener) {
        mListener = listener;
    }

    public void setBidButtonText(@StringRes int resId) {
        mBidButton.setText(resId);
    }

    public String getBidButtonText() {
        return mBidButton.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the two button ids registered in the constructor reach here; any other view id is
        // ignored.
        if (v.getId() == R.id.btn_bid) {
            mListener.onBidClick();
        } else if (v.getId() == R.id.btn_quote) {
            mListener.onQuoteClick();
        }
    }
}
