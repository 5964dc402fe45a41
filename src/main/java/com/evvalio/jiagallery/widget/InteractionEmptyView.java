/*
 * Empty-state panel for an interaction list: it inflates a layout with two titles and a button
 * into itself, fills the titles for one of four list types, and opens PickPhotoActivity from the
 * button when the user is logged in. init only wires the views and the click handler and sets no
 * title text, so setShowType is what fills the titles after construction.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.showhome.PickPhotoActivity;

public class InteractionEmptyView extends LinearLayout {

    private Context mContext;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private Button mBtnGoShowHome;

    public InteractionEmptyView(Context context) {
        this(context, null);
    }

    public InteractionEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractionEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the LayoutInflater in init and for starting the activity on click.
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as root attaches the layout as children of this view and returns this view,
        // so the findViewById calls below search the inflated rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_interaction_empty, this);
        mTvTitle1 = (TextView) view.findViewById(R.id.tv_empty_title1);
        mTvTitle2 = (TextView) view.findViewById(R.id.tv_empty_title2);
        mBtnGoShowHome = (Button) view.findViewById(R.id.btn_empty_go_showhome);
        ClickEvent clickEvent = new ClickEvent();
        mBtnGoShowHome.setOnClickListener(clickEvent);
    }

    /**
     * Both titles are formatted from the same two string resources with a label chosen by type: 0,
     * 1, 2 and 3 each insert their own label, and any other type leaves the titles as they were.
     */
    public void setShowType(int type, @Nullable boolean shouldShowDlg) {
        switch (type) {
            case 0:
                mTvTitle1.setText(String.format(getResources().getString(R.string.interaction_empty_string1), "评论"));
                mTvTitle2.setText(String.format(getResources().getString(R.string.interaction_empty_string2), "评论"));
                break;
            case 1:
                mTvTitle1.setText(String.format(getResources().getString(R.string.interaction_empty_string1), "点赞"));
                mTvTitle2.setText(String.format(getResources().getString(R.string.interaction_empty_string2), "点赞"));
                break;
            case 2:
                mTvTitle1.setText(String.format(getResources().getString(R.string.interaction_empty_string1), "收藏"));
                mTvTitle2.setText(String.format(getResources().getString(R.string.interaction_empty_string2), "收藏"));
                break;
            case 3:
                mTvTitle1.setText(String.format(getResources().getString(R.string.interaction_empty_string1), "消息"));
                mTvTitle2.setText(String.format(getResources().getString(R.string.interaction_empty_string2), "消息"));
                break;
        }
        // Checked after the switch, so when true it overwrites the second title with the third
        // string for every type, including unknown ones.
        if (shouldShowDlg) {
            mTvTitle2.setText(getResources().getString(R.string.interaction_empty_string3));
        }
    }

    class ClickEvent implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The activity is started only when LoginStatus.loginStatus returns true; otherwise
            // this handler does nothing more.
            if (LoginStatus.loginStatus(getContext())) {
                Intent intent = PickPhotoActivity.getStartIntent(getContext());
                mContext.startActivity(intent);
            }
        }
    }
}
