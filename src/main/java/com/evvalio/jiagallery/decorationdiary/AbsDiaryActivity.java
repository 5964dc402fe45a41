/*
 * Abstract activity that builds diary share content from the launching intent's extras and reacts
 * to share completion. The diary id, title, description, cover URL and source type all come from
 * the intent, while coverPath holds a cover path once setCoverPicturePath runs. Share buttons call
 * the presenter, whose shareToWeChat ends in downLoadCoverPicture opening the share screen. A
 * ShareEvent naming this class triggers a userGoldCoinsApi call for a logged-in user, and the
 * EventBus subscription spans onCreate to onDestroy.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbsDiaryActivity extends BaseActivity implements
        IDiaryPresenter.IDiaryView, View.OnClickListener {
    public static final String DIARY_ID = "diary_id";
    public static final String COVER_URL = "cover_url";
    public static final String DIARY_TITLE = "diary_title";
    public static final String USER_DIARY_SHARE_DESCRIPTION_KEY = "user_diary_share_description_key";
    protected static final String DIARY_TYPE_KEY = "diary_type_key";
    private int shareType;
    public String coverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so subclasses that override either must
        // call super to keep onEvent receiving events and to avoid a leftover registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void hidePopWindow() {
    }

    public void showPopWindow() {
        showShare();
    }

    public void setCoverUrlPath(String url) {
        setCoverPicturePath(url);
    }

    @Override
    public void showShare() {
        Log.e("url", "class:" + this.getClass().getName());
        // Uses coverPath, which stays null until setCoverPicturePath or setCoverUrlPath runs.
        startActivity(ShareActivity.getStartIntent(this, getShareModel()));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public ShareModel getShareModel() {
        ShareModel model = new ShareModel();
        model.imagePath = coverPath;
        model.title = getDiaryTitle();
        model.description = getDiaryShareDescription();
        // Source type 1 selects the jxrj path and any other value the zxrj path; for id "55" and
        // type 1 the URL ends in /jxrj/detail-55.
        model.shareUrl = String.format(
                isOperationalDiary(getSourceFrom()) ? "%s/jxrj/detail-%s" : "%s/zxrj/detail-%s",
                "http://share.gallery.example", getDiaryId());
        model.sharePageName = getName();
        model.userId = app.getUserId_2();
        return model;
    }

    protected String getDiaryTitle() {
        return getIntent().getStringExtra(DIARY_TITLE);
    }

    protected String getDiaryShareDescription() {
        return getIntent().getStringExtra(USER_DIARY_SHARE_DESCRIPTION_KEY);
    }

    @Override
    public String getCoverUrl() {
        return getIntent().getStringExtra(COVER_URL);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void setCoverPicturePath(String filepath) {
        this.coverPath = filepath;
    }

    @Override
    public String getDiaryId() {
        return getIntent().getStringExtra(DIARY_ID);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void navigateToLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), 100);
    }

    @Override
    public void downLoadCoverPicture() {
        ShareModel model = getShareModel();
        // Replaces the image path with the intent's cover URL, so this share screen gets that
        // value instead of coverPath.
        model.imagePath = getCoverUrl();
        startActivity(ShareActivity.getStartIntent(this, model));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons take the same presenter path and differ only in the tracked button
            // name; the cast requires iPresenter to implement IDiaryPresenter.
            case R.id.btn_wechat:
                shareType = 2;
                ((IDiaryPresenter) iPresenter).shareToWeChat();
                track.trackButton("share_design_to_wechat_friend");
                break;
            case R.id.btn_wechatmoments:
                shareType = 1;
                ((IDiaryPresenter) iPresenter).shareToWeChat();
                track.trackButton("share_design_to_wechat_circle");
                break;
        }
    }

    @Subscribe
    public void onEvent(ShareEvent event) {
        // Compares the strings by value, so this matches whenever the names are equal.
        if (getClass().getName().equals(event.getShareActivityName())) {
            // Only a non-empty user id lets the userGoldCoinsApi call go out with this diary's id.
            if (!TextUtils.isEmpty(getUserId_2())) {
                RequestUtil.userGoldCoinsApi(getUserId_2(), "XW00011",
                        getDiaryId(), getString(R.string.share_diary));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getSourceFrom() {
        // A missing extra defaults to 1, so an unmarked diary is treated as operational, with
        // share path jxrj and collect entity type 5.
        return getIntent().getIntExtra(DIARY_TYPE_KEY, 1);
    }

    @Override
    public int getDiaryCollectEntityType() {
        // Type 1 maps to 5, and every other value, including 2, maps to 6.
        return isOperationalDiary(getSourceFrom()) ? 5 : 6;
    }

    public static boolean isOperationalDiary(int sourceFrom) {
        return sourceFrom == 1;
    }

    public static boolean isUserDiary(int sourceFrom) {
        return sourceFrom == 2;
    }
}
