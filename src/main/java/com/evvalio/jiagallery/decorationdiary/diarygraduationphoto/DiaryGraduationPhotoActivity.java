/*
 * Shows a diary's graduation photos in a swipeable pager with a position counter in the title, a
 * favorite toggle with a count, a share button and two buttons that open a reservation or quote
 * screen. onCreate reads the photo list, start position, diary id, favorite state and optional
 * designer from the launching intent before building views, because initView and initData read
 * those fields. Taps go through the presenter, which calls back into this view (changeTitleStatus,
 * setCollection, collected, doBid, doQuote). The bCollecting flag blocks a second favorite request
 * while one is pending. Tapping a photo slides the title and bottom bars out or back, and a long
 * press offers to save the photo to the album.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;

public class DiaryGraduationPhotoActivity extends AbsDiaryActivity implements IDiaryGraduationPhotoView, ViewPager.OnPageChangeListener, View.OnClickListener {

    private MyViewPager                     mViewPager;
    private TextView                        mTitleTextView;
    private View                            mTitleLayout;
    private ArrayList<Picture>              mGraduationPhotos;
    /**
     * True while the title and bottom bars are shown; only show() and hide() change it, and
     * changeTitleStatus uses it to pick between them.
     */
    private boolean                         bTitleStatus = true;

    private TextView                        mCollectTextView;
    private PromptToast                     mPromptToast;
    private View                            bottomView;

    private boolean                         isCollected;
    private int                             collected_count;
    /**
     * Set true by the presenter just before an add or delete favorite request; cleared on failure
     * or by setCollection. onClick ignores collect taps while it is true.
     */
    private boolean                         bCollecting;

    private SaveImagePopupWindow            mSaveImagePopupWindow;
    private String                          mSaveImageUrl;

    /**
     * Zero-based index of the page on screen, taken from the intent and then updated by
     * onPageSelected; the title counter shows it plus one.
     */
    private int                             currentPosition;

    private TextView bidButton;
    private TextView quoteButton;

    private String                          diary_id;

    private Designer designer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_graduation_photo);
        bottomView = (View) findViewById(R.id.linear_layout);
        mGraduationPhotos = (ArrayList<Picture>) getIntent().getSerializableExtra("graduation_photo");
        currentPosition = getIntent().getIntExtra("position", 0);
        diary_id = getIntent().getStringExtra("diary_id");
        // Missing extras fall back to a count of 1 and not collected; these values are shown until
        // the presenter's status reply replaces them.
        collected_count = getIntent().getIntExtra("collected_count", 1);
        isCollected = getIntent().getBooleanExtra("is_collected", false);
        // May be null, which changes the bid button's label in initView and the screen that doBid
        // opens.
        designer = getIntent().getParcelableExtra("designer");
        // Click handlers and onResume cast iPresenter to DiaryGraduationPhotoPresenter, so it must
        // be this type.
        iPresenter = new DiaryGraduationPhotoPresenter(this);
        initView();
        initData();
    }


    private void initView() {
       findViewById(R.id.ibtn_right).setOnClickListener(this);
       findViewById( R.id.ibtn_back).setOnClickListener(this);
    /*
     * 绑定滚动视图控件
     *  */
        mViewPager = (MyViewPager) findViewById(R.id.vp_graduation_photo);

         /*
        * 绑定标题文本控件
        * */
        mTitleTextView = (TextView) findViewById(R.id.tv_title_bar);
        mCollectTextView = (TextView) findViewById(R.id.tv_collect);
        mCollectTextView.setOnClickListener(this);
        mTitleLayout = findViewById(R.id.title_bar);
        mPromptToast = new PromptToast(this);

       /*
        * 给buttons设置监听
        * */
        bidButton=(TextView) findViewById(R.id.button_1);
        bidButton.setOnClickListener(this);
        quoteButton = (TextView) findViewById(R.id.button_2);
        quoteButton.setOnClickListener(this);
        quoteButton.setText(R.string.get_free_quote);
        // With a designer the label depends on whether they are registered; without one it depends
        // on whether the location manager includes the current city.
        if (designer != null) {
            bidButton.setText(designer.isRegisterDesigner()?R.string.ask_for_design: R.string.order_free_design);
        } else {
            bidButton.setText(JiaLocationManager.getInstance().isIncludeCity(this) ?R.string.design_reservation: R.string.order_free_design);
        }

    }

    private void initData(){
        // The adapter is set before setCurrentItem so the start index is valid; false jumps there
        // without a scroll animation.
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentPosition, false);

        //设置标题和内容
        setTitleAndContent();

        // Paints the icon and count from the intent values and resets bCollecting.
        setCollection(isCollected, collected_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到界面时都要重新判断是否登录
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((DiaryGraduationPhotoPresenter)iPresenter).isCollection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 100 refreshes the favorite status; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ((DiaryGraduationPhotoPresenter)iPresenter).isCollection();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        //设置标题和内容
        setTitleAndContent();
    }

    public void setTitleAndContent() {
        // For example, currentPosition 0 with 5 photos gives "毕业照（1/5）".
        mTitleTextView.setText("毕业照" + "（" + (currentPosition+1) + "/" + mGraduationPhotos.size() + "）");
    }

    public void changeTitleStatus() {
        if (getTitleStatus()) { //now visibility
            hide();
        } else {
            show();
        }
    }

    public boolean getTitleStatus() {
        return bTitleStatus;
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

        // Any status reply or finished toggle ends the pending state, so the collect button
        // responds again.
        bCollecting = false;

        this.isCollected = isCollected;
        this.collected_count = collected_count;
        Drawable drawable;

        if(isCollected) {
            drawable = getResources().getDrawable(R.drawable.icon_collected);
        }else {
            drawable = getResources().getDrawable(R.drawable.icon_uncollected);
        }
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // intrinsic size.
        if(drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCollectTextView.setCompoundDrawables(drawable, null, null, null);
        // Counts above 9999 are capped for display: 12000 shows "9999+", while 42 shows "42".
        mCollectTextView.setText(String.format("%s", this.collected_count > 9999 ? "9999+" : this.collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        this.isCollected = isCollected;

        // The local count moves by one rather than being fetched again; setCollection then redraws
        // the icon and text and clears bCollecting.
        if (isCollected) {
            mPromptToast.setText(getString(R.string.collect_success));
            collected_count++;
        } else {
            mPromptToast.setText(getString(R.string.uncollect_success));
            collected_count--;
        }

        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        this.bCollecting = bCollecting;
    }

    @Override
    public void doBid() {
        Intent intent;
        // Both designer branches open the same reservation screen with source type 306; openAlipay
        // equal to 1 only adds the extra_open_alipay flag. Without a designer a fill-in form opens
        // with source type 204.
        if (designer != null) {
            if (designer.getOpenAlipay() == 1) {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), diary_id);
                intent.putExtra("extra_open_alipay", true);
                intent.putExtra("source_from_type", 306);
                if (designer.isRegisterDesigner()) {
                    // Passes the label initView chose for the bid button as the title of the next
                    // screen.
                    intent.putExtra("extra_title", bidButton.getText().toString());
                }
            }else {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), diary_id);
                intent.putExtra("source_from_type", 306);
                if (designer.isRegisterDesigner()) {
                    intent.putExtra("extra_title", bidButton.getText().toString());
                }
            }
        }  else {
            intent = ReservationFillInActivity.getStartIntentFromDiary(this, diary_id);
            intent.putExtra("source_from_type", 204);
        }
        startActivity(intent);
    }

    @Override
    public void doQuote() {
        // The quote screen receives the diary id as its source entity, with source type 12.
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", diary_id);
        intent.putExtra("source_from_type", 12);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_right:
                ((IDiaryPresenter)iPresenter).share();
                break;
            case R.id.tv_collect:
                // While a favorite request is pending, further taps send nothing.
                if (!bCollecting) {
                    ((DiaryGraduationPhotoPresenter)iPresenter).collect();
                }
                break;
            case R.id.button_1:
                ((DiaryGraduationPhotoPresenter)iPresenter).doBid();
                break;
            case R.id.button_2:
                ((DiaryGraduationPhotoPresenter)iPresenter).doQuote();
                break;
            default:
                break;
        }

    }


    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends PagerAdapter implements OnPhotoTapListener, View.OnLongClickListener {

        @Override
        public int getCount() {
            // A missing photo list gives zero pages instead of failing.
            return mGraduationPhotos == null ? 0 : mGraduationPhotos.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated anew for its position; destroyItem removes it from the
            // container again.
            View view = View.inflate(DiaryGraduationPhotoActivity.this, R.layout.fragment_diary_image, null);

            JiaPhotoDraweeView imageView = (JiaPhotoDraweeView) view.findViewById(R.id.iv_image);
            Picture picture = mGraduationPhotos.get(position);

            imageView.setImageUrl(picture.getUrl());
            container.addView(view);

            // The adapter is the single tap and long-press listener for all pages, so the tag
            // tells it which picture was pressed.
            imageView.setTag(picture);
            imageView.setOnPhotoTapListener(this);
            imageView.setOnLongClickListener(this);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own root view, so identity is the match.
            return view == object;
        }

        @Override
        public boolean onLongClick(View v) {
            Picture picture = (Picture)v.getTag();
            saveImage(picture.getUrl());
            return false;
        }

        /**
         * Forwards to the presenter's setTitleStatus, which calls changeTitleStatus to slide the
         * bars out or back.
         */
        @Override
        public void onPhotoTap(View view, float x, float y) {
        /*
        * 切换标题栏和底部栏的显示状态
        * */
            ((DiaryGraduationPhotoPresenter) iPresenter).setTitleStatus();
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(final String url) {

        // The popup is created only once. Its click handler reads the url of the latest
        // long-press from a field.
        mSaveImageUrl = url;
        // The popup is built lazily on the first long press and reused afterwards.
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image loads asynchronously; only a non-null bitmap is written to the
                    // album and confirmed with a toast, while the popup is dismissed at once
                    // without waiting.
                    ImageRequestUtil.requestImage(mSaveImageUrl, new AbsDataSubscriberListener(){
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap != null) {
                                Util.flushAlbum(getContext(), bitmap);
                                mPromptToast.setText("图片保存成功");
                            }
                        }
                    });
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        // Anchored to the pager that holds the pressed photo.
        mSaveImagePopupWindow.show(mViewPager);
    }
    /**
     * 显示顶部状态栏
     */
    private void show() {
        AnimatorSet set = new AnimatorSet();
        // The title bar slides down from one bar-height above and the bottom bar up from one
        // bar-height below, both over 500 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(mTitleLayout, "translationY", -mTitleLayout.getHeight(), 0),
                ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.getHeight(), 0));
        set.setDuration(500);
        set.start();

        // The flag flips when the animation starts, not when it ends, so a quick second tap
        // already runs the opposite animation.
        bTitleStatus = true;
    }

    /**
     * 隐藏顶部状态栏
     */
    private void hide() {

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mTitleLayout, "translationY", 0, -mTitleLayout.getHeight()),
                ObjectAnimator.ofFloat(bottomView, "translationY", 0, bottomView.getHeight()));
        set.setDuration(500);
        set.start();

        bTitleStatus = false;
    }

    @Override
    public String getName() {
        return getString(R.string.complete_decoration_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.complete_decoration_page_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
