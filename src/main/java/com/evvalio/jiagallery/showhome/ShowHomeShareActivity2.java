/*
 * Shows a share card for one show-home post and turns it into an image that the WeChat buttons can
 * share. The post and a share model arrive through the intent, and onCreate fills in the share
 * model. After a short delay, initView lays out a picture grid, avatar, text and counts. Each
 * picture that finishes or fails to load posts a running count to LoadingHandler, which calls
 * startSaveScreen; once the count reaches the post's item type, the scroll view is drawn into a
 * bitmap, saved to a temp file and shown. That file path goes into ImgShareModel, which the WeChat
 * friend and moment buttons send, while copy-link uses the base class's share URL.
 */
package com.evvalio.jiagallery.showhome;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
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
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ShowHomeShareActivity2 extends BaseShareActivity implements View.OnClickListener {


    /**
     * Preview that shows the saved capture. The grid loop in initView declares a local with the
     * same name, so among the methods here only startSaveScreen writes to this field after
     * onCreate.
     */
    JiaSimpleDraweeView mDraweeView;
    ShowHomeEntity mEntity;
    /**
     * The capture source: convertViewToBitmap draws this view and its children into the shared
     * image.
     */
    ScrollView viewShare;


    FrameLayout imageContainer;
    JiaSimpleDraweeView avatar;
    TextView content;
    TextView userName;
    TextView worksText;

    private String codePath = "";
    /**
     * Separate model for image sharing. It is created empty in initShareModel2 and gets imagePath
     * only once a capture is saved, so a WeChat tap before then sends it without an image path.
     */
    private ShareModel ImgShareModel;
    /**
     * Receives the running image-load count from the grid listeners; see LoadingHandler.
     */
    private LoadingHandler mHandler;

    /**
     * The extra keys here must match the ones read in initGetIntent(); the entity goes in as
     * "ExtraData" and the share model as "com.selsavex.sharemoedl".
     */
    public static Intent getStartIntent(Context context, ShowHomeEntity data, ShareModel shareModel) {
        Intent intent = new Intent(context, ShowHomeShareActivity2.class);
        intent.putExtra("ExtraData", data);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.selsavex.sharemoedl", shareModel);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_showhome_share2;
    }

    /**
     * Needs both extras to be present, because mEntity is dereferenced for its id and shareModel
     * is written to during onCreate.
     */
    private void initGetIntent() {
        mEntity = (ShowHomeEntity) getIntent().getParcelableExtra("ExtraData");
        shareModel = (ShareModel) getIntent().getParcelableExtra("com.selsavex.sharemoedl");
        // Example: id 42 gives pages/production-detail/production-detail?id=42, which becomes both
        // shareModel.path and codePath.
        String path = String.format(Locale.getDefault(), "pages/production-detail/production-detail?id=%s", mEntity.getId());
        shareModel.path = path;
        codePath = path;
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

    @Override
    public ShareModel getShareModel() {
        return shareModel;
    }

    /**
     * Absolute path of the compressed capture; it stays unset until startSaveScreen succeeds.
     */
    private String shareImagePath;
    private ShareModel shareModel;

    /**
     * Fills the intent-supplied shareModel with logo, page name, title and description, and
     * creates a fresh ImgShareModel. It runs in onCreate, before the delayed capture, so
     * shareImagePath is normally still empty here and the capture path reaches ImgShareModel later
     * instead.
     */
    public void initShareModel2() {
        ImgShareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";
        // Copied only when non-empty, so an empty user id leaves whatever userId the intent's
        // model already carried.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        if (!TextUtils.isEmpty(shareImagePath)) {
            shareModel.imagePath = shareImagePath;
        }
        shareModel.title = getString(R.string.showhome_share_title, mEntity.getUserName());
        shareModel.description = mEntity.getContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate, so mEntity and shareModel are already set while
        // the base class's onCreate runs.
        initGetIntent();
        mHandler = new LoadingHandler(this);
        super.onCreate(savedInstanceState);
        mDraweeView = getView(R.id.drawee_view);
        viewShare = getView(R.id.view_toshare);
        imageContainer= getView(R.id.container);
        avatar = getView(R.id.row_portrait);
        content = getView(R.id.text_view);
        userName = getView(R.id.user_name);
        worksText = getView(R.id.works_count);


        getView(R.id.btn_cancle).setOnClickListener(this);
        this.findViewById(R.id.ly_share_copyline).setOnClickListener(this);
        getView(R.id.outside).setOnClickListener(this);
        getView(R.id.ly_anim).setOnClickListener(this);
        this.findViewById(R.id.img_share_weichat1).setOnClickListener(this);
        this.findViewById(R.id.img_share_friend1).setOnClickListener(this);

        // The spinner stays up until a capture succeeds or the grid can't be built. initView is
        // posted 300 ms later on the main thread, because this Handler is created in onCreate.
        showProgress();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initView();

            }
        }, 300);
        initShareModel2();

    }

    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        // The Weibo text is the formatted title with the base class's share URL appended directly,
        // with no separator.
        mWeiboMultiMessage.textObject.text = getString(R.string.showhome_share_weibo_title, mEntity.getUserName()) + mShareModel.shareUrl;
    }

    /**
     * Builds the card only when mEntity is non-null. When there are no images, or the item type
     * has no layout, the spinner is hidden and a count of 0 is posted; that count starts a capture
     * only if the item type is 0 or less.
     */
    private void initView() {
        if (mEntity != null) {
            if (mEntity.getImageList() != null && !mEntity.getImageList().isEmpty()) {


                GridLayout imageLayout = null;
                // Item types 1 to 9 each pick their own grid layout, and the loop below reads that
                // many children from it. Any other value leaves imageLayout null.
                switch (mEntity.getItemType()) {
                    case 1:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image1, null);
                        break;
                    case 2:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image2, null);
                        break;
                    case 3:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image3, null);
                        break;
                    case 4:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image4, null);
                        break;
                    case 5:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image5, null);
                        break;
                    case 6:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image6, null);
                        break;
                    case 7:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image7, null);
                        break;
                    case 8:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image8, null);
                        break;
                    case 9:
                        imageLayout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image9, null);
                        break;

                }


                if (imageLayout != null) {
                    // This is a one-element array so the anonymous listeners can share and
                    // increment one counter. Each image bumps it once, on its final image or its
                    // failure (intermediate frames don't count), and posts the new total.
                    // startSaveScreen() captures once the total reaches the item type.
                    final int[] count = {0};
                    // Indexes the image list up to getItemType(), so the list needs at least that
                    // many pictures. Example: item type 3 posts counts 1, 2 and 3 as the images
                    // settle in any order, and only the 3 starts a capture.
                    for (int index = 0; index < mEntity.getItemType(); index++) {
                        View view = imageLayout.getChildAt(index);

                        if (view != null) {
                            JiaSimpleDraweeView mDraweeView = (JiaSimpleDraweeView) view;
                            mDraweeView.setImageUrl(((Picture) mEntity.getImageList().get(index)).getUrl(), null, new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                    count[0] += 1;
                                    mHandler.sendEmptyMessage(count[0]);
                                }

                                @Override
                                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    count[0] += 1;
                                    mHandler.sendEmptyMessage(count[0]);
                                }
                            }, 750, 750);
                        }
                    }
                    if (imageContainer != null) {
                        imageContainer.addView(imageLayout);
                    }
                } else {
                    // With no layout for this item type the spinner is dropped here, because the 0
                    // message usually won't lead to a capture.
                    hideProgress();
                    mHandler.sendEmptyMessage(0);
                }

            } else {
                hideProgress();
                mHandler.sendEmptyMessage(0);
            }


            avatar.setImageUrl(mEntity.getUserPhoto());
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            //晒出话题
            int topicEnd = 0;
            CampaignEntity topic = mEntity.getCampaign();
            if (topic != null) {
                String topicStr = topic.getTitle();
                if (!TextUtils.isEmpty(topicStr)) {
                    builder.append("#").append(topicStr).append("#");
                    topicEnd = builder.length();
                }
            }
            //晒家内容
            if (mEntity.getContent() != null) {
                builder.append(mEntity.getContent());
            }

            // Example: topic 装修 gives "#装修#", so topicEnd is 4, characters 0 to 4 are coloured
            // #11C287, and the post content after them keeps the default colour.
            if (topicEnd > 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#11C287")),
                        0, topicEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            content.setText(builder);
            // Runs after setText so it works on the final text; the same colour and 0 to topicEnd
            // range are passed again, along with 2.
            TextUtil.addEllipsis(content, 2,
                    new ForegroundColorSpan(Color.parseColor("#11C287")), 0, topicEnd);

            userName.setText("最美装修屋主  " + mEntity.getUserName());
            // Example: 12 posts and 30 fans give "12篇晒家 30粉丝".
            String shareFormat = mEntity.getShowHomeCount() + "篇晒家 " + mEntity.getFansCount() + "粉丝";
            worksText.setText(shareFormat);

            String id = mEntity.getId();
            // %3D and %26 are percent-encoded = and &, so id and userid stay inside the single
            // scene parameter, while the literal & added below starts a separate page parameter.
            // Example: id 42 with logged-in user 7 gives
            // scene=id%3D42%26userid%3D7&page=pages/index/index.
            String imgUrlFull = "http://tuku-wap.gallery.example/v1.2.4/hybrid/wx/generate/qr-code?scene=id%3D" + id;
            if (MainApplication.getInstance().getLoginStatus()) {
                String userId = MainApplication.getInstance().getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    imgUrlFull += "%26userid%3D" + userId;
                }
            }
            imgUrlFull += "&page=pages/index/index";


        }
    }


    /**
     * Static and holding only a weak reference, so queued count messages don't keep a closed
     * activity reachable. A message that arrives after the activity is collected is dropped, and
     * each message's what field carries the load count.
     */
    static class LoadingHandler extends Handler {

        WeakReference<ShowHomeShareActivity2> activityRef;

        LoadingHandler(ShowHomeShareActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                ShowHomeShareActivity2 activity = activityRef.get();
                if (activity != null) {
                    activity.startSaveScreen(msg.what);
                }
            }
        }
    }

    /**
     * Sums the children's heights for the bitmap height and paints every child white so
     * transparent areas come out white in the capture. It then lays the view out again at its
     * current bounds and draws it; the width is the scroll view's own.
     */
    public Bitmap convertViewToBitmap(ScrollView view) {
        int h = 0;
        Bitmap bitmap;
        // 获取listView或ScrollView实际高度

        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2000 capture needs 8,640,000 bytes.
        bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return bitmap;
    }

    public void onCloseClick(View view) {
        finish();
    }


    /**
     * @param index 加载完成的数目
     */
    public void startSaveScreen(int index) {
        // Only a count that has reached the item type schedules a capture, and smaller counts are
        // ignored. The capture then waits another 1200 ms on the scroll view's queue before
        // drawing.
        if (index >= mEntity.getItemType()) {
            viewShare.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = convertViewToBitmap(viewShare);
                        // The compressed file's path feeds both the preview and ImgShareModel, and
                        // the spinner is hidden only when every step here succeeds.
                        File imageFile = ImageUtil.compressByQuality(FileUtils.getTempFileDir(), bitmap, 300);
                        shareImagePath = imageFile.getAbsolutePath();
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

        // Both WeChat buttons send ImgShareModel rather than shareModel and report through
        // mWeChatListener; each also logs its own track event.
        switch (v.getId()) {
            case R.id.img_share_weichat1:
                shareItemClick();
                track.trackButton("share_wx");
                //微信朋友
                ShareUtils.shareToWeChatFriends(ShowHomeShareActivity2.this, ImgShareModel
                        , mWeChatListener);
                break;
            case R.id.img_share_friend1:
                track.trackButton("share_moment");
                shareItemClick();
                ShareUtils.shareToWeChatCircle(ShowHomeShareActivity2.this, ImgShareModel
                        , mWeChatListener);

                break;
            case R.id.btn_cancle:
            // Cancel and a tap outside the card both close the screen with a fade.
            case R.id.outside:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            case R.id.ly_share_copyline:
                track.trackButton("share_link");
                // Uses the text-only android.content.ClipboardManager.setText with the base
                // class's mShareModel URL.
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                cm.setText(mShareModel.shareUrl);
                Toast.makeText(this, "已将链接复制到剪切板", Toast.LENGTH_SHORT).show();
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

        // Repeats from a held back key are ignored. The first press closes with a fade, and the
        // event is still passed on to super.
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
