/*
 * Common base for the app's screens: onCreate caches the application, its tracker, the resources
 * and a progress dialog, which later calls use. Page tracking is paired through isPageBegin:
 * onResume opens a page event unless tracking is forbidden, and onPause closes it. The flag stops
 * a second open, or a close with no open. Each event carries an attachment built by getEntity and
 * then setObjectInfo, so subclasses describe a page by overriding getPageId, getEntity and
 * getObjectId.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.track.ITrack;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.base.AbsActivity;
import com.evvalio.jiagallery.base.core.IPresenter;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.widget.ProgressDialog;

/**
 * 页面基类：提供应用、统计、资源、加载框和提示的常用入口，
 * 页面显示时开始、离开时结束本页的统计（与 BaseFragment 相同），
 * 并把 onActivityResult 转给 iPresenter。
 */
public abstract class BaseActivity extends AbsActivity implements ITrack {

    protected MainApplication app;
    protected Tracker track;
    protected Resources res;
    protected Context mContext;
    /**
     * Set by subclasses; while it is null, activity results go no further than this class.
     */
    protected IPresenter iPresenter;
    protected ProgressDialog progress;

    /**
     * Read only in onResume, so forbidding tracking while the page is shown does not stop the
     * close event in onPause.
     */
    protected boolean forbidTrack;
    protected boolean isPageBegin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = MainApplication.getInstance();
        track = app.getTrack();
        res = getResources();
        mContext = this;
        progress = new ProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!forbidTrack) {
            pageBegin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs even when tracking is forbidden; pageClose does nothing if no page event was
        // opened.
        pageClose();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog is not left showing on a destroyed
        // activity.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iPresenter != null) {
            iPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(id);
    }

    /**
     * 页面名称，分享等处用作来源页名。
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        // Showing is skipped while the activity is finishing, and repeated calls still show only
        // one dialog.
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(this, resId);
    }

    // ------------------------------ 统计 ------------------------------

    protected String getPageId() {
        // Id reported by any page that does not override this.
        return "untracked_page";
    }

    protected String getObjectId() {
        return "";
    }

    /**
     * 本页对象的类型（统计的 action_object_type），如 "case_detail"；空串表示不上报。
     */
    protected String getEntity() {
        return "";
    }

    /**
     * 本页统计附件的初值：带上对象类型，子类的 setObjectInfo 可再覆盖。
     */
    private Attachment newPageAttachment() {
        Attachment attachment = new Attachment();
        if (!TextUtils.isEmpty(getEntity())) {
            attachment.putEntity(getEntity());
        }
        return attachment;
    }

    /**
     * 给统计附件填上本页的对象 id。
     */
    protected Attachment setObjectInfo(Attachment attachment) {
        if (attachment == null) {
            attachment = new Attachment();
        }
        if (!TextUtils.isEmpty(getObjectId())) {
            attachment.putObjectId(getObjectId());
        }
        return attachment;
    }

    @Override
    public void pageBegin() {
        if (!isPageBegin && track != null) {
            // The second argument is always null here; the attachment gets the entity first and
            // the object id second.
            track.onPageCreate(getPageId(), null, setObjectInfo(newPageAttachment()));
            isPageBegin = true;
        }
    }

    @Override
    public void pageClose() {
        if (isPageBegin && track != null) {
            track.onPagePause(getPageId(), setObjectInfo(newPageAttachment()));
            isPageBegin = false;
        }
    }

    @Override
    public void allowTrack() {
        forbidTrack = false;
    }

    @Override
    public void forbidTrack() {
        forbidTrack = true;
    }
}
