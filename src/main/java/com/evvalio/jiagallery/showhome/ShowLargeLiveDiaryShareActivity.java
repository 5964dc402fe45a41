/*
 * Builds a share card for one diary section, turns it into an image file and hands that file to
 * the share flow. The card is filled from the diary entity, the section and the passed share
 * model. After a 1.5 second delay the card is drawn into a bitmap on the main thread. A worker
 * thread then compresses the bitmap into a temp file and stores its path in shareImagePath. The
 * path reaches the preview through mHandler and is also written into the base class's share
 * parameter bundles. codePath, taken from the share model's shareUrl, is the link that gets
 * copied, set as a target link and appended to the Weibo text.
 */
package com.evvalio.jiagallery.showhome;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShowLargeLiveDiaryShareActivity extends BaseShareActivity implements View.OnClickListener{

    JiaSimpleDraweeView mDraweeView;
    View viewShare;
    TextView userName;
    JiaSimpleDraweeView avatar;
    TextView content;
    private View flag;
    TextView worksText;
    DiaryDetailBean mEntity;
    private JiaSimpleDraweeView mImg;
    private String shareImagePath;
    private String codePath = "";
    DiarySectionBean mCurBean;
    /**
     * Puts the entity under "ExtraData" and the section and share model in a bundle. These keys
     * must match the ones read in initGetIntent.
     */
    public static Intent getStartIntent(Context context, DiaryDetailBean mEntity, DiarySectionBean bean,ShareModel model) {
        Intent starter = new Intent(context, ShowLargeLiveDiaryShareActivity.class);
        starter.putExtra("ExtraData", mEntity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("curbean", bean);
        bundle.putParcelable("com.selsavex.sharemoedl", model);
        starter.putExtras(bundle);
        return starter;
    }

    private void initGetIntent() {
        mEntity = getIntent().getParcelableExtra("ExtraData");
        // The intent must carry a share model, because its shareUrl is read right away into
        // codePath.
        mShareModel = (ShareModel) getIntent().getParcelableExtra("com.selsavex.sharemoedl");
        codePath  = mShareModel.shareUrl;
        mCurBean = getIntent().getParcelableExtra("curbean");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the entity, share model and link are already set when
        // the base class's setup runs.
        initGetIntent();
        super.onCreate(savedInstanceState);
        mDraweeView = (JiaSimpleDraweeView) getView(R.id.drawee_view);
        viewShare = getView(R.id.view_toshare);
        mImg = (JiaSimpleDraweeView)getView(R.id.img);
        avatar = (JiaSimpleDraweeView)getView(R.id.row_portrait);
        content = (TextView)getView(R.id.text_view);
        userName = (TextView)getView(R.id.user_name);
        flag= getView(R.id.row_flag);
        worksText = (TextView)getView(R.id.works_count);
        getView(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.ly_share_copyline).setOnClickListener(this);
        getView(R.id.outside).setOnClickListener(this);
        getView(R.id.ly_anim).setOnClickListener(this);
        initView();

        // The progress indicator stays up until the worker thread finishes or fails. The delay
        // lets viewShare be laid out first, because Bitmap.createBitmap rejects a width or height
        // of zero.
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap is drawn on the main thread and compressed off it. The preview and
                // share paths are then handed back through mHandler and viewShare.post.
                mShareBitmap = convertViewToBitmap(viewShare);
                new Thread(createImgRunnable).start();
            }
        },1500);
    }


    /**
     * The card is filled only when the entity is present. mCurBean is used without a check, so it
     * must be present as well.
     */
    private void initView() {
        if (mEntity != null) {
            mImg.setImageUrl(mCurBean.getPicUrl());
            avatar.setImageUrl(mEntity.getAvatar());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(mCurBean.getContent())){
                ssb.append(mCurBean.getContent());
            }
            // The text is capped at three lines before TextUtil.addEllipsis runs on it with the
            // argument 2.
            content.setMaxLines(3);
            content.setText(ssb);
            TextUtil.addEllipsis(content,2);
            String name = "最美装修屋主  " + mEntity.getNickName();
            userName.setText(name);

            // Identity 1 shows fans and reservations with the flag visible. With fans 12 and
            // reservations 3 the line reads "12粉丝 3预约". Any other identity shows show-home count
            // and fans, and the flag is made INVISIBLE, so it keeps its layout space.
            if (mEntity.getUserIdentity() == 1) {
                String works = mEntity.getFansCount() + "粉丝 " + mEntity.getReservationCount() + "预约";
                worksText.setText(works);
                flag.setVisibility(View.VISIBLE);
            } else {
                String works = mEntity.getShowHomeCount() + "篇晒家 " + mEntity.getFansCount() + "粉丝";
                worksText.setText(works);
                flag.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper and runs its message on the UI thread. Message 0 means shareImagePath has been set.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            if (msg.what == 0){
                // Loads the compressed file as the 750 by 750 preview, then passes the same path
                // to the base class's share image.
                mDraweeView.setImageUrl("file://" + shareImagePath, 750, 750);
                updateShareImage(shareImagePath);
            }
        }
    };


    private Bitmap mShareBitmap;

    Runnable createImgRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the capture of viewShare taken on the main thread before this thread started.
            Bitmap shareBitmap = mShareBitmap;
            File shareFile = null;
            try {
                // Writes a quality-compressed copy of the capture into the temp directory, using
                // 300 as the size argument. If this throws IOException, shareFile stays null and
                // only the progress is hidden.
                shareFile = ImageUtil.compressByQuality(FileUtils.getTempFileDir(), shareBitmap, 300);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (shareFile == null) {
                viewShare.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                return;
            }
            // The path is stored before the message is sent, so the handler reads the new value.
            shareImagePath = shareFile.getAbsolutePath();
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);

            // The bundle is filled only if the base class created it. It gets a one-item image
            // list holding the local file and codePath as the target link.
            if (mQzoneParams != null) {
                mQzoneParams.putInt("req_type", 1);
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(shareImagePath);
                mQzoneParams.putStringArrayList("imageUrl", arrayList);
                mQzoneParams.putString("targetUrl", codePath);
            }
            // QQ share as a local image
            if (mQQShareParams != null) {
                // The image goes in by local path, not by URL.
                mQQShareParams.putInt("req_type", 5);
                mQQShareParams.putString("imageLocalUrl", shareImagePath);
            }
            // hideProgress touches the UI, so it is posted back to the main thread through the
            // view, just as on the failure path.
            viewShare.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });

        }
    };

    @Override
    @NonNull
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_large_diary_share;
    }

    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        // The link is joined to the formatted title with no separator. mEntity must be non-null
        // here.
        mWeiboMultiMessage.textObject.text = getString(R.string.showhome_share_weibo_title, mEntity.getNickName())+codePath;
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity alive. Each message's what value is passed to startSaveScreen if the
     * activity still exists.
     */
    static class LoadingHandler extends Handler {
        WeakReference<ShowLargeLiveDiaryShareActivity> activityRef;

        LoadingHandler(ShowLargeLiveDiaryShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef != null) {
                ShowLargeLiveDiaryShareActivity activity = activityRef.get();
                if (activity != null)
                    activity.startSaveScreen(message.what);
            }
        }
    }

    @Override
    public String getClassFrom() {
        return getClass().getName();
    }

    public void startSaveScreen(int screenShotType) {

    }

    /**
     * Allocates four bytes per pixel, so a 750 by 1000 view takes 3,000,000 bytes. The view is
     * laid out again at its current bounds before it is drawn onto the canvas.
     */
    public Bitmap convertViewToBitmap(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public ShareModel getShareModel() {
        // A new model is built on each call. imagePath is null until the worker thread has stored
        // the compressed file's path. userId is set only when the logged-in user's id is
        // non-empty.
        ShareModel model = new ShareModel();
        model.applogoId = R.drawable.ic_share_logo;
        model.sharePageName = "晒家首页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)){
            model.userId = app.getUserInfo().user_id;
        }
        model.imagePath = shareImagePath;
        model.title = getString(R.string.showhome_share_title, mEntity.getNickName());
        model.description = mEntity.getTitle();
        return model;
    }


    public void onCloseClick(View view){
        finish();
    }

    @Override
    public void onClick(View v) {
        // Cancel and the outside area both close the page with a fade. ly_anim has a listener but
        // falls through to default, so clicks on it do nothing.
        switch (v.getId()){
            case com.evvalio.jiagallery.R.id.btn_cancle:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.outside:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ly_share_copyline:
                // The click is tracked first, then codePath is put on the clipboard and a toast
                // confirms the copy.
                track.trackButton("share_link");
                ClipboardManager clipboard=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(codePath);
                Toast.makeText(this,"已将链接复制到剪切板",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void shareSuccessFinish() {
        // Runs the base class's success handling first, then closes this page with the same fade
        // used elsewhere.
        super.shareSuccessFinish();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press closes the page with the fade. The event is
        // still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
