/*
 * A home tab fragment that shows a header grid of entries read from the local database, a list of
 * designers, and a footer with a banner and two lists of strategy tags and stages. onCreateView
 * reads the stored grid JSON first, then builds the header and footer views before asking the
 * presenter for avatars, so the avatar callback finds its FlowLayout ready. onViewCreated asks for
 * designers and strategy data and shows any strategy result cached in shared preferences at once;
 * the presenter's callbacks then fill the views. Pulling to refresh reloads only the designer
 * list.
 */
package com.evvalio.jiagallery.home.fragment.decoration;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.entity.home.AvatarListResult;
import com.selsavex.android.data.entity.home.BibleItemEntity;
import com.selsavex.android.data.entity.home.BibleListResult;
import com.selsavex.android.data.entity.home.GoldDesignEntity;
import com.selsavex.android.data.entity.home.GoldDesignResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.selsavex.android.domain.decoration.DecorationPresenter;
import com.selsavex.android.domain.decoration.IDecorationPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.RecommendDesignForMeActivity;
import com.evvalio.jiagallery.home.DecorationProcessActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jiagallery.home.fragment.decoration.adapter.DecorationAdapter;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.home.fragment.strategy.StrategyStageAdapter;
import com.evvalio.jiagallery.home.fragment.strategy.StrategyTagAdapter;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.widget.BibleGridView;
import com.evvalio.jiagallery.widget.FlowLayout;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DecorationFragment extends BaseFragment implements PtrHandler, IDecorationPresenter.IDecorationPresenterView {

    private static final int SPAN_COUNT = 4;// 每一行的个数

    private JiaProgressBar progressBar;
    private PullToRefreshLayout refreshLayout;
    private DecorationPresenter presenter;
    private RecyclerView recyclerView;
    private DecorationAdapter adapter;
    /**
     * Backing list for the designer adapter; setGoldDesignerResult replaces its contents and calls
     * notifyDataSetChanged.
     */
    List<GoldDesignEntity> mObjectList = new ArrayList();
    private BibleGridView gridView;
    private FlowLayout mFlowLayout;

    private LoginFreshEvent mLoginFreshEvent;
    private View tvTitle;
    private JiaSimpleDraweeView mBannerView;

    private List<BibleItemEntity> mBibleItemEntities;

    //装修流程 本月主推
    private RecyclerView mStageListView, mTagListView;
    private StrategyStageAdapter mStrategyStageAdapter;
    private StrategyTagAdapter mStrategyTagAdapter;
    private SharePreferenceUtil mSharePreferenceUtil;
    /**
     * Set once a cached strategy result has been shown; while true, setHomeStrategyResult does not
     * write results back to preferences.
     */
    boolean isCache;
    /**
     * Target of the footer banner, taken from the last strategy result; empty or null keeps the
     * banner from responding to clicks.
     */
    private String mBannerLink;

    public static DecorationFragment newInstance() {
        return new DecorationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here rather than in onCreateView so it is ready before any view
        // callback can use it.
        presenter = new DecorationPresenter();
        presenter.setView(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before getHeaderView, which passes mBibleItemEntities to the grid; if the
        // database has no JSON the field stays null and grid clicks are ignored.
        getLocalBibleData();
        View layout = inflater.inflate(R.layout.fragment_decoration, container, false);

        progressBar = layout.findViewById(R.id.home_tab_progress);
        refreshLayout = layout.findViewById(R.id.refresh_layout);

        // Stops the pull gesture from starting while the user swipes sideways.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DecorationAdapter(mObjectList);
        // Header and footer are built here, before any presenter request, because the callbacks
        // write into views (mFlowLayout, tvTitle, mBannerView, the footer lists) that these
        // methods create.
        adapter.addHeaderView(getHeaderView(inflater));
        adapter.addFooterView(getFooterView(inflater));
        recyclerView.setAdapter(adapter);


        presenter.getAvatarList();
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the presenter requests below, since setHomeStrategyResult saves into it.
        mSharePreferenceUtil = new SharePreferenceUtil(getActivity());
        showProgress();
        presenter.getGoldDesignerList();
        presenter.getHomeStrategyData();
        // A result stored by an earlier visit is shown at once; the network answer from
        // getHomeStrategyData later overwrites the same views.
        HomeStrategyResult homeStrategyResult = mSharePreferenceUtil.getHomeStrategyResult();
        if (homeStrategyResult != null) {
            isCache = true;
            setHomeStrategyResult(homeStrategyResult);
        }

    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setGoldDesignerResult(GoldDesignResult result) {
        // Ends the pull-to-refresh indicator whether the request succeeded or not.
        refreshLayout.refreshComplete();
        // The list is emptied before checking success, so a failed request leaves no designers
        // shown rather than stale ones.
        mObjectList.clear();
        adapter.notifyDataSetChanged();
        if (result.isSuccess()) {
            mObjectList.addAll(result.getRecords());
            adapter.notifyDataSetChanged();
            // The title above the designer list is hidden when the request returns no records; on
            // failure its visibility is left as it was.
            tvTitle.setVisibility(mObjectList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setHomeStrategyResult(final HomeStrategyResult result) {
        // Returns when the fragment is detached, because the adapters below are built with
        // getActivity().
        if (!isAdded()) {
            return;
        }
        if (result != null) {
            if (!isCache) {
                mSharePreferenceUtil.saveHomeStrategyResult(result);
            }
            // The banner is shown only when the response carries a non-empty image URL; otherwise
            // it is hidden and the old link stays in mBannerLink.
            if (result.getBannerResponse() != null && !TextUtils.isEmpty(result.getBannerResponse().getImageUrl())) {
                mBannerLink = result.getBannerResponse().getAddress();
                mBannerView.setImageURI(Uri.parse(result.getBannerResponse().getImageUrl()));
                mBannerView.setVisibility(View.VISIBLE);

            } else {
                mBannerView.setVisibility(View.GONE);
            }

            // When the response has no stage-tag part at all, the stage list keeps its current
            // visibility and data.
            if (result.getStageTagResponse() != null) {
                if (result.getStageTagResponse().getTagList() != null && !result.getStageTagResponse().getTagList().isEmpty()) {
                    mStageListView.setVisibility(View.VISIBLE);
                    if (mStrategyStageAdapter == null) {
                        mStrategyStageAdapter = new StrategyStageAdapter(getActivity());
                        mStageListView.setAdapter(mStrategyStageAdapter);
                    }
                    // The adapter is filled through a posted Runnable, so setList runs on a later
                    // pass of the view's message loop; result is final so the Runnable can read
                    // it.
                    mStageListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mStrategyStageAdapter.setList(result.getStageTagResponse().getTagList());
                            mStageListView.removeCallbacks(this);
                        }
                    });
                } else {
                    mStageListView.setVisibility(View.GONE);
                }
            }

            // Same pattern as the stage list: hidden when the tag list is null or empty, otherwise
            // filled on a later pass of the message loop.
            if (result.getTagList() != null && !result.getTagList().isEmpty()) {
                mTagListView.setVisibility(View.VISIBLE);
                if (mStrategyTagAdapter == null) {
                    mStrategyTagAdapter = new StrategyTagAdapter(getActivity());
                    mTagListView.setAdapter(mStrategyTagAdapter);
                }
                mTagListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mStrategyTagAdapter.setList(result.getTagList());
                        mTagListView.removeCallbacks(this);
                    }
                });

            } else {
                mTagListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setHomeAcatarListResult(AvatarListResult result) {

        // On success the flow layout's current URLs are replaced by the new records; on failure it
        // keeps what it had.
        if (result.isSuccess()) {
            List<String> records = result.getRecords();
            mFlowLayout.setFlag(false);
            mFlowLayout.cancleAll();
            mFlowLayout.setUrls(records);
        }

    }

    private View getHeaderView(LayoutInflater layoutInflater) {
        View header = layoutInflater.inflate(R.layout.decoration_header_layout, recyclerView, false);
        gridView = header.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(new BibleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Nothing happens when no grid data was loaded from the database.
                if (mBibleItemEntities == null || mBibleItemEntities.isEmpty()) {
                    return;
                }
                String actionName = "";
                // Positions 0 to 4 each have a tracking name; for any other position no button
                // event is sent, but the link is still opened.
                switch (position) {
                    case 0:
                        actionName = "zx_3d_click";
                        break;
                    case 1:
                        actionName = "zx_style_test_click";
                        break;
                    case 2:
                        actionName = "zx_quality_design_click";
                        break;
                    case 3:
                        actionName = "zx_free_design_click";
                        break;
                    case 4:
                        actionName = "zx_quote_click";
                        break;
                }
                if (!TextUtils.isEmpty(actionName)) {
                    track.trackButton(actionName);
                }
                // Opens the link stored for the clicked entry; the position indexes straight into
                // mBibleItemEntities.
                ProcessPushUtils.process(getContext(), mBibleItemEntities.get(position).getLinkUrl());
            }
        });
        gridView.setData(mBibleItemEntities);
        mFlowLayout = (FlowLayout) header.findViewById(R.id.fl_content);
        final CardView mGoSerachDesigner = (CardView) header.findViewById(R.id.card_go_serach_designer);
        mGoSerachDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("zx_find_designer_click");
                // The fragment is cast to HomeActivity, so it must be hosted by that activity for
                // this click to work.
                HomeActivity activity = (HomeActivity) getActivity();
                activity.switchTab("returnTab(3)");
            }
        });
        tvTitle = header.findViewById(R.id.tv_guess_who_like);
        return header;
    }

    private View getFooterView(LayoutInflater layoutInflater) {
        View footer = layoutInflater.inflate(R.layout.decoration_footer_layout, recyclerView, false);

        mBannerView = footer.findViewById(R.id.banner_view);
        // A local drawable shows until a strategy result supplies a banner image.
        mBannerView.setImageResource(R.drawable.item_showhome_pos5);
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click does nothing until setHomeStrategyResult has stored a non-empty link.
                if (!TextUtils.isEmpty(mBannerLink)) {
                    track.trackButton("zx_learn_exp_click");
                    track.onPageCreate(mBannerLink);
                    UrlManager.SwitchOption(getContext(), mBannerLink);
                }
            }
        });
        footer.findViewById(R.id.tv_recommend_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("zx_designer_recommend_click");
                startActivity(RecommendDesignForMeActivity.getStartIntent(getActivity()));
            }
        });

        mStageListView = (RecyclerView) footer.findViewById(R.id.recycler_view1);
        mStageListView.setHasFixedSize(true);
        mStageListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while the adapter has no item at that position.
                if (mStrategyStageAdapter == null || mStrategyStageAdapter.getItem(position) == null) {
                    return;
                }
                startActivity(DecorationProcessActivity.getStartIntent(getActivity(), mStrategyStageAdapter.getItem(position).getId()));
            }
        }));
        mTagListView = (RecyclerView) footer.findViewById(R.id.recycler_view2);
        mTagListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mStrategyTagAdapter == null || mStrategyTagAdapter.getItem(position) == null) {
                    return;
                }
                // The tag list opens the process screen on the Space label for its first item and
                // on the Style label for any other item.
                startActivity(DecorationProcessActivity.getStartIntent(getActivity(), position == 0 ? DecorationProcessActivity.Label.Space : DecorationProcessActivity.Label.Style));
            }
        }));
        mTagListView.setHasFixedSize(true);
        // Adapters are attached here so both lists have one before any result arrives;
        // setHomeStrategyResult then reuses them.
        initFootAdapter();
        return footer;
    }

    private void initFootAdapter() {

        if (mStrategyStageAdapter == null) {
            mStrategyStageAdapter = new StrategyStageAdapter(getActivity());
            mStageListView.setAdapter(mStrategyStageAdapter);
        }
        if (mStrategyTagAdapter == null) {
            mStrategyTagAdapter = new StrategyTagAdapter(getActivity());
            mTagListView.setAdapter(mStrategyTagAdapter);
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the content is scrolled to its top, as judged by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Refresh reloads only the designer list; avatars and strategy data are not requested
        // again.
        presenter.getGoldDesignerList();

    }

    @Override
    protected String getPageId() {
        return "tab_zx";
    }

    private void getLocalBibleData() {

        String json = HomeDBUtil.getBibleJson(getContext());
        if (!TextUtils.isEmpty(json)) {
            mBibleItemEntities = new ArrayList<>();
            // The stored JSON is parsed as a BibleListResult and its records copied into a new
            // list.
            BibleListResult bibleListResult = JSON.parseObject(json, BibleListResult.class);
            mBibleItemEntities.addAll(bibleListResult.getRecords());
        }
    }
}
