/*
 * Hosts a two-stage diary editor: with no id a cover-editing fragment is shown first, and the
 * next-step button swaps in a tabbed fragment that takes over that same cover fragment; with an id
 * the tabbed fragment opens directly. Release, draft save, back-with-save and the delayed auto
 * save all follow the same sequence on the tab fragment: set a status, process the data, upload
 * images. Each successful upload arrives as an UploadImageEvent on the EventBus and is counted in
 * uploadCount, and once the expected count is reached the presenter releases and calls back
 * releaseSuccess or releaseFailed. uploadCount, isSave and the tab fragment's auto-save flag are
 * shared state that each entry point resets before it starts.
 */
package com.evvalio.jiagallery.diary.release;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.diary.WholeHouseDiaryBean;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryReleaseResult;
import com.selsavex.android.domain.newdiary.IReleasePresenter;
import com.selsavex.android.domain.newdiary.ReleasePresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.NewLiveDiaryPreview2Activity;
import com.evvalio.jiagallery.diary.WholeHouseDiaryListActivity;
import com.evvalio.jiagallery.diary.events.CheckInRefreshEvent;
import com.evvalio.jiagallery.diary.events.PreviewSubmitEvent;
import com.evvalio.jiagallery.diary.events.UploadImageEvent;
import com.evvalio.jiagallery.share.events.ShareEventCheckIn;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, its own button click listener and the cover fragment's status
 * listener.
 */
public class DiaryReleaseActivity extends BaseActivity implements View.OnClickListener, IReleasePresenter.IReleaseView, DiaryCoverEditFragment.OnStatusChangeListener {

    private static final String EXTRA_ID = "extra_id";
    /**
     * Passed to setReleaseStatus; a diary whose original status equals this value is treated as a
     * draft throughout.
     */
    public static final int SAVE_DRAFT_STATUS = 2;
    public static final int RELEASE_STATUS = 1;
    /**
     * Compared only in onChanged against the cover fragment's status; it has the same value as
     * SAVE_DRAFT_STATUS but is a separate signal.
     */
    public static final int RELEASE_SIGNAL = 2;
    /**
     * Matched in onActivityResult to recognise the return from the preview screen.
     */
    private static final int REQ_PREVIEW = 2001;
    private ReleasePresenter presenter;
    private DiaryCoverEditFragment fragment;
    private DiaryTabFragment tabFragment;
    private TextView rightBtn;
    private TextView saveBtn;
    private TextView previewBtn;
    /**
     * Counts successful upload events since the last reset; the event handler releases when it
     * reaches 1 or 2, depending on the path.
     */
    private volatile int uploadCount;
    /**
     * Stays empty for a new diary; getStringExtra gives null when the extra is missing, and
     * TextUtils.isEmpty treats null and "" the same.
     */
    private String id = "";
    /**
     * True only while the cover stage is showing; it decides which back dialog appears and what
     * the right button does.
     */
    private boolean isNewCreate;
    private Handler handler;
    private TextView mCancle;
    private View mImgCancle;
    /**
     * Set only by the save button and consumed in releaseSuccess, so a manual save shows a toast
     * and keeps the screen open.
     */
    private boolean isSave;
    /**
     * Read from the "isedit" extra (false when absent) and passed on to the tab fragment.
     */
    private boolean isEdit;

    /**
     * Starts on an existing diary, going straight to the tabbed editor.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, DiaryReleaseActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Starts a new diary, beginning with the cover stage.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DiaryReleaseActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit = getIntent().getBooleanExtra("isedit",false);
        // Registered before the fragments are added so upload events are received; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ReleasePresenter(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_diary_release);
        mCancle = (TextView) findViewById(R.id.cancel_btn);
        mImgCancle = findViewById(R.id.img_cancel_btn);
        mImgCancle.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        saveBtn = (TextView) findViewById(R.id.save_btn);
        rightBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        previewBtn = (TextView) findViewById(R.id.preview_btn);
        previewBtn.setOnClickListener(this);
        id = getIntent().getStringExtra(EXTRA_ID);
        isNewCreate = TextUtils.isEmpty(id);
        // Existing diary: preview, save and release are offered at once, and the image cancel
        // button is replaced by a text close label.
        if (!TextUtils.isEmpty(id)) {
            previewBtn.setVisibility(View.VISIBLE);
            previewBtn.setOnClickListener(this);
            rightBtn.setText(R.string.release);
            addDiaryTabFragment();
            saveBtn.setVisibility(View.VISIBLE);
            mCancle.setText("关闭");
            mImgCancle.setVisibility(View.GONE);
        } else {
            // New diary: only the next-step button is offered until the cover is filled in.
            rightBtn.setText(R.string.next_step);
            previewBtn.setVisibility(View.GONE);
            addEditCoverFragment();
            saveBtn.setVisibility(View.GONE);
            mCancle.setText("");
            mImgCancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no late upload event can reach presenter.release after the
        // presenter is nulled below.
        EventBus.getDefault().unregister(this);
        deleteLocalImagesFile();
        DialogUtils.cleanDialog();
        presenter.clean();
        presenter = null;
        // The handler exists only once autoSaveInfo has run; clearing it drops a pending auto save
        // that would otherwise touch the tab fragment after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Queues work on rightBtn's message queue that passes every entry directly inside
     * Pictures/EditImage to removeFile.
     */
    private void deleteLocalImagesFile() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                File appDir = Environment.getExternalStoragePublicDirectory(Environment.
                        DIRECTORY_PICTURES);
                File path = new File(appDir, "EditImage");
                if (path.exists() && path.isDirectory()) {
                    String[] tempList = path.list();
                    // File.list returns null when the directory cannot be read, so the loop is
                    // skipped then.
                    if (tempList != null) {
                        for (int i = 0; i < tempList.length; i++) {
                            File temp = new File(path, tempList[i]);
                            removeFile(temp);
                        }
                    }
                }
                rightBtn.removeCallbacks(this);
            }
        };
        rightBtn.post(task);
    }

    /**
     * A path that no longer exists is skipped entirely, so neither its MediaStore row nor a scan
     * broadcast is touched.
     */
    private void removeFile(File file) {
        if (file.exists()) {
            //先从数据库删除，再删除文件
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            getContentResolver().delete(mImageUri, MediaStore.Images.ImageColumns.DATA
                    + "=?", new String[]{file.getAbsolutePath()});
            Intent mRefreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mRefreshIntent.setData(Uri.fromFile(file));
            //通知刷新相册
            this.sendBroadcast(mRefreshIntent);
            file.delete();
        }
    }

    /**
     * Keeps the cover fragment in a field so addDiaryTabFragment can later hand the same instance
     * to the tabs.
     */
    private void addEditCoverFragment() {
        fragment = DiaryCoverEditFragment.newInstance(id);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment).commit();
    }

    /**
     * For an existing diary the cover fragment field is still null, so the tab fragment is added
     * without a cover handed to it.
     */
    private void addDiaryTabFragment() {
        tabFragment = DiaryTabFragment.newInstance(id, isEdit);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null) {
            // taken out of this frame first, so the tab pager can hold it (one container at a time)
            fragmentManager.beginTransaction().remove(fragment).commitNow();
            // The same instance is passed, so what was entered on the cover page is carried into
            // the tabs rather than rebuilt.
            tabFragment.setFragment(fragment);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, tabFragment).commit();
    }

    @Subscribe
    public void onEventMainThread(UploadImageEvent event) {
        // Only status 1 counts as a successful upload; a null event or any other status resets the
        // count and shows an error toast.
        if (event != null && event.getStatus() == 1) {
            uploadCount++;
            if (tabFragment != null) {
                if (tabFragment.isAutoSaved()) {
                    // Auto-save path: with diary sections present two uploads are expected,
                    // otherwise one for the cover alone.
                    if (tabFragment.diarySectionsNotEmpty()) {
                        // The auto save is sent only if something changed; otherwise the count and
                        // the auto flag are reset and nothing is released.
                        if (uploadCount == 2 && tabFragment.infoChanged()) {
                            presenter.release();
                        } else if (uploadCount == 2) {
                            uploadCount = 0;
                            tabFragment.setAutoSave(false);
                        }
                    } else {
                        if (uploadCount == 1 && tabFragment.diaryCoverInfoChanged()) {
                            presenter.release();
                        } else if (uploadCount == 1) {
                            uploadCount = 0;
                            tabFragment.setAutoSave(false);
                        }
                    }
                } else {
                    // Manual path: release fires exactly on the second success, e.g. after a
                    // reset, 1 does nothing and 2 releases; the count is reset later in
                    // releaseSuccess or releaseFailed.
                    if (uploadCount == 2) {
                        presenter.release();
                    }
                }
            }
        } else {
            // A failure discards any partial count, so the next attempt starts again from zero.
            uploadCount = 0;
            ToastUtil.showToast(this, R.string.update_image_error);
        }
    }

    @Subscribe
    public void onEvent(PreviewSubmitEvent previewSubmitEvent) {
        submitDiary();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                setBack();
                return;
            case R.id.img_cancel_btn:
                setBack();
                return;
            case R.id.right_btn:
                // Cover stage: the right button acts as next step and moves to the tabbed editor
                // only when the cover's basic fields are filled.
                if (isNewCreate) {
                    if (fragment.isBaseFillIn()) {
                        mImgCancle.setVisibility(View.GONE);
                        mCancle.setText("关闭");
                        // Must run before the two setReleaseStatus calls, since tabFragment is
                        // created here.
                        addDiaryTabFragment();
                        tabFragment.setReleaseStatus(1);
                        fragment.setReleaseStatus(1);
                        isNewCreate = false;
                        rightBtn.setText(R.string.release);
                        previewBtn.setVisibility(View.VISIBLE);
                        saveBtn.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "请完成封面所有信息", Toast.LENGTH_SHORT).show();
                        // the tab fragment does not exist yet while the cover is being created
                        if (tabFragment != null) {
                            tabFragment.setCurTab(0);
                        }
                    }
                } else {
                    // Tabbed stage: the cover must be complete, then the diary must be releasable
                    // before images are uploaded.
                    if (tabFragment.isCoverFillIn()) {
                        track.trackButton("final_diary_post");
                        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
                        keyboardStatusDetector.hideKeyboard(this);
                        if (tabFragment.isReleasable()) {
                            // Reset before uploading so the event handler's count of 2 refers to
                            // this upload round only.
                            uploadCount = 0;
                            tabFragment.setReleaseStatus(RELEASE_STATUS);
                            tabFragment.uploadImage();
                        } else {
                            ToastUtil.showToast(this, R.string.diary_release_prompt);
                            tabFragment.setCurTab(1);
                        }
                    } else {
                        ToastUtil.showToast(this, "请您完善封面图所有信息");
                        tabFragment.setCurTab(0);
                    }
                }
                return;
            // Preview needs the same checks as release; the preview JSON is parsed with fastjson
            // and author fields are filled from the logged-in user when one exists.
            case R.id.preview_btn:
                track.trackButton("final_diary_review");
                if (tabFragment.isCoverFillIn()) {
                    if (tabFragment.isReleasable()) {
                        DiaryDetailBean previewBean = JSON.parseObject(getPreviewJson(), DiaryDetailBean.class);
                        if (app.getUserInfo() != null) {
                            previewBean.setNickName(app.getUserInfo().nickname);
                            previewBean.setUserIdentity(Integer.parseInt(app.getUserInfo().identity));
                            previewBean.setFansCount(app.getUserInfo().fan_count);
                            previewBean.setShowHomeCount(88);
                        }
                        // A successful submit from the preview comes back through onActivityResult
                        // with REQ_PREVIEW.
                        startActivityForResult(NewLiveDiaryPreview2Activity.getStartIntent(getContext(), previewBean), REQ_PREVIEW);
                    } else {
                        tabFragment.setCurTab(1);
                        ToastUtil.showToast(this, R.string.diary_preview_prompt);
                    }
                } else {
                    ToastUtil.showToast(this, "请您完善封面图所有信息");
                    tabFragment.setCurTab(0);
                }
                return;
            // Manual draft save: the auto flag is cleared so the upload events take the manual
            // path and release on the second success; isSave keeps the screen open afterwards.
            case R.id.save_btn:
                uploadCount = 0;
                isSave = true;
                tabFragment.setReleaseStatus(SAVE_DRAFT_STATUS);
                tabFragment.setAutoSave(false);
                tabFragment.processSaveData();
                tabFragment.uploadImage();
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // System back never finishes directly; it always goes through the confirmation dialogs.
        setBack();
    }

    /**
     * Same upload-then-release sequence as the release button; if the diary is not releasable a
     * cover prompt is shown and the first tab is selected.
     */
    private void submitDiary() {
        if (tabFragment.isReleasable()) {
            track.trackButton("final_diary_post");
            KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
            keyboardStatusDetector.hideKeyboard(this);
            if (tabFragment.isReleasable()) {
                uploadCount = 0;
                tabFragment.setReleaseStatus(RELEASE_STATUS);
                tabFragment.uploadImage();
            } else {
                tabFragment.setCurTab(1);
                ToastUtil.showToast(this, R.string.diary_release_prompt);
            }
        } else {
            ToastUtil.showToast(this, "请您完善封面图所有信息");
            tabFragment.setCurTab(0);
        }
    }

    /**
     * Cover stage asks only to confirm exit; later stages offer to save first, keeping a draft as
     * a draft and anything else as a release, while the other button finishes without saving.
     */
    private void setBack() {
        Util.hideSoftInput(rightBtn);
        if (isNewCreate) {
            DialogUtils.displayDiaryCoverDialog(this, "是否退出？\n\n退出后，封面内容不被保存",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
        } else {
            DialogUtils.displayDiarySaveDialog(this, "您即将离开幸苦耕耘的编辑页面，\n是否先保存再离开？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (tabFragment.getOriginalStatus() == SAVE_DRAFT_STATUS) {
                                tabFragment.setReleaseStatus(SAVE_DRAFT_STATUS);
                            } else {
                                tabFragment.setReleaseStatus(RELEASE_STATUS);
                            }
                            tabFragment.processSaveData();
                            // The screen is not closed here; closing happens in releaseSuccess, or
                            // in releaseFailed for a draft.
                            tabFragment.uploadImage();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }
            );
        }
    }

    /**
     * Uses the status the diary had when loaded, not the status set for the current save.
     */
    private boolean isSaveDraft() {
        return tabFragment.getOriginalStatus() == SAVE_DRAFT_STATUS;
    }

    /**
     * onRestart only follows onStop, so an auto save is first scheduled after the user leaves and
     * returns; any pending one is cancelled and its flag cleared before rescheduling.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (tabFragment != null) {
                if (tabFragment.isAutoSaved()) {
                    tabFragment.setAutoSave(false);
                }
            }
        }
        autoSaveInfo();
    }

    /**
     * Clearing the auto flag here means upload events still in flight from an auto save are
     * counted on the manual path.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tabFragment != null) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            tabFragment.setAutoSave(false);
        }
    }

    /**
     * Schedules a single draft save 60000 ms later; the runnable does not reschedule itself, so
     * each onRestart arms one new run.
     */
    private void autoSaveInfo() {
        if (handler == null) {
            handler = new Handler();
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // nothing to save while only the cover page is shown
                if (tabFragment == null) {
                    return;
                }
                tabFragment.setReleaseStatus(SAVE_DRAFT_STATUS);
                tabFragment.processSaveData();
                // The flag is set before uploading so the resulting events take the auto-save
                // branch of the event handler.
                tabFragment.setAutoSave(true);
                tabFragment.uploadImage();
            }
        };
        handler.postDelayed(run, 1000 * 60);
    }

    @Override
    public String getReleaseJson() {
        return tabFragment.getReleaseParamsJson();
    }

    @Override
    public String getPreviewJson() {
        return tabFragment.getPreViewJson();
    }

    @Override
    public void releaseSuccess(DiaryReleaseResult result) {
        uploadCount = 0;
        if (tabFragment.isVisible()) {
            // Auto save: the returned id is adopted and the tabs refreshed, and the screen stays
            // open.
            if (tabFragment.isAutoSaved()) {
                tabFragment.setAutoSave(false);
                if (!TextUtils.isEmpty(result.getId())) {
                    tabFragment.setDiaryId(result.getId());
                    tabFragment.refresh();
                }
            } else {
                if (isSaveDraft()) {
                    // Manual draft save: a toast is shown, the id is adopted, listeners get a
                    // refresh event carrying that id, and the screen stays open.
                    if (isSave) {
                        Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                        isSave = false;
                        CheckInRefreshEvent refreshEvent = new CheckInRefreshEvent();
                        refreshEvent.setId(result.getId());
                        tabFragment.setDiaryId(result.getId());
                        tabFragment.refresh();
                        EventBus.getDefault().post(refreshEvent);
                        return;
                    }
                    // A draft reaches release status through the release button or a preview
                    // submit, and then gets the share and list flow.
                    if (tabFragment.getReleaseStatus() == RELEASE_STATUS) {
                        String shareUrl = "http://diary.example/live-diary/" + result.getId();
                        final ShareModel shareModel = tabFragment.getShareModel();
                        shareModel.shareUrl = shareUrl;
                        WholeHouseDiaryBean bean = new WholeHouseDiaryBean();
                        bean.setDiaryId(Integer.valueOf(result.getId()));
                        bean.setNickname(MainApplication.getInstance().getUserInfo().nickname);
                        String json = getReleaseJson();
                        bean.setTitle(Util.getJsonValueByKey(json, "title"));
                        bean.setCoverUrl(Util.getJsonValueByKey(json, "cover_url"));
                        bean.setAvatar(Util.getJsonValueByKey(json, "avatar"));
                        String area = Util.getJsonValueByKey(json, "area");
                        // The unit is appended only when missing, e.g. "90" becomes "90㎡" while
                        // "90㎡" is kept as is.
                        if (!area.contains("㎡")) {
                            area += "㎡";
                        }
                        bean.setArea(area);
                        String styleTypeString = Util.getJsonValueByKey(json, "house_type");
                        // Only the first comma-separated part is kept, e.g. "a,b" gives "a".
                        bean.setHouseType(styleTypeString.split(",")[0]);
                        bean.setStyle(Util.getJsonValueByKey(json, "style"));
                        startActivity(WholeHouseDiaryListActivity.getStartIntent(this, "全部", bean));
                        // The share event is posted one second later, after this activity has
                        // already been finished below.
                        rightBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final ShareEventCheckIn toSendMessage = new ShareEventCheckIn(shareModel);
                                toSendMessage.setWeiboString(String.format("【%s】@示例家居，快来看看吧！免费获取千元优惠券！", tabFragment.getTitleString()) + shareUrl);
                                EventBus.getDefault().post(toSendMessage);
                            }
                        }, 1000);
                    } else {
                        EventBus.getDefault().post(new CheckInRefreshEvent());
                    }
                } else {
                    EventBus.getDefault().post(new CheckInRefreshEvent());
                }
                // Non-draft diaries and draft releases both end here with RESULT_OK and the screen
                // closed.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * A failed auto save clears the flag so the next save is treated as manual. Draft failures
     * close the screen unless they came from an auto save, while release failures keep it open so
     * the user can retry.
     */
    @Override
    public void releaseFailed() {
        uploadCount = 0;
        // Captured before the flag is cleared below, because the draft branch must know whether
        // this failure came from an auto save.
        boolean wasAutoSaved = tabFragment.isAutoSaved();
        if (tabFragment.isVisible() && tabFragment.isAutoSaved()) {
            tabFragment.setAutoSave(false);
        }
        if (isSaveDraft()) {
            ToastUtil.showToast(getContext(), "保存内容失败！");
            if (!wasAutoSaved) {
                finish();
            }
        } else {
            ToastUtil.showToast(getContext(), "发布失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview screen returns the release result itself, so no new upload is made here.
        if (resultCode == RESULT_OK && requestCode == REQ_PREVIEW) {
            // A draft submitted from preview is switched to release status, so releaseSuccess
            // takes the share-and-list path.
            if (tabFragment.getOriginalStatus() == SAVE_DRAFT_STATUS) {
                tabFragment.setReleaseStatus(RELEASE_STATUS);
            }
            releaseSuccess((DiaryReleaseResult) data.getParcelableExtra("data"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChanged(int status) {
        // Guards calls that could arrive before the views are bound in onCreate.
        if (rightBtn != null) {
            rightBtn.setText(status == RELEASE_SIGNAL ? R.string.release : R.string.save);
            saveBtn.setVisibility(status == RELEASE_SIGNAL ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_diary_post";
    }
}
