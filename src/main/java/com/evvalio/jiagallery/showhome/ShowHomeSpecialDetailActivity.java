/*
 * Shows one show-home topic. onCreate reads the topic id, wires the back, share, join and tab
 * buttons, builds a two-page pager whose fragments load their own lists, then asks the presenter
 * for the topic detail as a JSON body. The presenter answers through the view interface:
 * setDetailInfo stores the topic in detail and fills the header, and doShare returns early while
 * that field is still null. Tabs and pager stay in step both ways. Joining requires login;
 * otherwise it starts photo picking tagged with the topic id.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.showhome.IShowHomeSpecialDetailPresenter;
import com.selsavex.android.domain.showhome.ShowHomeSpecialDetailPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;

/**
 * 晒家专题详情：专题的封面和说明，下面两页晒家（最热、最新，各由一个 ShowHomeSpecialDetailFragment 列出），
 * “我要参加”去选照片发一篇参加本专题的晒家。
 */
public class ShowHomeSpecialDetailActivity extends BaseActivity implements
        IShowHomeSpecialDetailPresenter.IShowHomeSpecialDetailView, View.OnClickListener {

    /**
     * Key under which getStartIntent stores the topic id and onCreate reads it back.
     */
    public static final String EXTRA_ID = "extra_id";
    /** 晒家列表的排序：1 最热，2 最新。 */
    public static final int FILTER_HOT = 1;
    public static final int FILTER_NEW = 2;
    /**
     * Request code passed when navigateToLogin starts the login screen.
     */
    private static final int REQUEST_CODE_LOGIN = 1002;

    private String id;
    private IShowHomeSpecialDetailPresenter presenter;
    /**
     * Topic from the last setDetailInfo that carried one; it is null until then, which makes
     * doShare return without sharing.
     */
    private ShowHomeSpecialDetailResult.ShowHomeSpecialDetailEntity detail;
    private TextView titleText;
    private TextView descriptionText;
    private TextView joinCountText;
    private TextView tabHot;
    private TextView tabNew;
    private JiaSimpleDraweeView coverImage;
    private ViewPager viewPager;

    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, ShowHomeSpecialDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_show_home_topic_detail";
    }

    @Override
    protected String getObjectId() {
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_home_special_detail);
        id = getIntent().getStringExtra(EXTRA_ID);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        findViewById(R.id.btn_join).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        joinCountText = (TextView) findViewById(R.id.tv_join_count);
        coverImage = (JiaSimpleDraweeView) findViewById(R.id.cover_image);
        tabHot = (TextView) findViewById(R.id.tab_hot);
        tabNew = (TextView) findViewById(R.id.tab_new);
        tabHot.setOnClickListener(this);
        tabNew.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Page 0 lists hottest (FILTER_HOT, 1) and page 1 newest (FILTER_NEW, 2). Both use the
        // topic id, which onCreate reads before the adapter is attached.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ShowHomeSpecialDetailFragment.newInstance(id, position == 0 ? FILTER_HOT : FILTER_NEW);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Keeps the tab highlight in step when the user swipes; tab taps go the other way through
        // onClick and setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager starts on page 0 and the listener is not called for that initial page, so the
        // hot tab is selected by hand.
        selectTab(0);

        presenter = new ShowHomeSpecialDetailPresenter();
        presenter.setView(this);
        // The detail request goes last, after the views that setDetailInfo writes into have been
        // found.
        presenter.getSpecialDetails(getDetailJson());
    }

    /**
     * Builds the body for the detail request from the topic id and the current user id, serialised
     * by Util.objectToJson.
     */
    private String getDetailJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("user_id", app.getUserId_2());
        return Util.objectToJson(params);
    }

    /**
     * Highlights exactly one tab: position 0 selects hot, 1 selects new.
     */
    private void selectTab(int position) {
        tabHot.setSelected(position == 0);
        tabNew.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ibtn_back) {
            finish();
        } else if (viewId == R.id.ibtn_right) {
            presenter.share();
        } else if (viewId == R.id.tab_hot) {
            viewPager.setCurrentItem(0);
        } else if (viewId == R.id.tab_new) {
            viewPager.setCurrentItem(1);
        } else if (viewId == R.id.btn_join) {
            // If the user is not logged in, the login screen opens instead and the picker is not
            // started.
            if (!MainApplication.getInstance().getLoginStatus()) {
                navigateToLogin();
                return;
            }
            Intent intent = PickPhotoActivity.getStartIntent(this);
            // Tags the picker with this topic's id under the campaignId extra.
            intent.putExtra("campaignId", id);
            startActivity(intent);
        }
    }

    @Override
    public void setDetailInfo(ShowHomeSpecialDetailResult info) {
        // A null result, or one without a topic, leaves the header and detail unchanged, so an
        // earlier topic stays shown and shareable.
        if (info == null || info.getShowHomeCampaign() == null) {
            return;
        }
        detail = info.getShowHomeCampaign();
        titleText.setText(detail.getTitle());
        descriptionText.setText(detail.getDescription());
        joinCountText.setText(getString(R.string.join_count, detail.getJoinCount()));
        coverImage.setImageUrl(detail.getCoverImage());
    }

    @Override
    public void setShowHomeList(ShowHomeSearchResult result) {
        // 晒家列表由两个 ShowHomeSpecialDetailFragment 各自去取
    }

    /**
     * The vote body is built from the entry's source type and id plus the current user id,
     * serialised the same way as getDetailJson.
     */
    @Override
    public String getVoteJson(ShowHomeEntity entity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", entity.getSourceFrom());
        params.put("entity_id", entity.getSourceId());
        params.put("user_id", app.getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public void setVoteState(VoteResult result) {
    }

    /**
     * Nothing is shared until a topic has been stored. The share address joins a fixed host, the
     * "/sj/topic-" path and the topic id; for example, id 42 ends in /sj/topic-42.
     */
    @Override
    public void doShare() {
        if (detail == null) {
            return;
        }
        ShareModel share = new ShareModel();
        share.applogoId = R.drawable.ic_share_logo;
        share.sharePageName = "晒家专题页";
        share.title = detail.getTitle();
        share.description = detail.getDescription();
        share.imagePath = detail.getCoverImage();
        share.shareUrl = String.format("%1$s/sj/topic-%2$s", "http://share.example", id);
        // The user id is attached only when one is known; otherwise the model keeps its default.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            share.userId = app.getUserId_2();
        }
        startActivity(ShareActivity.getStartIntent(this, share));
    }

    @Override
    public void navigateToLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.load_fail);
    }
}
