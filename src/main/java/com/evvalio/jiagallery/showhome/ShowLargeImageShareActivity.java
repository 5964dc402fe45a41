/*
 * Builds a share card for a show-home post, turns it into an image file, and shares that image to
 * WeChat friends or Moments. The flow matches the diary share screen. Intent extras are read
 * before super.onCreate, the card is filled, and 1000 ms later view_toshare is drawn into a
 * bitmap. A worker thread compresses the bitmap to a file, records the path in shareImagePath and
 * in ImgShareModel.imagePath, and messages mHandler to preview it. getShareModel returns the
 * passed mShareModel but also replaces ImgShareModel. onViewClicked sends ImgShareModel to the two
 * WeChat targets and leaves every other target to the base class.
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

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ShowLargeImageShareActivity extends BaseShareActivity implements View.OnClickListener {

    ShowHomeEntity mEntity;
    JiaSimpleDraweeView mDraweeView;
    JiaSimpleDraweeView avatar;
    TextView content;
    TextView userName;
    private JiaSimpleDraweeView mImg;
    private String shareImagePath;
    /**
     * Starts as "" and initGetIntent overwrites it with the passed model's shareUrl; it is
     * appended to the Weibo text and copied by the copy-link button.
     */
    private String codePath = "";
    /**
     * Assigned only in getShareModel, which replaces it with a new empty model on each call. The
     * worker fills its imagePath, and both WeChat buttons share it.
     */
    private ShareModel ImgShareModel;
    private View flag;
    TextView worksText;
    View viewShare;

    /**
     * Unlike the diary screen, no stage bean is passed. The post goes in as a direct extra and the
     * share model through a Bundle, under the keys initGetIntent reads.
     */
    public static Intent getStartIntent(Context context, ShowHomeEntity entity, ShareModel shareModel) {
        Intent intent = new Intent(context, ShowLargeImageShareActivity.class);
        intent.putExtra("ExtraData", entity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.selsavex.sharemoedl",shareModel);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * onCreate calls this before super.onCreate, so mShareModel and codePath are set during base
     * initialization. A missing share model extra makes the shareUrl read throw
     * NullPointerException.
     */
    private void initGetIntent() {
        this.mEntity = getIntent().getParcelableExtra("ExtraData");
        this.mShareModel = getIntent().getParcelableExtra("com.selsavex.sharemoedl");
        this.codePath = mShareModel.shareUrl;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_large_diary_share;
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getClassFrom() {
        return this.getClass().getName();
    }

    /**
     * Returns the model passed in the Intent unchanged. Creating a new ImgShareModel is a side
     * effect of every call, and any imagePath the worker had written to the previous instance is
     * dropped with it.
     */
    @Override
    public ShareModel getShareModel() {

        ImgShareModel = new ShareModel();
        return mShareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initGetIntent();
        super.onCreate(savedInstanceState);
        mDraweeView = (JiaSimpleDraweeView) getView(R.id.drawee_view);
        viewShare = getView(R.id.view_toshare);
        mImg = (JiaSimpleDraweeView) getView(R.id.img);
        avatar = (JiaSimpleDraweeView) getView(R.id.row_portrait);
        content = (TextView) getView(R.id.text_view);
        userName = (TextView) getView(R.id.user_name);
        flag = getView(R.id.row_flag);
        worksText = (TextView) getView(R.id.works_count);

        getView(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.ly_share_copyline).setOnClickListener(this);
        getView(R.id.outside).setOnClickListener(this);
        getView(R.id.ly_anim).setOnClickListener(this);
        // Here the progress is shown before the card is filled, the reverse of the diary screen's
        // order.
        showProgress();
        initView();

        // Waits 1000 ms, past the first layout pass, because Bitmap.createBitmap throws on a view
        // whose width or height is still 0; compression then moves to a new thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mShareBitmap = convertViewToBitmap(viewShare);
                new Thread(createImgRunnable).start();

            }
        }, 1000);

    }

    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        // Same Weibo text shape as the diary screen, but with the post's user name, followed
        // directly by codePath.
        mWeiboMultiMessage.textObject.text = getString(R.string.showhome_share_weibo_title, mEntity.getUserName()) + codePath;
    }

    private void initView(){
        if(mEntity !=null){
            // The cover is the first entry of getImageList cast to Picture, so an empty list
            // throws IndexOutOfBoundsException.
            mImg.setImageUrl(((Picture) mEntity.getImageList().get(0)).getUrl());
            avatar.setImageUrl(mEntity.getUserPhoto());
            SpannableStringBuilder spanText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(mEntity.getContent())) {
                spanText.append(mEntity.getContent());
            }
            content.setMaxLines(3);
            content.setText(spanText);
            TextUtil.addEllipsis(content, 2);
            StringBuilder sb = new StringBuilder();
            sb.append("最美装修屋主  ");
            sb.append(mEntity.getUserName());
            userName.setText(sb.toString());
            // When getUserIdentity() is 1, shows fans then the designer's reservation count and
            // makes row_flag visible: 8 fans and 2 reservations give "8粉丝 2预约". Otherwise it shows
            // post count then fans and hides the flag with INVISIBLE, keeping its space.
            if(mEntity.getUserIdentity() ==1){
                String text =
                        mEntity.getFansCount() +
                        "粉丝 " +
                        mEntity.getDesigner().getReservationCount() +
                        "预约";
                worksText.setText(text);
                flag.setVisibility(View.VISIBLE);
            }else{
                String texta =
                        mEntity.getShowHomeCount() +
                        "篇晒家 " +
                        mEntity.getFansCount() +
                        "粉丝";
                worksText.setText(texta);
                flag.setVisibility(View.INVISIBLE);
            }
            String codeurl = "http://share-host.example/v1.2.4/hybrid/wx/generate/qr-code?scene=id%3D" + mEntity.getId();

            if (MainApplication.getInstance().getLoginStatus()) {
                String userid = MainApplication.getInstance().getUserId_2();
                if(!TextUtils.isEmpty(userid)){
                    codeurl = codeurl + "%26userid%3D"+userid;
                }
            }

            codeurl = codeurl + "&page=pages/index/index";

        }
    }


    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable. Once the reference is cleared, the message is dropped without a
     * call.
     */
    static class LoadingHandler extends Handler {

        WeakReference<ShowLargeImageShareActivity> activityRef;

        LoadingHandler(ShowLargeImageShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                ShowLargeImageShareActivity instance = activityRef.get();
                if (instance != null) {
                    instance.startSaveScreen(msg.what);
                }
            }

        }
    }

    public void startSaveScreen(int what) {

    }

    /**
     * Created on the main thread, so it runs there. Message what 0 shows the saved snapshot at 750
     * by 750 and hands the path to updateShareImage.
     */
    Handler mHandler     = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    mDraweeView.setImageUrl("file://" + shareImagePath, 750, 750);

                    updateShareImage(shareImagePath);

                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Written on the main thread just before the worker starts and read once by it; Thread.start
     * makes the write visible to the new thread.
     */
    private Bitmap mShareBitmap;

    /**
     * The snapshot is written to imagePath on ImgShareModel, the one getShareModel created most
     * recently. A null imgFile, left by an IOException, only hides the progress.
     */
    Runnable               createImgRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap shareBitmap = mShareBitmap;

            File imgFile = null;
            try {
                imgFile = ImageUtil.compressByQuality(FileUtils.getTempFileDir(), shareBitmap, 300);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imgFile == null) {
                viewShare.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                return;
            }
            // The path goes to both shareImagePath and ImgShareModel before the message is sent,
            // so the preview and the WeChat shares see the same file.
            shareImagePath = imgFile.getAbsolutePath();
            ImgShareModel.imagePath = shareImagePath;
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);


            // Posted through viewShare because hideProgress must run on the main thread.
            viewShare.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });

        }
    };

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, 4 bytes per pixel: 600 by
     * 900 gives 2,160,000 bytes. The layout call reapplies the existing bounds before draw.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Finishes without the fade used by the other exits.
     */
    public void onCloseClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // outside and btn_cancle close with a fade. ly_anim has a listener but falls to default,
        // so taps on the card are consumed without closing. Copy link puts codePath on the
        // clipboard and shows a toast.
        switch (v.getId()) {

            case R.id.outside:
            case R.id.btn_cancle:
                finish();
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.ly_share_copyline:
                track.trackButton("share_link");
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(codePath);
                Toast.makeText(this, "已将链接复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }

    }

    @Override
    public void shareSuccessFinish() {
        // After the base class handles a successful share, closes with the same fade as cancel.
        super.shareSuccessFinish();
        finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, finishes with the fade; the event still
        // goes to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 单点响应分享
    @Override
    public void onViewClicked(View view) {
        // Both WeChat buttons call shareItemClick and log a tracking event, in opposite order.
        // Each then shares ImgShareModel, which carries the snapshot path, through
        // mWeChatListener. Every other view goes to the base class handler.
        switch (view.getId()) {
            case R.id.img_share_weichat:
                shareItemClick();
                track.trackButton("share_wx");
                ShareUtils.shareToWeChatFriends(ShowLargeImageShareActivity.this, ImgShareModel, mWeChatListener);
                break;
            case R.id.img_share_friend:
                track.trackButton("share_moment");
                shareItemClick();
                ShareUtils.shareToWeChatCircle(ShowLargeImageShareActivity.this, ImgShareModel, mWeChatListener);
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }

}
