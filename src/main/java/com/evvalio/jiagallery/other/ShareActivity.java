/*
 * Lets the user share the app's download page with WeChat friends or WeChat Moments. The activity
 * is its own click listener and branches on the view id. Each share tap records a tracking event,
 * builds a new ShareModel from resources and hands it to ShareUtils. A successful share reports a
 * user-behaviour code to the server, and a failed share does nothing.
 */
package com.evvalio.jiagallery.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;

public class ShareActivity extends BaseActivity
        implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        initViews();
    }

    private void initViews(){
        ((TextView)findViewById(R.id.show_title)).setText("与好友分享");
        // The back button and both share buttons share this activity as their listener; onClick
        // tells them apart by id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_wechat).setOnClickListener(this);
        findViewById(R.id.btn_wechatmoments).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initViews are handled; any other view id falls through
        // without action.
        switch (v.getId()) {
            case R.id.back:
            { // 返回
                ShareActivity.this.finish();
                break;
            }
            case R.id.btn_wechat:
            { // 微信好友
                onUserShareApp();
                track.trackButton("share_app_to_wechat_friend");
                ShareUtils.shareToWeChatFriends(ShareActivity.this,getShareModel(), new ShareCallBack() {
                    // Success reports the same behaviour code for friends and Moments, so the
                    // server cannot tell the two targets apart from this call.
                    @Override
                    public void shareSuccess() {
                        // 分享app
                        RequestUtil.userBehaviorApi("","XW00007");
                    }

                    @Override
                    public void shareFailed(MSG msg) {

                    }
                });
                break;
            }
            case R.id.btn_wechatmoments:
            { // 微信朋友圈
                onUserShareApp();
                // The button event names are the only thing that tells friends and Moments apart
                // in tracking.
                track.trackButton("share_app_to_wechat_circle");

                 ShareUtils.shareToWeChatCircle(ShareActivity.this, getShareModel(), new ShareCallBack() {
                                 @Override
                                 public void shareSuccess() {
                                     // 分享app
                                     RequestUtil.userBehaviorApi("","XW00007");
                                 }

                                 @Override
                                 public void shareFailed(MSG msg) {

                                 }
                             });
                break;
            }
        }
    }

    /**
     * A new model is built for every tap from string resources read through the inherited res
     * field, plus the app logo and a fixed landing-page URL.
     */
    private ShareModel getShareModel(){
        ShareModel model = new ShareModel();
        model.title = res.getString(R.string.share_app_default);
        model.description = res.getString(R.string.share_app_title);
        model.applogoId = R.drawable.ic_share_logo;
        model.shareUrl = "http://share.example/landingpage/download";
        return model;
    }

    //分享app
    private void onUserShareApp() {
    }

    @NonNull
    @Override
    public String getPageId() {
        return "ShareToFriendPage";
    }
}
