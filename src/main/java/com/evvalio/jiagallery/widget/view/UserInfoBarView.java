/*
 * Shows a user's name, avatar, designer flag and follow button, and handles taps on them. initView
 * binds a Userinfo and installs click handlers that keep that same object, so the follow handler
 * reads and flips its follow type in place. A tap on the bar opens the designer or user profile. A
 * tap on the follow control checks login and phone binding before it sends the follow change and
 * restyles the control. isAttention must be called before initView, because the flag it sets
 * decides whether the follow control shows.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.domain.common.CommonPresenter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class UserInfoBarView extends LinearLayout {


    private BaseViewHolder mViewHolder;

    /**
     * Set through isAttention and read only by initView, so a change takes effect only with a new
     * initView call.
     */
    private boolean mAttention;

    private Context mContext;

    public UserInfoBarView(Context context) {
        super(context);
    }

    public UserInfoBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Kept for the bind-phone dialog in the follow handler.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.public_show_house_top_layout, this);
        mViewHolder = new BaseViewHolder(this);
        // Binds a blank placeholder user at once, while mAttention is still false.
        initView(null);
    }

    public UserInfoBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void isAttention(boolean isAttention) {
        this.mAttention = isAttention;
    }


    public void initView(Userinfo userinfo) {
        if (userinfo == null) {
            // The placeholder has empty strings, is not a designer and has follow type 0, so it
            // shows the not-followed style.
            userinfo = new Userinfo("", "", "", false,0);
        }
        mViewHolder.setText(R.id.user_name, userinfo.getUserName());
        JiaSimpleDraweeView portrait = mViewHolder.getView(R.id.row_portrait);
        portrait.setImageUrl(userinfo.getUserAvatar());
        // works_count gets the same false flag in both branches; only row_flag depends on designer
        // status.
        if (userinfo.isDesigner()) {
            mViewHolder.setGone(R.id.row_flag, true);
            mViewHolder.setGone(R.id.works_count, false);
        } else {
            mViewHolder.setGone(R.id.row_flag, false);
            mViewHolder.setGone(R.id.works_count, false);
        }

        TextView followView = mViewHolder.getView(R.id.btn_attention);
        // Any follow type above zero counts as followed; the text, color, background and selected
        // state all use this test.
        if (userinfo.getFollowType() > 0) {
            mViewHolder.setBackgroundRes(R.id.ly_follow_status,R.drawable.shape_f3f3f3_rectangle_50);
            followView.setText(R.string.followed_it);
            followView.setTextColor(getResources().getColor(R.color.color_c1c1c1));
        } else {
            mViewHolder.setBackgroundRes(R.id.ly_follow_status,R.drawable.shape_e5e5e5_rectangle_50);
            followView.setText("＋关注");
            followView.setTextColor(getResources().getColor(R.color.color_333333));
        }
        followView.setSelected(userinfo.getFollowType()>0);
        if (userinfo.getUserId() != null && userinfo.getUserId().equals(MainApplication.getInstance().getUserId_2())) {
            mViewHolder.setGone(R.id.ly_follow_status, false);
        } else {
            mViewHolder.setGone(R.id.ly_follow_status, true);
        }
        // This sets the follow control's flag last, after the own-user check, so mAttention
        // decides what the control ends with.
        if (!mAttention) {
            mViewHolder.setGone(R.id.ly_follow_status, true);
        } else {
            mViewHolder.setGone(R.id.ly_follow_status, false);
        }

        // The handlers below keep this object, so the follow type they flip is the one later taps
        // read.
        Userinfo boundUserinfo = userinfo;
        mViewHolder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boundUserinfo.isDesigner()) {
                    // Designer ids must be numeric text, since Integer.valueOf throws on anything
                    // else.
                    Intent intent = InfoDesignActivity.getStartIntent(getContext(), Integer.valueOf(boundUserinfo.getUserId()));
                    getContext().startActivity(intent);
                } else {
                    Intent intent = InfoUserActivity.getStartIntent(getContext(), boundUserinfo.getUserId(),
                            boundUserinfo.getUserAvatar(), boundUserinfo.getUserName());
                    getContext().startActivity(intent);
                }
            }
        });
        mViewHolder.setOnClickListener(R.id.ly_follow_status,new OnClickListener(){

            @Override
            public void onClick(final View v) {

                // Logged-out users go to login, and users without a bound phone get the bind
                // dialog; neither case sends a follow request.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    return;
                }
                if (!MainApplication.getInstance().hasPhone()) {
                    DialogUtils.showBindDialog(mContext);
                    return;
                }
                if (MainApplication.getInstance().getLoginStatus()) {
                    // The third argument is the state before the tap, true when already followed,
                    // and the local follow type is flipped right after the call without waiting on
                    // its outcome. Example: type 1 sends true, becomes 0, and the control shows
                    // ＋关注 with the toast 取消关注成功.
                    CommonPresenter.getInstance(null).attention(
                            MainApplication.getInstance().getUserId_2(),
                            boundUserinfo.getUserId(), boundUserinfo.getFollowType()>0);
                if ((boundUserinfo.getFollowType()>0)) {
                         boundUserinfo.setFollowType(0);
                    } else {
                         boundUserinfo.setFollowType(1);
                    }
                    // v is the ly_follow_status control, and the button text lives in its
                    // btn_attention child.
                    final TextView followView = v.findViewById(R.id.btn_attention);

                    if (boundUserinfo.getFollowType()>0) {
                        // 关注
                         Attachment attachment = new Attachment();
                         // A new follow is tracked as follow_click with the followed user's id;
                         // unfollowing is not tracked.
                         attachment.putObjectId(boundUserinfo.getUserId());
                         MainApplication.getInstance().getTrack().trackButton("follow_click", attachment);

                         followView.setText(R.string.followed_it);
                         followView.setTextColor(v.getContext().getResources().getColor(R.color.color_c1c1c1));
                         v.setBackgroundResource(R.drawable.shape_f3f3f3_rectangle_50);

                         ToastUtil.showToast(v.getContext(), "关注成功");
                    } else {
                         followView.setText("＋关注");
                         followView.setTextColor(v.getContext().getResources().getColor(R.color.color_333333));
                         v.setBackgroundResource(R.drawable.shape_e5e5e5_rectangle_50);

                         ToastUtil.showToast(v.getContext(), "取消关注成功");
                    }
                    v.setSelected(boundUserinfo.getFollowType()>0);
                }

            }
        });
    }


}
