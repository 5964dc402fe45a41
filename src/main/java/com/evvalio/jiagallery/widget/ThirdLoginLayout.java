/*
 * Provides a row of WeChat, QQ and Weibo login buttons. A tap starts the matching authorization
 * through ThirdLoginHelper, but only after setIsCheck(true). Until then each tap shows a hint
 * toast instead. setListener passes the authorization callback to the helper.
 */
package com.evvalio.jiagallery.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.AuthorizeListener;
import com.evvalio.jiagallery.login2.ThirdLoginHelper;
import com.evvalio.jiagallery.utils.ToastUtil;

public class ThirdLoginLayout extends LinearLayout implements View.OnClickListener{
    private View mView;
    private ImageView mWechatBtn;
    private ImageView mQQBtn;
    private ImageView mSinaBtn;
    private ThirdLoginHelper mThirdLoginHelper;
    /**
     * Starts false, so every tap is blocked until the host confirms agreement.
     */
    private boolean mIsCheck;
    private static final String TAG = "ThirdLoginLayout";

    public ThirdLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initLogic();
    }

    private void initView(){
        // Attaches to this view, so the findViewById calls below find the buttons.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.widget_third_login,this,true);
        mWechatBtn = (ImageView) findViewById(R.id.login_wechat);
        mQQBtn = (ImageView) findViewById(R.id.login_qq);
        mSinaBtn = (ImageView) findViewById(R.id.login_weibo);
        mWechatBtn.setOnClickListener(this);
        mQQBtn.setOnClickListener(this);
        mSinaBtn.setOnClickListener(this);
    }

    private void initLogic(){
        // The layout editor preview skips the helper. At runtime the context must be an Activity,
        // because of the cast.
        if(isInEditMode()) return;
        mThirdLoginHelper = new ThirdLoginHelper((Activity)getContext());
    }

    @Override
    public void onClick(View view) {
        if(!mIsCheck){
            ToastUtil.showToast(R.string.txt_ct_login_uncheck_hint);
            return;
        }
        switch (view.getId()){
            case R.id.login_wechat:
                mThirdLoginHelper.authWechat();
                break;
            case R.id.login_weibo:
                mThirdLoginHelper.authWeibo();
                break;
            case R.id.login_qq:
                mThirdLoginHelper.authQQ();
                break;
        }
    }

    /**
     * Depends on the helper created in initLogic, so it fails in edit mode, where no helper
     * exists.
     */
    public void setListener(AuthorizeListener listener){
        mThirdLoginHelper.setAuthorizeListener(listener);
    }


    public ThirdLoginHelper getmThirdLoginHelper(){
        return mThirdLoginHelper;
    }


    /**
     * 是否同意了用户协议和注册协议。必须同意了才能用第三方登录。
     */
    public void setIsCheck(boolean isCheck){
        this.mIsCheck = isCheck;
    }
}
