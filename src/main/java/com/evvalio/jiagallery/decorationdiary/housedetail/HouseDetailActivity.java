/*
 * Shows one house image with its type label and a favourite counter for a decoration diary, acting
 * as the view that HouseDetailPresenter drives. The house data either arrives serialized in the
 * launching intent and is shown at once by initData, or only its id arrives, and then the
 * presenter fetches it and calls setHouseDetail followed by initData. Favourite state is
 * re-queried on each onResume while a user id exists. Taps on the counter go through the
 * presenter, and bCollecting ignores further taps until setCollection or setbCollecting(false)
 * clears it. A photo tap slides the title bar and label in or out, and a long press offers to save
 * the loaded bitmap.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.example.circlefriends.myorfriendalbum.uk.co.senab.photoview.PhotoView;
import com.example.circlefriends.myorfriendalbum.uk.co.senab.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.model.CommunityInfoResult;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;

public class HouseDetailActivity extends AbsDiaryActivity implements IHouseDetailView, View.OnClickListener, View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Used as the medium zoom level, with the maximum one step above it, so 3x and 4x.
     */
    private static final float SCALE_MAX = 3f;
    private TextView mTitleTextView;
    private PhotoView mHouseDetailImageView;
    private TextView mHouseDetailTextView;
    private TextView mCollectTextView;
    private View mTitleLayout;
    /**
     * Stays null until the intent supplies it or setHouseDetail builds it; initData dereferences
     * it, so it must be set first.
     */
    private CommunityInfoResult.CommunityInfo.HouseDetail houseDetail;
    private String diary_id;
    private boolean isCollected;
    private int collected_count;
    /**
     * True while the title bar is on screen; it starts true because the layout shows the bar.
     */
    private boolean bTitleStatus = true;
    private SaveImagePopupWindow mSaveImagePopupWindow;
    private PromptToast mPromptToast;
    /**
     * Filled only when image loading finishes; while null, a long press does nothing and saving is
     * skipped.
     */
    private Bitmap mImageBitmap;
    private String house_detail_id;
    /**
     * True from sending a collect or uncollect request until its result or failure arrives.
     */
    private boolean bCollecting;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_detail);
        houseDetail = (CommunityInfoResult.CommunityInfo.HouseDetail) getIntent().getSerializableExtra("houseDetail");
        house_detail_id = getIntent().getStringExtra("house_detail_id");
        diary_id = getIntent().getStringExtra("diary_id");
        // Falls back to 1 when the extra is absent.
        collected_count = getIntent().getIntExtra("collected_count", 1);
        title = getIntent().getStringExtra("title");

        // The presenter must exist before the branch below, which may ask it to fetch the details.
        iPresenter = new HouseDetailPresenter(this);
        initView();
        if (houseDetail != null) {
            initData();
        } else {
            ((HouseDetailPresenter) iPresenter).getHouseDetail();
        }
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);

        mTitleLayout = findViewById(R.id.title_bar);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mHouseDetailImageView = (PhotoView) findViewById(R.id.iv_house_detail);
        mHouseDetailTextView = (TextView) findViewById(R.id.tv_house_type);
        mCollectTextView = (TextView) findViewById(R.id.tv_collect);
        mCollectTextView.setOnClickListener(this);
        // Counts above 9999 are capped in the text, so 12000 shows "9999+" and 42 shows "42".
        mCollectTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));

        mHouseDetailImageView.setOnLongClickListener(this);
        mHouseDetailImageView.setOnPhotoTapListener(this);
        mHouseDetailImageView.setMaximumScale(SCALE_MAX + 1);
        mHouseDetailImageView.setMediumScale(SCALE_MAX);
        mPromptToast = new PromptToast(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the ids below are specific to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                ((IHouseDetailPresenter) iPresenter).share();
                break;
            case R.id.tv_collect:
                // Ignores taps while a favourite request is in flight.
                if (!bCollecting) {
                    ((IHouseDetailPresenter) iPresenter).collect();
                    // This still reads the state from before the request, because the response has
                    // not arrived yet, so an already collected diary is logged as a removal. The
                    // event is logged even when the presenter sends the user to log in instead.
                    if (isCollected()) {
                        track.trackUserAction("Favorite_Diary", new Attachment().putAction("取消收藏日记").putObjectId(diary_id).putValue
                                ("is_favorite", "false"));
                    } else {
                        track.trackUserAction("Favorite_Diary", new Attachment().putAction("收藏日记").putObjectId(diary_id)
                                .putValue
                                        ("is_favorite", "true"));
                    }
                }
                break;
        }
    }

    @Override
    public void setHouseDetail(HouseDetailResult houseDetailResult) {
        // Builds a fresh HouseDetail that copies only name, cover_url and type from the response's
        // house_info.
        houseDetail = new CommunityInfoResult.CommunityInfo.HouseDetail();
        houseDetail.name = houseDetailResult.house_detail.house_info.name;
        houseDetail.cover_url = houseDetailResult.house_detail.house_info.cover_url;
        houseDetail.type = houseDetailResult.house_detail.house_info.type;
    }

    @Override
    public String getHouseDetailId() {
        return house_detail_id;
    }

    @Override
    public void initData() {
        // When the title extra is null or empty, the community_name extra is shown instead.
        if (Util.isNullOrEmpty(title)) {
            mTitleTextView.setText(getIntent().getStringExtra("community_name"));
        } else {
            mTitleTextView.setText(title);
        }


        // The image loads asynchronously, and the label text below is set without waiting for it.
        ImageLoader.getInstance().displayImage(houseDetail.cover_url, mHouseDetailImageView,
                MainApplication.getDefaultLoadImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mImageBitmap = loadedImage;

                        if (loadedImage != null) {
                            // Reads the vertical scale of the image matrix to get the drawn image
                            // height. For a 1000px view, a 400px bitmap and scale 1.5, the image
                            // draws at 600px and leaves 400px spare. Half of that, 200px, is the
                            // band below the image when it is centred. Subtracting the text size
                            // (say 40px) and 5dp (say 15px) gives a bottom padding of 145px.
                            float[] f = new float[9];
                            mHouseDetailImageView.getImageMatrix().getValues(f);
                            float scaleY = f[Matrix.MSCALE_Y];
                            int padding = mHouseDetailImageView.getMeasuredHeight() - Math.round(loadedImage.getHeight() * scaleY);
                            mHouseDetailTextView.setPadding(0, 0, 0, padding / 2 - Math.round(mHouseDetailTextView.getTextSize() + TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
                        }
                    }
                });

        mHouseDetailTextView.setText(houseDetail.type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in user has favourite state to fetch. Running this on every resume also
        // refreshes the state after returning from other screens.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((HouseDetailPresenter) iPresenter).isCollection();
        }
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getDiaryId() {
        return diary_id;
    }

    @Override
    public boolean isCollected() {
        return isCollected;
    }

    @Override
    public void setCollection(boolean isCollected, int collected_count) {
        // Clears the in-flight guard, stores the server values, then redraws the star (solid if
        // collected, hollow if not) and the capped counter.
        bCollecting = false;
        this.isCollected = isCollected;
        this.collected_count = collected_count;
        Drawable drawable;
        if (isCollected) {
            drawable = getResources().getDrawable(R.drawable.five_star_solid);
        } else {
            drawable = getResources().getDrawable(R.drawable.five_star_hollow);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCollectTextView.setCompoundDrawables(drawable, null, null, null);
        mCollectTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        // Runs after a collect or uncollect request succeeds and adjusts the count locally by one.
        // Collecting at 9999 gives 10000 and shows "9999+"; uncollecting at 5 gives 4.
        // setCollection then repaints the star and releases bCollecting.
        this.isCollected = isCollected;
        if (isCollected) {
            mCollectTextView.setText(String.format("%s", ++collected_count > 9999 ? "9999+" : collected_count));
        } else {
            mCollectTextView.setText(String.format("%s", --collected_count));
        }
        setCollection(isCollected, collected_count);
    }

    @Override
    public void changeTitleStatus() {
        if (getTitleStatus()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public boolean getTitleStatus() {
        return bTitleStatus;
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        this.bCollecting = bCollecting;
    }

    /**
     * Slides the title bar down from one bar height above, and the label back from an offset equal
     * to its top, to rest over 1000 ms. The flag flips when the animation starts, not when it
     * ends.
     */
    private void show() {
        AnimatorSet bouncer = new AnimatorSet();
        ObjectAnimator ivAnim = ObjectAnimator.ofFloat(mTitleLayout, "translationY", -mTitleLayout.getHeight(), 0);
        ObjectAnimator llAnim = ObjectAnimator.ofFloat(mHouseDetailTextView, "translationY",
                mHouseDetailTextView.getTop(), 0);
        bouncer.playTogether(ivAnim, llAnim);
        bouncer.setDuration(1000);
        bouncer.start();
        bTitleStatus = true;
    }

    /**
     * Mirror of show: it moves both views off by the same distances and marks the title as hidden.
     */
    private void hide() {
        AnimatorSet bouncer = new AnimatorSet();
        ObjectAnimator ivAnim = ObjectAnimator.ofFloat(mTitleLayout, "translationY", 0, -mTitleLayout.getHeight());
        ObjectAnimator llAnim = ObjectAnimator.ofFloat(mHouseDetailTextView, "translationY",
                0, mHouseDetailTextView.getTop());
        bouncer.playTogether(ivAnim, llAnim);
        bouncer.setDuration(1000);
        bouncer.start();
        bTitleStatus = false;
    }

    /**
     * Creates the popup once and reuses it. Its button saves the bitmap through Util.flushAlbum,
     * shows a success prompt, then closes the popup.
     */
    private void saveImage() {
        if (null == mSaveImagePopupWindow) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageBitmap != null) {
                        Util.flushAlbum(HouseDetailActivity.this, mImageBitmap);
                        mPromptToast.setText("保存成功");
                    }
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        mSaveImagePopupWindow.show(mHouseDetailTextView);
    }

    @Override
    public boolean onLongClick(View v) {
        if (mImageBitmap != null)
            saveImage();
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((HouseDetailPresenter) iPresenter).setTitleStatus();
    }

    @Override
    public String getName() {
        return getString(R.string.house_construction_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.house_construction_page_id);
    }
}
