/*
 * Shows a diary's pictures as a swipeable pager, one fragment per picture, with a page indicator,
 * a favourite toggle with count, a share button and a bottom bar for reservation and quote. The
 * picture list comes through the static handoff slot filled by setDiaryList before launch, or from
 * saved state. onCreate reads the intent extras, builds the presenter and icons, then runs
 * initView before initData, because initData uses the pager and favourite views that initView
 * looks up. A favourite tap goes to the presenter, which calls back collected, setCollection or
 * setbCollecting. The favourite status is re-read in onResume and after a result for request code
 * 100.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.diary.IDiaryPlayPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.widget.BottomView;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;

public class DiaryPlayActivity extends AbsDiaryActivity implements IDiaryPlayPresenter.IDiaryPlayView, View.OnClickListener, BottomView.BottomViewListener {

    /**
     * Starts from the "position" extra and follows the selected page, except on the branch that
     * hides the bottom bar.
     */
    private int currentPosition;
    private ViewPager mViewPager;
    private View mTitleLayout;
    private BottomView bottomView;
    private TextView mTitleTextView;
    private String diary_id;
    /**
     * Local copy of the favourite state; the presenter reads it to choose between removing and
     * adding.
     */
    private boolean isCollected;
    private Drawable collectGreen, unCollectGreen;
    private ImageView shareIcon,collectedIcon;
    private TextView collectedCount;
    /**
     * True while a favourite request is running: the presenter sets it, and setCollection or a
     * failure callback clears it.
     */
    private boolean bCollecting;
    private LinearLayout collectContainer;
    private ArrayList<Picture> diary_list;
    /**
     * Shared across instances; onCreate takes the list and nulls the slot, so a later instance
     * does not pick up the same list.
     */
    private static ArrayList<Picture> tempDiaryListData;

    private int collected_count;//收藏数量

    private PromptToast promptToast;
    private Designer designer;

    public View getBottomView() {
        return bottomView;
    }

    public View getTitleView() {
        return mTitleLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_play);
        // diary_list is set from the handoff slot, or from the saved state when the activity is
        // made anew; with neither, initView fails on diary_list.size().
        if (tempDiaryListData != null) {
            diary_list = tempDiaryListData;
            tempDiaryListData = null;
        } else if (savedInstanceState != null) {
            diary_list = savedInstanceState.getParcelableArrayList("diary_list");
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        diary_id = getIntent().getStringExtra("diary_id");//参数2
        // Defaults to 1 when the extra is missing; this value is shown until a status result
        // replaces it.
        collected_count = getIntent().getIntExtra("collected_count", 1);//参数3
        isCollected = getIntent().getBooleanExtra("is_collected", false);//参数4
        designer = (Designer) getIntent().getParcelableExtra("designer");

        // The click handlers and onResume cast iPresenter to reach this presenter.
        iPresenter = new DiaryPlayPresenter(this);


        ColorStateList iconColor = getResources().getColorStateList(R.color.icon_7cb342);
        float iconSize = getResources().getDimension(R.dimen.text_size_24);
        // Both drawables share colour and size and differ only in glyph; setCollectedIconStatus
        // swaps between them.
        collectGreen = new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue642", iconSize));
        unCollectGreen = new TypefaceDrawable(new TypefaceIcon(iconColor,"\ue641", iconSize));

        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity rebuild its pages when the static slot is empty.
        outState.putParcelableArrayList("diary_list", diary_list);
    }

    /**
     * Must be called before the activity starts, because onCreate reads the slot only once.
     */
    public static void setDiaryList(ArrayList<Picture> data) {
        tempDiaryListData = data;
    }

    private void initData() {
        DiaryPagerAdapter pageAdapter = new DiaryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        // Shows the state and count from the intent at once, before any server status arrives.
        setCollection(isCollected(), collected_count);
        // Passing false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
    }

    private void initView() {
        bottomView = (BottomView) findViewById(R.id.customer_bottom_view);
        mTitleLayout = findViewById(R.id.title_bar);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        // With 5 pictures the indicator is formatted with 1 and 5.
        mTitleTextView.setText(getString(R.string.case_page_indicator, 1, diary_list.size()));
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.ibtn_right);
        shareIcon.setOnClickListener(this);
        collectContainer = (LinearLayout) findViewById(R.id.ibtn_collect);
        collectContainer.setOnClickListener(this);
        collectedIcon = findViewById(R.id.iv_collect);
        collectedCount = findViewById(R.id.tv_collect_count);

        mViewPager = (ViewPager) findViewById(R.id.vp_diary_play);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On the branch where position equals the list size, the bottom bar is hidden and
                // currentPosition is left as it was.
                if (position == diary_list.size()) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    currentPosition = position;
                    bottomView.setVisibility(View.VISIBLE);
                }
                // Positions are zero-based, so position 2 of 5 is formatted as 3 and 5.
                mTitleTextView.setText(getString(R.string.case_page_indicator, position + 1, diary_list.size()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        promptToast = new PromptToast(this);

        // With a designer, the label depends on whether the designer is registered; without one,
        // it depends on whether the location manager includes the current city.
        if (designer != null) {
            bottomView.setBidButtonText(designer.isRegisterDesigner() ? R.string.ask_for_design : R.string.order_free_design);
        } else {
            bottomView.setBidButtonText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.design_reservation : R.string.order_free_design);
        }

        bottomView.setListener(this);
    }

    /**
     * Reuses a single toast, creating it again if it is null.
     */
    private void showSuccessToast(String info) {
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(info);
    }

    /**
     * FragmentStatePagerAdapter may destroy fragments that are off screen and keeps only their
     * saved state.
     */
    private class DiaryPagerAdapter extends FragmentStatePagerAdapter {

        public DiaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the list entry at its index.
            return DiaryImageFragment.newInstance(diary_list.get(position));
        }

        @Override
        public int getCount() {
            return diary_list.size();
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the ids here are matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_collect:
                onCollectClick();
                break;
            case R.id.ibtn_right:
                ((IDiaryPlayPresenter) iPresenter).share();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The title back button also comes here, so every back exit reports RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 re-reads the favourite status.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ((DiaryPlayPresenter)iPresenter).isCollection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is fetched only when a user id exists.
        if(!TextUtils.isEmpty(this.getUserId_2())){
            ((DiaryPlayPresenter)iPresenter).isCollection();
        }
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
        // Any status update clears the running flag, so favourite taps are accepted again.
        bCollecting = false;
        this.isCollected = isCollected;
        this.collected_count = collected_count;
        setCollectedIconStatus(isCollected,collected_count);
    }

    private void setCollectedIconStatus(boolean isCollected, int count) {
        collectedIcon.setImageDrawable(isCollected ? collectGreen : unCollectGreen);
        // Counts above 9999 show as "9999+": 12000 gives "9999+", 42 gives "42".
        collectedCount.setText(String.format("%s",count > 9999 ? "9999+" : count));
    }

    @Override
    public void collected(boolean isCollected) {
        this.isCollected = isCollected;
        if (isCollected) {
            showSuccessToast(getString(R.string.collect_success));
            ++collected_count;
        } else {
            showSuccessToast(getString(R.string.uncollect_success));
            --collected_count;
        }
        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        this.bCollecting = bCollecting;
    }

    @Override
    public String getName() {
        return getString(R.string.decoration_diary_play_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.decoration_diary_detail_page_id);
    }

    @Override
    public void onBidClick() {
        // With a designer, both branches build the same reservation intent with source type 306.
        // An open Alipay value of 1 also adds the Alipay flag, and a registered designer gets the
        // bid button text as the title. Without a designer, the fill-in reservation screen opens
        // with source type 204.
        Intent intent;
        if (designer != null) {
            if (designer.getOpenAlipay() == 1) {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), diary_id);
                intent.putExtra("source_from_type", 306);
                intent.putExtra("extra_open_alipay", true);
                if (designer.isRegisterDesigner()) {
                    intent.putExtra("extra_title", bottomView.getBidButtonText());
                }
            } else {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), diary_id);
                intent.putExtra("source_from_type", 306);
                if (designer.isRegisterDesigner()) {
                    intent.putExtra("extra_title", bottomView.getBidButtonText());
                }
            }
        } else {
            intent = ReservationFillInActivity.getStartIntentFromDiary(this, diary_id);
            intent.putExtra("source_from_type", 204);
        }
        startActivity(intent);
    }

    @Override
    public void onQuoteClick() {
        // The quote screen receives the diary id and source type 12.
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", diary_id);
        intent.putExtra("source_from_type", 12);
        startActivity(intent);
    }

    private void onCollectClick() {
        // Taps are ignored while a favourite request is running.
        if (!bCollecting) {
            ((IDiaryPlayPresenter) iPresenter).collect();
        }
    }
}
