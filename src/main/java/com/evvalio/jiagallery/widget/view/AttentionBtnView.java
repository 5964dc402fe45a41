/*
 * A follow button for one user. initView styles it from the user's follow type and installs a
 * click handler. For a logged-in user, that handler asks CommonPresenter to follow or unfollow and
 * disables the button. The outcome arrives through the OnApiListener callbacks, which re-enable
 * the button. On a FollowResult they also store the new type and restyle through initView again.
 * The setters and setInfoUserStyle change colours, backgrounds and size ahead of that restyle.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.domain.common.CommonPresenter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

public class AttentionBtnView extends LinearLayout implements OnApiListener {

    public Context mContext;
    private BaseViewHolder mViewHolder;
    private TextView mTvAttention;

    private Userinfo mUserinfo;
    /**
     * The two txt fields hold colour values handed straight to setTextColor, while the two bg
     * fields hold drawable resource ids.
     */
    private int txtDefaultResId;
    private int txtSelectResId;
    private int bgDefaultResId;
    private int bgSelectResId;

    public AttentionBtnView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and fills mContext and the style defaults. The
     * other two leave mViewHolder null, which setHeight and setWidth check for.
     */
    public AttentionBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mViewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.btn_attention_view, this));

        bgDefaultResId = R.drawable.shape_ff7300_rectangle_50;
        bgSelectResId = R.drawable.shape_cdcdcd_rectangle_50;
        txtDefaultResId = getResources().getColor(R.color.color_ff7300);
        txtSelectResId = getResources().getColor(R.color.color_666666);
        initView(null);
    }

    public AttentionBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void  initView(Userinfo info){
        // A null info is replaced by a placeholder Userinfo built from empty strings, so mUserinfo
        // is never null after this line.
        mUserinfo =(info == null ? new Userinfo("", "", "",false,0) : info);
        mTvAttention = (TextView) mViewHolder.getView(R.id.btn_attention);
        // Type 2 has its own if, and the chain below only matches 1 or 0, so mutual-follow styling
        // is kept. Any other type leaves the previous text and colours as they were.
        if(mUserinfo.getFollowType() == 2){//互相关注
            mViewHolder.setBackgroundRes(R.id.ly_follow_status, bgSelectResId);
            mTvAttention.setText("互相关注");
            mTvAttention.setTextColor(txtSelectResId);
        }
        if(mUserinfo.getFollowType() == 1){//已关注
            mViewHolder.setBackgroundRes(R.id.ly_follow_status, bgSelectResId);
            mTvAttention.setText(R.string.followed_it);
            mTvAttention.setTextColor(txtSelectResId);
        }else if(mUserinfo.getFollowType() == 0){//没关注
            mViewHolder.setBackgroundRes(R.id.ly_follow_status, bgDefaultResId);
            mTvAttention.setText(R.string.follow);
            mTvAttention.setTextColor(txtDefaultResId);
        }
        // Any positive type, followed or mutual, marks the text view selected.
        mTvAttention.setSelected(mUserinfo.getFollowType()>0);
        // Each call replaces the earlier listener. The handler reads the mUserinfo field when it
        // is clicked.
        mViewHolder.setOnClickListener(R.id.ly_follow_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LoginStatus.loginStatus(getContext())){
                    return;
                }
                // Clicks stay disabled until onApiSuccess or onApiFailed turns them back on.
                v.setClickable(false);
                if (LoginStatus.loginStatus(getContext())){
                    // The last argument is true when a follow already exists, which matches the
                    // unfollow toast below. This view is passed as the listener argument.
                    CommonPresenter.getInstance(AttentionBtnView.this).attention(MainApplication.getInstance().getUserId_2(), mUserinfo.getUserId(), mUserinfo.getFollowType() > 0);
                    // The toast is chosen from the follow type at click time, not from the API
                    // result.
                    if(mUserinfo.getFollowType() > 0){
                        ToastUtil.showToast(v.getContext(),"取消关注成功");
                    }else {
                        ToastUtil.showToast(v.getContext(),"关注成功");
                    }

                }
            }
        });
    }


    public void setHeight(int height){
        if(mViewHolder==null){
            return;
        }
        LinearLayout ly=(LinearLayout)mViewHolder.getView(R.id.ly_follow_status);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) ly.getLayoutParams();
        // The height is given in dp and converted through Util.dip2px before it is set; for
        // example, setInfoUserStyle passes 23.
        layoutParams.height= Util.dip2px(mContext,height);
        ly.setLayoutParams(layoutParams);
    }

    public void setWidth(int width){
        if(mViewHolder==null){
            return;
        }
        LinearLayout ly=(LinearLayout)mViewHolder.getView(R.id.ly_follow_status);
        LayoutParams layoutParams = (LayoutParams) ly.getLayoutParams();
        layoutParams.width=Util.dip2px(mContext,width);
        ly.setLayoutParams(layoutParams);
    }

    /**
     * Applies the colour at once, whatever the follow state. The next initView chooses the default
     * or selected colour by type.
     */
    public void setTxtDefaultResId(int txtDefaultResId) {
        this.txtDefaultResId = txtDefaultResId;
        mTvAttention.setTextColor(this.txtDefaultResId);
    }

    public void setTxtSelectResId(int txtSelectResId) {
        this.txtSelectResId = txtSelectResId;
        mTvAttention.setTextColor(this.txtSelectResId);
    }

    public void setBgDefaultResId(int bgDefaultResId) {
        this.bgDefaultResId = bgDefaultResId;
        mViewHolder.setBackgroundRes(R.id.ly_follow_status, bgDefaultResId);
    }

    public void setBgSelectResId(int bgSelectResId) {
        this.bgSelectResId = bgSelectResId;
        mViewHolder.setBackgroundRes(R.id.ly_follow_status, bgSelectResId);
    }


    /**
     * 作品信息样式
     */
    public void setInfoUserStyle(){
        // This restyles first and ends with initView(null). That resets mUserinfo to the
        // placeholder and repaints by the placeholder's follow type.
        setTxtDefaultResId(getResources().getColor(R.color.color_333333));
        setTxtSelectResId(getResources().getColor(R.color.white));
        mTvAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        setBgDefaultResId(R.drawable.shape_white_rectangle_50);
        setBgSelectResId(R.drawable.shape_ffffff_rectangle_50);
        setWidth(65);
        setHeight(23);
        initView(null);
    }

    @Override
    public void onApiSuccess(Object object) {
        // The button is re-enabled before the type check, so a result of any other class still
        // unlocks it.
        mViewHolder.getView(R.id.ly_follow_status).setClickable(true);
        if(object instanceof FollowResult){
            int type = ((FollowResult) object).getFollowType();
            // mUserinfo is updated in place, so callers of getUserinfo see the new type.
            mUserinfo.setFollowType(type);
            initView(mUserinfo);
        }
    }

    @Override
    public void onApiFailed() {
        mViewHolder.getView(R.id.ly_follow_status).setClickable(true);
    }

    public Userinfo getUserinfo() {
        return mUserinfo;
    }
}
