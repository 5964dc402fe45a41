/*
 * Turns a show-home post (image grid, author, caption) into a share card, waits for the grid
 * images to settle, then snapshots the card to a compressed temp file that becomes the share
 * image. onCreate reads the entity and creates LoadingHandler, and 300 ms later initView inflates
 * a grid chosen by item type and starts each image load with a JiaControllerListener. Each
 * listener sends message 1 to the handler once its image loads or its retries run out. The handler
 * counts these and calls startSaveScreen, which captures once the count reaches the item type.
 * shareImagePath is the state written by that capture and read by getShareModel and onSaveClick.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The progress dialog, getView, updateShareImage and the QQ/Qzone parameter bundles used here are
 * inherited from BaseShareActivity.
 */
public class ShowHomeShareActivity extends BaseShareActivity {
    /**
     * Scroll view whose whole content, not just its visible part, is drawn into the share bitmap.
     */
    ScrollView viewShare;

    FrameLayout imageContainer;
    /**
     * Shows the captured card file once startSaveScreen has written it.
     */
    JiaSimpleDraweeView mDraweeView;
    JiaSimpleDraweeView avatar;
    TextView content;
    TextView worksText;
    TextView userName;
    /**
     * Stays null if the intent lacks the extra, in which case initView does nothing.
     */
    ShowHomeEntity mEntity;

    /**
     * Counts settled image loads and triggers the capture.
     */
    private LoadingHandler mHandler;
    /**
     * Null until the delayed capture succeeds, so getShareModel gives a null imagePath before then
     * and onSaveClick does nothing.
     */
    private String shareImagePath;

    /**
     * Uses the key "ExtraData", which onCreate reads back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, ShowHomeEntity entity) {
        Intent intent = new Intent(context, ShowHomeShareActivity.class);
        intent.putExtra("ExtraData", entity);
        return intent;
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
        // Reads mEntity directly, so this needs the entity to be present; userId is only filled
        // when the logged-in user id is non-empty.
        ShareModel mShareModel = new ShareModel();
        mShareModel.applogoId = R.drawable.ic_share_logo;
        mShareModel.sharePageName = "晒家首页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            mShareModel.userId = app.getUserInfo().user_id;
        }
        mShareModel.imagePath = shareImagePath;

        mShareModel.title = getString(R.string.showhome_share_title, mEntity.getUserName());
        mShareModel.description = mEntity.getContent();

        return mShareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mEntity = getIntent().getParcelableExtra("ExtraData");
        }

        mHandler = new LoadingHandler(this);

        super.onCreate(savedInstanceState);

        mDraweeView = getView(R.id.drawee_view);

        viewShare = getView(R.id.view_toshare);
        viewShare.setAlpha(1);
        imageContainer = getView(R.id.container);
        avatar = getView(R.id.row_portrait);
        content = getView(R.id.text_view);
        userName = getView(R.id.user_name);
        worksText = getView(R.id.works_count);
        // The progress indicator stays up until a capture succeeds or initView finds no grid or no
        // images.
        showProgress();

        // A Handler created without a looper binds to the current thread, here the main thread, so
        // initView runs there 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 300);
        ImageView imageView = getView(R.id.close_btn);
        // The close button icon is a font glyph tinted with the black text colour and sized at
        // 18sp.
        imageView.setImageDrawable(new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(
                        getContext(), R.color.color_text_black),
                        "\ue654",
                        getResources().getDimension(R.dimen.sp_18))));
    }

    private void initView() {
        if (mEntity != null) {
            if (mEntity.getImageList() != null && !mEntity.getImageList().isEmpty()) {
                GridLayout layout = null;
                // Only item types 1 to 9 have a grid layout; any other value leaves layout null
                // and takes the else branch below.
                switch (mEntity.getItemType()) {
                    case 1: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image1, null);
                        break;
                    }
                    case 2: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image2, null);
                        break;
                    }
                    case 3: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image3, null);
                        break;
                    }
                    case 4: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image4, null);
                        break;
                    }
                    case 5: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image5, null);
                        break;
                    }
                    case 6: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image6, null);
                        break;
                    }
                    case 7: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image7, null);
                        break;
                    }
                    case 8: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image8, null);
                        break;
                    }
                    case 9: {
                        layout = (GridLayout) getLayoutInflater().inflate(R.layout.layout_show_home_grid_image9, null);
                        break;
                    }
                }
                if (layout != null) {
                    // Child j gets image j, so item type 3 loads images 0, 1 and 2 into the first
                    // three cells. The image list needs at least item-type entries, or get(j)
                    // throws. Each load asks for 750x750 and allows 3 retries.
                    for (int j = 0; j < mEntity.getItemType(); j++) {
                        View v = layout.getChildAt(j);
                        if (v != null) {
                            JiaSimpleDraweeView jiaSimpleDraweeView = (JiaSimpleDraweeView) v;
                            String url = ((Picture) mEntity.getImageList().get(j)).getUrl();

                            jiaSimpleDraweeView.setImageUrl(url, null,
                                    new JiaControllerListener(this, jiaSimpleDraweeView, url, 750, 3),
                                    750, 750);
                        }
                    }
                    if (imageContainer != null) {
                        imageContainer.addView(layout);
                    }
                } else {
                    // Message 0 does not raise the count. The handler still calls startSaveScreen
                    // with the current count.
                    hideProgress();
                    mHandler.sendEmptyMessage(0);

                }
            } else {
                hideProgress();
                mHandler.sendEmptyMessage(0);
            }

            avatar.setImageUrl(mEntity.getUserPhoto());
            // The campaign title goes first as "#title#", and l keeps its length so only that
            // prefix is coloured. For a title "Spring", the prefix is "#Spring#", l = 8, the span
            // covers 0..8 and the appended content stays uncoloured.
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            int l = 0;
            CampaignEntity campaignEntity = mEntity.getCampaign();
            if (campaignEntity != null) {
                String text = campaignEntity.getTitle();
                if (!TextUtils.isEmpty(text)) {
                    builder.append("#").append(text).append("#");
                    l = builder.length();
                }
            }
            if (mEntity.getContent() != null) {
                builder.append(mEntity.getContent());
            }
            if (l > 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#11C287")),
                        0, l,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.setText(builder);
            // Passes TextUtil.addEllipsis the same colour and range 0..l along with a limit of 2.
            TextUtil.addEllipsis(content, 2,
                    new ForegroundColorSpan(Color.parseColor("#11C287")), 0, l);
            // Hidden when there is neither a campaign title nor content.
            if (builder.length() == 0) {
                content.setVisibility(View.GONE);
            }
            String name = "最美装修屋主  " + mEntity.getUserName();
            userName.setText(name);
            // For 12 posts and 340 fans this reads "12篇晒家 340粉丝".
            String count = mEntity.getShowHomeCount() + "篇晒家 " + mEntity.getFansCount() + "粉丝";
            worksText.setText(count);
            // The scene value is URL-encoded ("id%3D" then the id), and the user id is added as
            // "%26userid%3D" so it stays inside scene. The page parameter is appended with a raw
            // '&' so it is a separate query parameter.
            String url = "http://qr.example/v1.2.4/hybrid/wx/generate/qr-code?scene=id%3D" +
                    mEntity.getId();
            if (MainApplication.getInstance().getLoginStatus()) {
                String user_id_2 = MainApplication.getInstance().getUserId_2();
                if (!TextUtils.isEmpty(user_id_2)) {
                    url = url + "%26userid%3D" + user_id_2;
                }
            }
            url += "&page=pages/index/index";
        }
    }

    /**
     * The height is the sum of the children's heights, so the bitmap covers the full scrolled
     * content at the scroll view's width. Children get white backgrounds so transparent areas come
     * out white. A zero width or height makes createBitmap throw, and startSaveScreen's catch
     * handles that.
     */
    public Bitmap convertViewToBitmap(ScrollView scrollView) {
        //获取scrollview实际高度
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        scrollView.layout(scrollView.getLeft(),scrollView.getTop(),
                scrollView.getRight(),scrollView.getBottom());
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Inserts the file into the MediaStore image gallery. A failed insert or an empty URI string
     * returns "". Otherwise the content URI is resolved to a file path through the DATA column.
     */
    public String createShareFile(String dataPath) {
        String realPathFromURI = "";
        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    dataPath, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            return realPathFromURI;
        }
        realPathFromURI = getRealPathFromURI(getContext(), Uri.parse(url));
        return realPathFromURI;
    }

    private static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return "";
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        } finally {
            // The cursor is closed on every path, including when a query or column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void onCloseClick(View view) {
        finish();
    }

    /**
     * Saving only works after a capture has produced shareImagePath. The toast appears only when
     * the gallery insert resolves to a path.
     */
    public void onSaveClick(View view) {
        if (!TextUtils.isEmpty(shareImagePath)) {
            String url = createShareFile(shareImagePath);
            if (!TextUtils.isEmpty(url)) {
                ToastUtil.showToast(this, "已保存到相册！");
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_showhome_share;
    }

    /**
     * Holds the activity and view weakly, so a pending load does not keep them alive after the
     * page is gone.
     */
    static class JiaControllerListener extends BaseControllerListener<ImageInfo> {
        private WeakReference<ShowHomeShareActivity> mWeakReference;
        private WeakReference<JiaSimpleDraweeView> mDraweeViewRef;
        private String mUrl;
        private int width;
        private int retry;

        public JiaControllerListener(ShowHomeShareActivity activity,
                                     JiaSimpleDraweeView jiaSimpleDraweeView,
                                     String url,
                                     int width,
                                     int retry) {
            mWeakReference = new WeakReference<>(activity);
            mDraweeViewRef = new WeakReference<>(jiaSimpleDraweeView);
            mUrl = url;
            this.width = width;
            this.retry = retry;
        }

        @Override
        public void onFinalImageSet(String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
            if (mWeakReference != null) {
                ShowHomeShareActivity activity = mWeakReference.get();
                if (activity != null) {
                    // A successful image counts as settled (message 1).
                    activity.mHandler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // With retry 3, failures one to three reload the image (retry 2, 1, 0). The fourth
            // failure drops it to -1 and reports, so an image gets at most four attempts.
            retry -= 1;
            if (retry < 0) {
                if (mWeakReference != null) {
                    ShowHomeShareActivity activity = mWeakReference.get();
                    if (activity != null) {
                        activity.mHandler.sendEmptyMessage(1);
                    }
                }
            } else if (mDraweeViewRef != null) {
                JiaSimpleDraweeView view = mDraweeViewRef.get();
                if (view != null) {
                    // Reuses this same listener, so the decremented retry budget carries over to
                    // the next attempt.
                    view.setImageUrl(mUrl, null, this, width, width);
                }
            }
        }

    }

    /**
     * count is the number of settled images. The capture is scheduled once it reaches the item
     * type, and it waits 1200 ms before drawing.
     */
    public void startSaveScreen(int count) {
        if (count >= mEntity.getItemType()) {
            viewShare.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = convertViewToBitmap(viewShare);
                        // The card bitmap is compressed into the temp directory by
                        // ImageUtil.compressByQuality. Its absolute path then feeds the preview,
                        // the base class and both share bundles.
                        File f = ImageUtil.compressByQuality(FileUtils.getTempFileDir(),
                                bitmap, 600);
                        shareImagePath = f.getAbsolutePath();
                        mDraweeView.setImageUrl("file://" + shareImagePath);
                        updateShareImage(shareImagePath);
                        // The Qzone bundle gets the single local image in an "imageUrl" list plus
                        // the post's share URL as its target. The QQ bundle gets the same path as
                        // "imageLocalUrl".
                        if (mQzoneParams != null) {
                            mQzoneParams.putInt("req_type", 1);
                            ArrayList<String> images = new ArrayList<>();
                            images.add(shareImagePath);
                            mQzoneParams.putStringArrayList("imageUrl", images);
                            mQzoneParams.putString("targetUrl", mEntity.getShareUrl());
                        }
                        if (mQQShareParams != null) {
                            mQQShareParams.putInt("req_type", 5);
                            mQQShareParams.putString("imageLocalUrl", shareImagePath);
                        }
                        hideProgress();

                    } catch (Exception e) {
                        // On any failure the trace is printed, shareImagePath keeps its old value
                        // and the progress indicator stays up.
                        e.printStackTrace();
                    }
                }
            }, 1200L);
        }
    }

    /**
     * Created in onCreate on the main thread, so messages are handled there. count lives as long
     * as the handler. Every message, whatever its what, re-checks startSaveScreen, but only what
     * == 1 advances the count.
     */
    static class LoadingHandler extends Handler {
        private int count = 0;

        WeakReference<ShowHomeShareActivity> activityRef;

        LoadingHandler(ShowHomeShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                count += 1;
            }
            if (activityRef != null) {
                ShowHomeShareActivity activity = activityRef.get();
                if (activity != null) {
                    activity.startSaveScreen(count);
                }
            }
        }
    }

    /**
     * After the base success handling, the page closes 600 ms later with a fade transition.
     */
    @Override
    public void shareSuccessFinish() {
        super.shareSuccessFinish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 600);
    }
}
