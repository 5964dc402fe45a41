/*
 * Shows a diary's sections as pages in a swipeable pager, opening at the page index passed in the
 * launching intent. It keeps the current section index so that page tracking, the object id and
 * sharing all refer to the section on screen. getStartPageIntent packs the diary, start index and
 * id as intent extras, onCreate reads them once, and initViews then wires the views. When the
 * diary has a designer, a bar with the designer's photo and counts is shown in place of the bottom
 * dialog button. Tapping the photo opens the designer's profile, and the bar's button starts a
 * reservation flow.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.domain.designcase.CaseBrowsePresenter;
import com.selsavex.android.domain.designcase.ICaseBrowsePresenter;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.BrowseDiaryPagerAdapter;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.showhome.ShowLargeLiveDiaryShareActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DiaryBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ICaseBrowsePresenter.IProductBrowseView {

    public static final String PAGE_INDEX = "page_index";
    public static final String EXTRA_DIARY = "extra_diary";
    /**
     * Index into the diary's section list for the page on screen. It is seeded from the intent,
     * updated by onPageSelected, and read by getObjectId and doShare.
     */
    private int currentPageIndex;
    private ICaseBrowsePresenter presenter;
    private TextView tvPageIndex;
    private ShareModel shareModel;

    private ImageView closeBtn;
    private ImageView shareBtn;
    private TextView btnHowMuch;
    /**
     * Sent with id to DiaryBrowDialogFragment when the bottom button is tapped.
     */
    public static final String source_id = "33";
    public String id;
    private DiaryDetailBean mDiary;
    private RelativeLayout mBowRl;
    private JiaSimpleDraweeView mDvHead;
    private TextView mTitleTv, mReservationTv, mWordTv;
    private Button mGoDesignBtn;
    /**
     * Builds the intent that onCreate reads: the index under PAGE_INDEX, the diary as a parcelable
     * under EXTRA_DIARY, and the id under the literal key "id".
     */
    public static Intent getStartPageIntent(Context context, int index, String id, DiaryDetailBean diary) {
        Intent intent = new Intent(context, DiaryBrowseActivity.class);
        intent.putExtra(PAGE_INDEX, index);
        intent.putExtra(EXTRA_DIARY, diary);
        intent.putExtra("id", id);
        return intent;
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DiaryBrowseActivity.this.finish();
        }
    };

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mDiary == null) {
                return;
            }
            // Disabling the button stops repeated taps from opening the share screen twice;
            // onResume enables it again when the user comes back.
            shareBtn.setEnabled(false);
            doShare();
        }
    };

    View.OnClickListener reservationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mDiary == null) {
                return;
            }
            navigateToReservation();
        }
    };

    View.OnClickListener goDesignListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mDiary == null) {
                return;
            }
            Designer designer = mDiary.getDesigner();
            if (designer != null) {
                // The designer's user id is held as a string and parsed to an int for the profile
                // intent.
                Intent intent = InfoDesignActivity.getStartIntent(DiaryBrowseActivity.this, Integer.parseInt(designer.getUserId()));
                intent.putExtra("source", "diary_detail_image");
                startActivity(intent);
            }
        }
    };

    /**
     * Reports the id of the section currently shown, so tracking follows the swiped page; with no
     * diary it falls back to the base class value.
     */
    @Override
    protected String getObjectId() {
        if (mDiary != null) {
            return mDiary.getDiarySectionList().get(currentPageIndex).getId();
        } else {
            return super.getObjectId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_browse);
        // Defaults to the first page when the extra is absent.
        currentPageIndex = getIntent().getIntExtra(PAGE_INDEX, 0);
        // Stays null when no diary extra was passed; initViews then sets no adapter and the click
        // handlers return early.
        mDiary = getIntent().getParcelableExtra(EXTRA_DIARY);
        id = getIntent().getStringExtra("id");
        // The presenter is given this activity as its view, and showFailedToast is its callback.
        presenter = new CaseBrowsePresenter();
        presenter.setView(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart to the disable in shareListener, so sharing works again after returning from
        // the share screen.
        shareBtn.setEnabled(true);
    }

    private void initViews() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        // The close icon is drawn in white from an icon-font glyph, sized by padding_20.
        closeBtn.setImageDrawable(FontIconUtil.getDrawable(this, R.color.white, "\ue654", R.dimen.padding_20));
        closeBtn.setOnClickListener(closeListener);

        shareBtn = (ImageView) findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(shareListener);

        tvPageIndex = (TextView)findViewById(R.id.page_index);
        btnHowMuch = (TextView) findViewById(R.id.button2);
        btnHowMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("diary_picture_bottom_click");
                // The "id" field is read from the "id" intent extra in onCreate, so it is null
                // when the extra is absent.
                DiaryBrowDialogFragment dialogFragment = DiaryBrowDialogFragment.newInstance(source_id, id);
                // The dialog is shown through a new transaction under the tag "diary".
                dialogFragment.show(getSupportFragmentManager().beginTransaction(), "diary");
            }
        });
        mBowRl = (RelativeLayout) findViewById(R.id.relative_layout);
        mDvHead = (JiaSimpleDraweeView) findViewById(R.id.dv_designer_icon);
        mTitleTv = (TextView) findViewById(R.id.text_view_1);
        mReservationTv = (TextView) findViewById(R.id.text_view_2);
        mWordTv = (TextView) findViewById(R.id.text_view_3);
        mGoDesignBtn = (Button) findViewById(R.id.button);

        mDvHead.setOnClickListener(goDesignListener);
        // The designer photo opens the profile, and the bar's button starts a reservation.
        mGoDesignBtn.setOnClickListener(reservationListener);

        MyViewPager viewPager = (MyViewPager)findViewById(R.id.view_pager);
        if (mDiary != null) {
            viewPager.setAdapter(new BrowseDiaryPagerAdapter(getSupportFragmentManager(), mDiary));
            // The listener is added before setCurrentItem, so a non-zero start index fires
            // onPageSelected, which fills in the indicator.
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentPageIndex);
            // Setting index 0 on a new pager is no change of page, so onPageSelected does not run;
            // the indicator is filled in directly for that case.
            if (currentPageIndex == 0) {
                updatePageIndex(currentPageIndex+1, mDiary.getDiarySectionList().size());
            }
            if (mDiary.getDesigner() != null) {
                Designer designer = mDiary.getDesigner();
                mTitleTv.setText(designer.getAccountName());
                // The works count is the sum of three counters; for example, 3 inspirations, 5
                // cases and 2 strategies show as 10.
                int designerAll = designer.getInspirationCount() + designer.getCaseCount() + designer.getStrategyCount();
                if (designer != null) {
                    // The designer bar is shown and the bottom dialog button is hidden, so only
                    // one of them is visible at a time.
                    mBowRl.setVisibility(View.VISIBLE);
                    btnHowMuch.setVisibility(View.GONE);
                    mDvHead.setImageUrl(designer.getPhoto());
                    mReservationTv.setText(getString(R.string.designer_reservation_case_brow, designer.getReservationCount()));
                    mWordTv.setText(getString(R.string.case_page_number_of_works_case_browse, designerAll));
                } else {
                    mBowRl.setVisibility(View.GONE);
                    btnHowMuch.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Formats the "current/total" indicator from case_page_indicator and enlarges the leading
     * part. If the string comes out as "3/12", the slash is at index 1, so the span covers "3/".
     * Nothing happens before the views are bound.
     */
    private void updatePageIndex(int current, int total) {
        if (tvPageIndex != null) {
            String indexStr = getString(R.string.case_page_indicator, current, total);
            int index = indexStr.indexOf("/");
            final SpannableString spannableString = new SpannableString(indexStr);
            // With no slash, or a slash at the very start, the text is shown without any enlarged
            // span.
            if (index > 0) {
                // enlarge the current page number up to and including the slash
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        18, getResources().getDisplayMetrics());
                // AbsoluteSizeSpan(int) takes pixels, hence the conversion from 18dp above.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
                spannableString.setSpan(sizeSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPageIndex.setText(spannableString);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updates currentPageIndex, logs a page view for the newly selected position, and refreshes
     * the indicator and share button.
     */
    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
        // Positions inside the section list show the indicator and share button, while positions
        // at or past its end hide both.
        if (position < mDiary.getDiarySectionList().size()) {
            Attachment attachment = new Attachment();
            DiarySectionBean diarySectionBean = mDiary.getDiarySectionList().get(position);
            // An empty section id is left out of the tracking attachment.
            if (!TextUtils.isEmpty(diarySectionBean.getId())) {
                attachment.putObjectId(diarySectionBean.getId());
            }
            track.onPageCreate("page_diary_picture", null, attachment);
            if (currentPageIndex <  mDiary.getDiarySectionList().size()) {
                updatePageIndex(currentPageIndex+1,  mDiary.getDiarySectionList().size());
            }
            tvPageIndex.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            // In this branch position is at least the section count, so there is no section
            // whose id could be attached.
            Attachment attachment = new Attachment();
            track.onPageCreate("page_diary_picture", null, attachment);
            tvPageIndex.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_diary_picture";
    }

    @Override
    public void showFailedToast() {

    }


    /**
     * The share model carries the diary cover as its image, and the section on screen is passed
     * with it to the share screen.
     */
    private void doShare() {
        getShareModel().imagePath = mDiary.getCoverUrl();
        DiarySectionBean mDiaryItem = mDiary.getDiarySectionList().get(currentPageIndex);
        startActivity(ShowLargeLiveDiaryShareActivity.getStartIntent(this, mDiary, mDiaryItem, shareModel));
        // Replaces the default activity transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Creates the model lazily and reuses it, overwriting its fields on each call. userId is
     * written only when the logged-in user id is non-empty, so otherwise it keeps any earlier
     * value.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "入住日记详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        // The share link is built by appending the diary id.
        shareModel.shareUrl = "http://share.example/live-diary/" + mDiary.getId();
        // The diary's nickname fills the %s in the title.
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", mDiary.getNickName());
        shareModel.description = mDiary.getTitle();
        return shareModel;
    }

    /**
     * Picks a reservation screen from the designer's flags and does nothing when there is no diary
     * or no designer. A registered designer with getOpenAlipay() == 1 opens
     * NewDesignReservationActivity2 with the alipay and change-designer flags set. Other
     * registered designers open the same screen with only the title. Unregistered designers open
     * ReservationFillInActivity with source type 214.
     */
    public void navigateToReservation() {
        if (mDiary == null) {
            return;
        }
        Designer designer = mDiary.getDesigner();
        if (designer != null) {
            // The title depends on the registration flag and is attached only on the two
            // registered paths.
            String title = designer.isRegisterDesigner() ? getResources().getString(R.string.ask_for_design) : getResources().getString(R.string.order_free_design);
            Intent intent = null;
            if (designer.isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromDiary(DiaryBrowseActivity.this, designer.getUserId(), mDiary.getId());
                    intent.putExtra("source_from_type", 312);
                    intent.putExtra("extra_open_alipay", true);
                    intent.putExtra("extra_canchange_designer", true);
                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromDiary(DiaryBrowseActivity.this, designer.getUserId(), mDiary.getId());
                    intent.putExtra("source_from_type", 312);
                    intent.putExtra("extra_title", title);
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromDiary(DiaryBrowseActivity.this, mDiary.getId());
                intent.putExtra("source_from_type", 214);
            }
            // Every path that builds an intent tags it with the same source_key.
            intent.putExtra("source_key", "diary_detail");
            startActivity(intent);
        }
    }
}
