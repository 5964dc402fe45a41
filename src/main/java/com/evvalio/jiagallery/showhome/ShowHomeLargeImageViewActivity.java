/*
 * Shows the images of one show-home entry full screen in a swipeable pager, with a page counter,
 * close and share buttons, a quote dialog and a designer panel that leads to a reservation.
 * getStartPageIntent packs the start page, the entity and an id into the Intent. onCreate reads
 * them back before initViews wires the views and the adapter. Page selection updates
 * currentPageIndex, which doShare later uses to choose the single image it shares. The share
 * button disables itself on click and onResume re-enables it, so each tap opens at most one share
 * screen until the user returns.
 */
package com.evvalio.jiagallery.showhome;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.fragment.CaseQuoteFragment;
import com.evvalio.jiagallery.diary.DiaryBrowDialogFragment;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShowHomeLargeImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys shared by getStartPageIntent and onCreate; the id extra uses the literal
     * "id" instead.
     */
    public static final String EXTRA_DATA = "extra_data";
    public static final String PAGE_INDEX = "page_index";
    /**
     * Passed together with id to DiaryBrowDialogFragment when the quote button is tapped.
     */
    public static final String source_id = "34";

    private ImageView closeBtn;
    private ImageView shareBtn;
    private ShareModel shareModel;
    private TextView btnHowMuch;
    private TextView tvPageIndex;
    private JiaSimpleDraweeView mDvHead;
    private TextView mTitleTv;
    private TextView mReservationTv;
    private TextView mWordTv;
    private Button mGoDesignBtn;
    private RelativeLayout mBowRl;
    private ShowHomeEntity entity;
    /**
     * Zero-based pager position; it starts from the intent extra, onPageSelected changes it, and
     * doShare reads it.
     */
    private int currentPageIndex;
    public String id;

    /**
     * The entity is read back with getParcelableExtra in onCreate, so it travels as a Parcelable
     * copy.
     */
    public static Intent getStartPageIntent(Context context, int pageIndex, String id, ShowHomeEntity entity) {

        Intent intent = new Intent(context, ShowHomeLargeImageViewActivity.class);
        intent.putExtra(PAGE_INDEX, pageIndex);
        intent.putExtra(EXTRA_DATA, entity);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_browse);

        // Defaults to the first page when the extra is absent.
        currentPageIndex = getIntent().getIntExtra(PAGE_INDEX, 0);
        entity = getIntent().getParcelableExtra(EXTRA_DATA);
        id = getIntent().getStringExtra("id");
        // Must run after the extras are read, because initViews uses entity and currentPageIndex.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disable done by shareListener, so sharing works again after returning from
        // the share screen.
        shareBtn.setEnabled(true);
    }

    private void initViews() {

        closeBtn = (ImageView) findViewById(R.id.close_btn);
        closeBtn.setImageDrawable(FontIconUtil.getDrawable(this, R.color.white, "\ue654", R.dimen.padding_20));
        closeBtn.setOnClickListener(closeListener);

        shareBtn = (ImageView) findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(shareListener);

        tvPageIndex = (TextView) findViewById(R.id.page_index);

        btnHowMuch = (TextView) findViewById(R.id.button2);
        btnHowMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("show_home_picture_quote_click");
                // The dialog is keyed by source_id plus the id extra, not by the entity.
                DiaryBrowDialogFragment.newInstance(source_id, id).show(getSupportFragmentManager().beginTransaction(), "diary");
            }
        });

        mBowRl = (RelativeLayout) findViewById(R.id.relative_layout);
        mDvHead = (JiaSimpleDraweeView) findViewById(R.id.dv_designer_icon);
        mTitleTv = (TextView) findViewById(R.id.text_view_1);
        mReservationTv = (TextView) findViewById(R.id.text_view_2);
        mWordTv = (TextView) findViewById(R.id.text_view_3);
        mGoDesignBtn = (Button) findViewById(R.id.button);
        mDvHead.setOnClickListener(goDesignListener);
        mGoDesignBtn.setOnClickListener(reservationListener);

        MyViewPager pager = (MyViewPager) findViewById(R.id.view_pager);

        // With a null entity the pager gets no adapter, and the counter and designer panel keep
        // their layout defaults.
        if (entity != null) {
            pager.setAdapter(new LargeImageViewPagerAdapter(getSupportFragmentManager(), entity));
            // The listener is added before setCurrentItem, so a non-zero start index fires
            // onPageSelected, which fills in the counter.
            pager.addOnPageChangeListener(this);
            pager.setCurrentItem(currentPageIndex);

            // Selecting page 0 on a fresh pager is not a change of page, so onPageSelected does
            // not fire and the counter is set here, for example "1/5" for five images.
            if (currentPageIndex == 0) {
                updatePageIndex(currentPageIndex + 1, entity.getImageList().size());
            }

            // The designer panel is filled only when the entity is flagged as a designer entry and
            // carries a designer; otherwise visibility stays as the layout defines it.
            if (entity.isDesigner()) {
                if (entity.getDesigner() != null) {
                    Designer designer = entity.getDesigner();
                    mTitleTv.setText(designer.getAccountName());
                    // Works count shown in the panel, for example 3 inspirations + 2 cases + 1
                    // strategy = 6.
                    int sum = designer.getInspirationCount() + designer.getCaseCount() + designer.getStrategyCount();
                    if (designer != null) {
                        mBowRl.setVisibility(View.VISIBLE);
                        btnHowMuch.setVisibility(View.GONE);
                        mDvHead.setImageUrl(designer.getPhoto());
                        mReservationTv.setText(getString(R.string.designer_reservation_case_brow, designer.getReservationCount()));
                        mWordTv.setText(getString(R.string.case_page_number_of_works_case_browse, sum));
                    } else {
                        mBowRl.setVisibility(View.GONE);
                        btnHowMuch.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * currentIndex is one-based. The text up to and including the first "/" is enlarged to 18dp.
     * For "2/5" this enlarges "2/". If the slash is missing or comes first, the text stays plain.
     */
    private void updatePageIndex(int currentIndex, int pageCount) {

        if (null != tvPageIndex) {
            String showValue = getString(R.string.case_page_indicator, currentIndex, pageCount);

            int splashIndex = showValue.indexOf("/");
            SpannableString ss = new SpannableString(showValue);
            if (splashIndex > 0) {

                // Converts 18dp to pixels for the current screen density, because AbsoluteSizeSpan
                // here takes pixels.
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
                ss.setSpan(new AbsoluteSizeSpan(textSize), 0, splashIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tvPageIndex.setText(ss);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
        List<Picture> images = entity.getImageList();
        int imageCount = images.size();
        // Positions inside the image list show the counter and share button; any other position
        // counts as the quote page and hides both.
        if (position < imageCount) {
            track.onPageCreate("design_case_image_view");
            Picture pageItem = images.get(position);
            if (currentPageIndex < imageCount) {
                updatePageIndex(currentPageIndex + 1, imageCount);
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

    /**
     * Closing only finishes this activity; nothing is returned to the caller.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Disabled before the null check, so with a null entity the button stays disabled
            // until onResume.
            v.setEnabled(false);
            if (entity == null) {
                return;
            }
            doShare();
        }
    };

    View.OnClickListener reservationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (entity == null) {
                return;
            }
            Attachment attachment = new Attachment();
            // Tags the tracking event with the current user's id before navigating.
            attachment.putObjectId(MainApplication.getInstance().getUserId_2());
            track.trackButton("show_home_picture_require_click", attachment);
            navigateToReservation();
        }
    };

    View.OnClickListener goDesignListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (entity == null) {
                return;
            }
            Designer designer = entity.getDesigner();
            if (designer != null) {
                // The designer's user id must be numeric, or Integer.parseInt throws
                // NumberFormatException.
                Intent intent = InfoDesignActivity.getStartIntent(ShowHomeLargeImageViewActivity.this, Integer.parseInt(designer.getUserId()));
                intent.putExtra("source", "shoehome_detail_image");
                startActivity(intent);
            }
        }
    };


    /**
     * Shares only the picture on the current page. It builds a fresh ShowHomeEntity that copies
     * the counts, texts, designer and ids of the shown entry, with an image list of just that
     * picture, and passes it to the share screen with a fade.
     */
    private void doShare() {

        ShareModel shareModel = getShareModel();

        // currentPageIndex must be a valid index into the image list, or get throws
        // IndexOutOfBoundsException.
        Picture item = entity.getImageList().get(currentPageIndex);
        shareModel.imagePath = item.getUrl();

        ArrayList<Picture> images = new ArrayList<>();
        images.add(item);

        ShowHomeEntity shareEntity = new ShowHomeEntity();
        shareEntity.setHasCollected(entity.isHasCollected());
        shareEntity.setCommentCount(entity.getCommentCount());
        shareEntity.setCollectCount(entity.getCollectCount());
        shareEntity.setShareUrl(entity.getShareUrl());
        shareEntity.setCampaign(entity.getCampaign());
        shareEntity.setSupportCount(entity.getSupportCount());
        shareEntity.setContent(entity.getContent());
        shareEntity.setFansCount(entity.getFansCount());
        shareEntity.setDesigner(entity.getDesigner());
        shareEntity.setImageList(images);
        shareEntity.setId(entity.getId());
        shareEntity.setUserName(entity.getUserName());
        shareEntity.setUserPhoto(entity.getUserPhoto());
        shareEntity.setWorksCount(entity.getWorksCount());
        shareEntity.setShowHomeCount(entity.getShowHomeCount());
        shareEntity.setCampaign(entity.getCampaign());
        startActivity(ShowLargeImageShareActivity.getStartIntent(this, shareEntity, shareModel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Creates the model lazily and overwrites its fields on every call. userId is set only when
     * the logged-in user id is non-empty; otherwise any earlier value is kept.
     */
    public ShareModel getShareModel() {

        if (shareModel == null) {
            shareModel = new ShareModel();
        }

        shareModel.applogoId = (R.drawable.ic_share_logo);
        shareModel.sharePageName = "晒家大图分享";

        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = (app.getUserInfo().user_id);
        }
        // The title format is filled with the entry's user name.
        shareModel.title = (String.format(getString(R.string.showhome_share_title), entity.getUserName()));
        shareModel.description = (entity.getContent());
        // The share link is a fixed host prefix followed by "/sj/detail-" and the entry id; for id
        // 42 it ends in "/sj/detail-42".
        shareModel.shareUrl = (String.format("%1$s%2$s%3$s", "http://share.example", "/sj/detail-", entity.getId()));
        return shareModel;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "design_diary_image_view";
    }

    /**
     * Does nothing when the entry has no designer. Registered designers go to
     * NewDesignReservationActivity2, with the Alipay and change-designer flags added only when
     * getOpenAlipay() is 1. Other designers go to ReservationFillInActivity with the entry id and
     * source type 215.
     */
    public void navigateToReservation() {
        Designer designer = entity.getDesigner();
        if (designer != null) {
            String title = "";
            if (designer.isRegisterDesigner()) {
                title = getResources().getString(R.string.ask_for_design);
            } else {
                title = getResources().getString(R.string.order_free_design);
            }
            Intent intent;
            if (designer.isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromShowHome(ShowHomeLargeImageViewActivity.this, designer.getUserId(), "");
                    intent.putExtra("source_from_type", 311);
                    intent.putExtra("extra_open_alipay", true);
                    intent.putExtra("extra_canchange_designer", true);
                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromShowHome(ShowHomeLargeImageViewActivity.this, designer.getUserId(), "");
                    intent.putExtra("source_from_type", 311);
                    intent.putExtra("extra_title", title);
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromShowHome(ShowHomeLargeImageViewActivity.this, entity.getId());
                intent.putExtra("source_from_type", 215);
            }
            // Added on all three routes, after the route-specific extras.
            intent.putExtra("source_key", "show_home_detail");
            startActivity(intent);
        }
    }


    /**
     * Supplies one page per image in the list. Fragment state is managed by
     * FragmentStatePagerAdapter, so pages far from the current one can be destroyed and recreated
     * through getItem.
     */
    static class LargeImageViewPagerAdapter extends FragmentStatePagerAdapter {

        final private ShowHomeEntity entity;

        public LargeImageViewPagerAdapter(FragmentManager fm, ShowHomeEntity entity) {
            super(fm);
            this.entity = entity;
        }

        @Override
        public Fragment getItem(int position) {

            if (position < entity.getImageList().size()) {
                ShowHomeLargeImageViewFragment frag = new ShowHomeLargeImageViewFragment();

                // Every image page receives the first image's URL as its material URL, along with
                // its own picture.
                frag.setPageInfo("晒家", entity.getImageList().get(0).getUrl(), entity.getImageList().get(position));
                return frag;
            }

            // Positions past the image list get a quote fragment created with a null argument.
            return CaseQuoteFragment.newInstance(null);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null or empty, so the pager then shows no pages.
            return (entity.getImageList() != null && entity.getImageList().size() > 0)
                    ? entity.getImageList().size() : 0;
        }
    }
}
