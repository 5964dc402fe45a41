/*
 * Builds a shareable snapshot of an inspiration album. It reads the album entity from the
 * launching intent and lays up to nine of its images out in a grid that matches the image count.
 * Once every image has finished loading, it draws the whole scroll view into a bitmap and saves
 * that as a temp file. Two share models coexist: shareModel, a link share handed to the base
 * class, and ImgShareModel, an image share used by both WeChat buttons, whose imagePath is set
 * only after capture. Image callbacks send their running count through LoadingHandler, and
 * startSaveScreen starts capture once that count reaches the image total.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.inspiration.album.InspritionAlbumShareEntity;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.lang.ref.WeakReference;

public class InspritionAlbumShareActivity extends BaseShareActivity implements View.OnClickListener {
    TextView title;
    FrameLayout imageContainer;
    TextView content;
    TextView userName;
    ScrollView viewShare;
    JiaSimpleDraweeView mDraweeView;

    /**
     * Album page URL, copied from shareModel.shareUrl in initGetIntent; used as the copied link
     * and appended to the Weibo text.
     */
    private String codePath = "";
    InspritionAlbumShareEntity mEntity;
    /**
     * Image share model sent by the WeChat buttons; its imagePath stays at the value
     * shareImagePath had in onCreate until a capture sets it.
     */
    private ShareModel ImgShareModel;
    /**
     * Created in onCreate before any image request starts, so every load callback finds it set.
     */
    private LoadingHandler mHandler;
    private String shareImagePath;
    private ShareModel shareModel;

    /**
     * The entity travels as a parcelable extra under "ExtraData", the same key initGetIntent reads
     * back.
     */
    public static Intent getStartIntent(Context context, InspritionAlbumShareEntity entity) {
        Intent intent = new Intent(context, InspritionAlbumShareActivity.class);
        intent.putExtra("ExtraData", entity);
        Bundle b = new Bundle();
        intent.putExtras(b);
        return intent;
    }

    /**
     * Fills shareModel from the entity. A null user name becomes an empty string in the title, and
     * the thumbnail is the first image's URL, or null when the list is null or empty.
     */
    private void initGetIntent() {
        Intent intent = getIntent();
        mEntity = intent.getParcelableExtra("ExtraData");
        shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "灵感集详情";
        shareModel.title = String.format("好友%s向你分享了一大波装修灵感，快来看看吧",
                mEntity.getUserName() != null ? mEntity.getUserName() : "");
        shareModel.description = "【" + mEntity.getTitle() + "】";
        shareModel.description = mEntity.getDescription();
        shareModel.shareUrl = mEntity.getPageUrl();
        String imagPath = mEntity.getImageList() != null && !mEntity.getImageList().isEmpty()
                ? mEntity.getImageList().get(0).getImgUrl() : null;
        shareModel.imagePath = imagPath;
        // userId is copied only when the logged-in user's id is non-empty; otherwise the model
        // keeps its default.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().user_id)) {
            shareModel.userId = MainApplication.getInstance().getUserInfo().user_id;
        }
        codePath = shareModel.shareUrl;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public String getClassFrom() {
        return getClass().getName();
    }

    @Override
    public ShareModel getShareModel() {
        return shareModel;
    }

    /**
     * Runs at the end of onCreate, before any capture has finished, so imagePath starts at
     * whatever shareImagePath holds then; startSaveScreen overwrites it after the bitmap is saved.
     */
    public void initShareModel2() {
        ImgShareModel = new ShareModel();
        ImgShareModel.applogoId = R.drawable.ic_share_logo;
        ImgShareModel.sharePageName = "灵感集";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            ImgShareModel.userId = app.getUserInfo().user_id;
        }
        ImgShareModel.imagePath = shareImagePath;
        ImgShareModel.description = mEntity.getDescription();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share model is built before super.onCreate, presumably because the base class reads
        // getShareModel or mEntity during its own setup. initGetIntent throws if the extra is
        // missing.
        initGetIntent();
        mHandler = new LoadingHandler(this);
        super.onCreate(savedInstanceState);
        mDraweeView = getView(R.id.drawee_view);
        viewShare = getView(R.id.view_toshare);
        imageContainer = getView(R.id.container);
        title = getView(R.id.text_view);
        content = getView(R.id.text_view1);
        userName = getView(R.id.user_name);
        getView(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.ly_share_copyline).setOnClickListener(this);
        getView(R.id.outside).setOnClickListener(this);
        getView(R.id.ly_anim).setOnClickListener(this);
        findViewById(R.id.img_share_weichat1).setOnClickListener(this);
        findViewById(R.id.img_share_friend1).setOnClickListener(this);
        // The progress indicator stays up until startSaveScreen finishes a capture, or until
        // initView finds no images.
        showProgress();
        // Grid inflation and image requests are deferred 300 ms on a main-thread Handler;
        // initShareModel2 below therefore runs before initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 300);
        initShareModel2();

    }

    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        // Weibo text is the formatted user-name string followed directly by the page URL.
        mWeiboMultiMessage.textObject.text = getString(R.string.showhome_share_weibo_title, mEntity.getUserName()) + codePath;
    }

    /**
     * Chooses a grid by image count and starts one load per cell. Each finished or failed load
     * reports its running count to mHandler. With no images it sends 0 at once, which
     * startSaveScreen accepts because min(0, 9) is 0.
     */
    private void initView() {
        if (mEntity != null) {
            if (mEntity.getImageList() == null || mEntity.getImageList().isEmpty()) {
                hideProgress();
                mHandler.sendEmptyMessage(0);
            } else {
                // At most nine images are shown; for example, 12 images give size 9 and the
                // nine-cell layout, and images 10 to 12 are never requested.
                int size = Math.min(mEntity.getImageList().size(), 9);
                GridLayout gridLayout = null;
                switch (size) {
                    case 1:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image1, null);
                        break;
                    case 2:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image2, null);
                        break;
                    case 3:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image3, null);
                        break;
                    case 4:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image4, null);
                        break;
                    case 5:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image5, null);
                        break;
                    case 6:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image6, null);
                        break;
                    case 7:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image7, null);
                        break;
                    case 8:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image8, null);
                        break;
                    case 9:
                        gridLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image9, null);
                        break;

                }
                if (gridLayout != null) {
                    // Single-element array so the anonymous listeners can increment one shared
                    // counter.
                    final int[] count = {0};
                    for (int i = 0; i < size; i++) {
                        // Cell i of the inflated layout shows image i, so each layout must have at
                        // least size direct children.
                        View childView = gridLayout.getChildAt(i);
                        if (childView != null) {
                            JiaSimpleDraweeView imageView = ((JiaSimpleDraweeView) childView);
                            imageView.setImageUrl(mEntity.getImageList().get(i).getImgUrl(), null, new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                    // Every image counts once, on its final image or its
                                    // failure, so a failed load still counts toward the total and
                                    // cannot stall capture. Intermediate frames don't count, so
                                    // the total is reached only when every image has finished.
                                    count[0]++;
                                    mHandler.sendEmptyMessage(count[0]);
                                }

                                @Override
                                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    count[0]++;
                                    mHandler.sendEmptyMessage(count[0]);
                                }
                            }, 750, 750);
                            // Rounded corners are applied to every cell with the radius from the
                            // padding_5 dimension.
                            RoundingParams roundingParams = RoundingParams.fromCornersRadius(getResources().getDimension(R.dimen.padding_5));
                            imageView.getHierarchy().setRoundingParams(roundingParams);
                        }
                    }
                    if (imageContainer != null) {
                        imageContainer.addView(gridLayout);
                    }
                } else {
                    hideProgress();
                    mHandler.sendEmptyMessage(0);
                }
            }
            // Texts are set here, before any capture can run, because the capture is posted with a
            // delay in startSaveScreen.
            title.setText(mEntity.getTitle());
            content.setText(mEntity.getDescription());
            userName.setText(mEntity.getUserName());
        }
    }

    /**
     * Sizes the bitmap to the summed heights of the scroll view's children, so the full scrollable
     * content is captured, not just the visible part. For example, one child 2400 px tall in a
     * 1080-px-wide view gives a 1080 x 2400 bitmap. A zero width or height makes
     * Bitmap.createBitmap throw, which the caller's catch absorbs.
     */
    public Bitmap convertViewToBitmap(ScrollView view) {
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
            // Children get a white background so that transparent areas come out white in the ARGB
            // bitmap instead of transparent.
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Re-lays out the view at its current bounds just before drawing it onto the canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    public void onCloseClick(View view) {
        finish();
    }

    /**
     * msg is the number of images finished so far. Capture starts only when it reaches min(list
     * size, 9); for example, with 5 images, the messages 1 to 4 do nothing and 5 triggers capture.
     */
    public void startSaveScreen(final int msg) {
        int size = 0;
        if (mEntity.getImageList() != null) {
            size = mEntity.getImageList().size();
        }
        if (msg >= Math.min(size, 9)) {
            // The 1200 ms delay lets the last image be drawn into its cell before the view is
            // snapshotted.
            viewShare.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap imgBitmap = null;
                        imgBitmap = InspritionAlbumShareActivity.this.convertViewToBitmap(viewShare);
                        // The bitmap is written to a file in the temp directory; its absolute path
                        // becomes the image for both the preview and ImgShareModel.
                        final File imgFile = ImageUtil.compressByQuality(FileUtils.getTempFileDir(), imgBitmap, 300);
                        shareImagePath = imgFile.getAbsolutePath();

                        mDraweeView.setImageUrl("file://" + shareImagePath, 750, 750);
                        ImgShareModel.imagePath = shareImagePath;
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1200);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both WeChat buttons share ImgShareModel, the captured image, rather than the link
            // model.
            case R.id.img_share_friend1:
                track.trackButton("share_moment");
                shareItemClick();
                ShareUtils.shareToWeChatCircle(InspritionAlbumShareActivity.this, ImgShareModel, mWeChatListener);
                break;
            case R.id.img_share_weichat1:
                shareItemClick();
                track.trackButton("share_wx");
                ShareUtils.shareToWeChatFriends(InspritionAlbumShareActivity.this, ImgShareModel, mWeChatListener);
                break;
            case R.id.btn_cancle:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.outside:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Copies the album page URL in codePath to the clipboard and confirms with a toast.
            case R.id.ly_share_copyline:
                track.trackButton("share_link");
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(codePath);
                Toast.makeText(InspritionAlbumShareActivity.this, "已将链接复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void shareSuccessFinish() {
        super.shareSuccessFinish();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes with a fade; repeated key-down events from a held key
        // are ignored here.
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

    @Override
    public int getContentView() {
        return R.layout.activity_insprition_album_share;
    }

    /**
     * A static class holding only a weak reference, so queued messages don't keep a finished
     * activity alive.
     */
    static class LoadingHandler extends Handler {
        WeakReference<InspritionAlbumShareActivity> activityRef;

        LoadingHandler(InspritionAlbumShareActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the loaded-image count; it is dropped if the activity has already
            // been collected.
            if (activityRef != null) {
                InspritionAlbumShareActivity activity = activityRef.get();
                if (activity != null) {
                    activity.startSaveScreen(msg.what);
                }
            }
        }
    }
}
