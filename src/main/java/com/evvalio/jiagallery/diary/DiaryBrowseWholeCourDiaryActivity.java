/*
 * Shows a full-screen pager of every image in one whole-course diary, opened at the image whose
 * url came in the intent. onCreate reads the extras, then initData turns each DiaryImageBean into
 * a LevelDataBean and finds the starting index. initViews then builds the pager from that list, so
 * initData must run first. Page selection keeps currentPageIndex and the "n/total" indicator in
 * step. The share button builds a ShareModel from the diary and opens the large share screen for
 * the current image.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.selsavex.android.domain.designcase.CaseBrowsePresenter;
import com.selsavex.android.domain.designcase.ICaseBrowsePresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.BrowseDiaryPagerWholeCourDiaryAdapter;
import com.evvalio.jiagallery.showhome.ShowLargeDiaryShareActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives page events from the pager it registers itself on, and acts as the presenter's view,
 * whose failure toast does nothing here.
 */
public class DiaryBrowseWholeCourDiaryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ICaseBrowsePresenter.IProductBrowseView {

    private ImageView closeBtn;

    private ImageView shareBtn;
    private TextView btnHowMuch;

    /**
     * Key for the parcelable WholeCourseDiaryDetailBean; getStartPageIntent writes it and onCreate
     * reads it back.
     */
    public static final String EXTRA_DIARY = "extra_diary";


    /**
     * Image url to open at; initData compares it with each image url to pick the starting page.
     */
    public String url;
    /**
     * Read from a "contxt" extra that getStartPageIntent does not put; when the extra is absent,
     * getStringExtra replaces the empty default with null.
     */
    public String contxt = "";

    private ICaseBrowsePresenter presenter;

    WholeCourseDiaryDetailBean mDetailBean ;
    String mContentStr = "";

    /**
     * One entry per image in the diary's all_image_list, in the same order; the adapter's pages
     * and the indicator's total both come from this list.
     */
    List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> mImgListBean = new ArrayList<>();

    /**
     * Zero-based index of the shown image: set by initData, updated by onPageSelected, and read by
     * the share listener to pick the image.
     */
    private int currentPageIndex;

    private TextView tvPageIndex;

    private ShareModel shareModel;

    /**
     * Passed as the source id when the price dialog is opened from the bottom button.
     */
    public static final String source_id = "12";

    public static Intent getStartPageIntent(Context context, String url,
                                            WholeCourseDiaryDetailBean que) {
        Intent it = new Intent(context, DiaryBrowseWholeCourDiaryActivity.class);
        it.putExtra("url", url);
        it.putExtra(EXTRA_DIARY, que);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_browse);
        url = getIntent().getStringExtra("url");
        contxt = getIntent().getStringExtra("contxt");
        mDetailBean = getIntent().getParcelableExtra(EXTRA_DIARY);
        // Must come before initViews, which hands mImgListBean to the adapter and jumps to
        // currentPageIndex.
        initData();

        presenter = new CaseBrowsePresenter();
        presenter.setView(this);

        initViews();
    }

    private void initData() {
        if (mDetailBean != null){
            List<DiaryImageBean> imgList = mDetailBean.getAll_image_list();
            // The loop keeps going after a match, so if several images share the url the last one
            // wins; with no match the index stays 0. Example: url equal to the third image's url
            // gives currentPageIndex 2.
            for(int i = 0 ;i < imgList.size();i++){
                DiaryImageBean imgBeans = imgList.get(i);
                WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean mImgbean = new WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean();
                mImgbean.setCover_url(imgBeans.getUrl());
                mImgbean.setImage(imgBeans);
                mImgListBean.add(mImgbean);
                if (imgBeans.getUrl().equals(url)){
                    currentPageIndex = i;
                }
            }
        }

    }

    private void initViews() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        closeBtn.setImageDrawable(
                FontIconUtil.getDrawable(this, R.color.white, "\ue654", R.dimen.padding_20));
        closeBtn.setOnClickListener(closeListener);
        shareBtn = (ImageView) findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(shareListener);

        tvPageIndex = (TextView) findViewById(R.id.page_index);

        btnHowMuch = findViewById(R.id.button2);
        btnHowMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("diary_picture_bottom_click");
                // The diary id is turned into a String by concatenating it with an empty string.
                DiaryBrowDialogFragment dialogFragment  = DiaryBrowDialogFragment.newInstance(DiaryBrowseWholeCourDiaryActivity.source_id, mDetailBean.getId() + "");
                dialogFragment.show(getSupportFragmentManager().beginTransaction(),"diary");
            }
        });
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.view_pager);
        if (mImgListBean != null) {
            BrowseDiaryPagerWholeCourDiaryAdapter adapter = new BrowseDiaryPagerWholeCourDiaryAdapter(getSupportFragmentManager(),mImgListBean);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentPageIndex);
            // the first page raises no selection event, so its indicator is set here
            int pageIndex = currentPageIndex;
            // A nonzero start index reaches onPageSelected through setCurrentItem, which sets the
            // indicator. Index 0 with five images calls updatePageIndex(1, 5) here.
            if((pageIndex) == 0 ){
                pageIndex++;
                updatePageIndex(pageIndex, mImgListBean.size());
            }

        }
    }

    private void updatePageIndex(int currentPage, int total) {
        if (tvPageIndex != null) {
            // Formats the current page and total into the indicator string, then enlarges the text
            // up to and including the first "/". If the string were "3/10", the span covers "3/".
            // countLength must be positive: -1 means there is no slash, and 0 leaves no number
            // before it.
            String content = getString(R.string.case_page_indicator, currentPage, total);
            int countLength = content.indexOf("/");
            SpannableString ss = new SpannableString(content);
            if (countLength > 0) {

                // AbsoluteSizeSpan(int) takes pixels, so 18dp is converted with the display
                // density first.
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
                ss.setSpan(new AbsoluteSizeSpan(textSize), 0, countLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPageIndex.setText(ss);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPageIndex = position;
        // Positions inside the list are images and show the indicator and share button. Any
        // position at or past the list size is treated as a non-image page, so both controls are
        // hidden and a different page event is tracked.
        if(position < mImgListBean.size()){
            track.onPageCreate("design_case_image_view");
            WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean levelBeans = mImgListBean.get(position);
            if(currentPageIndex < mImgListBean.size()){
                updatePageIndex(currentPageIndex+1, mImgListBean.size());
            }
            tvPageIndex.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            track.onPageCreate("design_case_image_view_quote");
            tvPageIndex.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mImgListBean == null) {
                return;
            }
            // Disabled until onResume enables it again, so repeated taps cannot launch the share
            // screen twice while it opens.
            shareBtn.setEnabled(false);
            ShareModel model = getShareModel();
            // Overwrites the diary title that getShareModel just put into description with a fixed
            // phrase; the image path is the diary cover, not the current page.
            model.description    = "装得漂亮靠本钱，写得漂亮靠本事。";
            model.imagePath = mDetailBean.getImage().getUrl();

            // Uses the page index last reported by onPageSelected (or set by initData) to choose
            // the image passed to the share screen.
            WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean diaryDetailImage = mImgListBean.get(currentPageIndex);
            String shareTitle = String.format(getString(R.string.check_in_diary_share_title),
                    mDetailBean.getTitle());
            shareTitle += model.shareUrl;
            // The content text travels to the share screen on the chosen page bean itself.
            diaryDetailImage.setContent(contxt);

            startActivity(ShowLargeDiaryShareActivity.getStartIntent(DiaryBrowseWholeCourDiaryActivity.this, mDetailBean,diaryDetailImage,model));
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        shareBtn.setEnabled(true);
    }

    /**
     * Keeps one cached ShareModel and rewrites every field on each call, so earlier overrides such
     * as the description do not survive. Returns null when no diary bean arrived. The share url
     * ends with the diary id.
     */
    private ShareModel getShareModel() {
        if (mDetailBean == null) {
            return null;
        }

        if (shareModel == null) {
            shareModel = new ShareModel();

        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = mDetailBean.getImage().getUrl();
        shareModel.sharePageName = "全程日记详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://diary.example/jxrj/detail-" + mDetailBean.getId();
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观"
                , mDetailBean.getNick_name());
        shareModel.description = mDetailBean.getTitle();
        return shareModel;
    }

    /**
     * Returns a fixed slogan for null or empty input, otherwise the input unchanged.
     */
    private String  parseShareParams(String shareParam) {
        if (TextUtils.isEmpty(shareParam)) {
            return "数百套绝美装修案例，我就要装成这个范儿！";
        }
        return shareParam;
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Fixed page id reported to the base activity.
     */
    @NonNull
    @Override
    public String getPageId() {
        return "design_diary_image_view";
    }

}
