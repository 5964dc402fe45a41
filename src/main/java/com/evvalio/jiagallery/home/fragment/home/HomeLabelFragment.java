/*
 * Shows the cards for one label in a two-column staggered grid, loaded page by page through a
 * SpaceLabelPresenter. onCreate reads the label and page id from the arguments and wires the
 * presenter to this view, and onCreateView builds the grid and asks for the first page. The
 * presenter calls getHomeStyleLabelJson to build each request and hands the response to
 * setHomeStyleLabelResult. pageIndex is the state they share: refresh and onRefreshBegin reset it
 * to 0, each non-empty page advances it, page 0 replaces the list and later pages append to it.
 * Tapping a card opens a detail screen chosen by the item's entity type.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.entity.home.FocusListResult;
import com.selsavex.android.data.entity.home.HomeStyleLabelBean;
import com.selsavex.android.data.entity.home.HomeStyleLabelResult;
import com.selsavex.android.domain.home.homepage.ISpaceLabelPresenter;
import com.selsavex.android.domain.home.homepage.SpaceLabelPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view; the presenter pulls request data and pushes results through the
 * ISpaceLabelView methods below.
 */
public class HomeLabelFragment extends BaseFragment implements ISpaceLabelPresenter.ISpaceLabelView {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<HomeStyleLabelBean, BaseViewHolder> adapter;
    private SpaceLabelPresenter mPresenter;
    private String label;
    private String pageId;
    private JiaProgressBar progressBar;
    /**
     * Index of the next page to request; 0 means the next result replaces the list instead of
     * being appended.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to the adapter by reference, so every change to it must be followed by a
     * matching notify call on the adapter.
     */
    private List<HomeStyleLabelBean> homeItems = new ArrayList<>();

    /**
     * The argument keys "label" and "pageId" must match the keys read back in onCreate.
     */
    public static HomeLabelFragment newInstance(String keyWord, String pageId) {
        HomeLabelFragment fragment = new HomeLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", keyWord);
        bundle.putString("pageId", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the @Subscribe method onEvent below is
        // what this registration delivers to.
        EventBus.getDefault().register(this);
        mPresenter = new SpaceLabelPresenter();
        mPresenter.setView(this);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        label = getArguments().getString("label");
        pageId = getArguments().getString("pageId");
        track.onPageCreate(pageId);
    }

    /**
     * Resetting pageIndex before the request makes setHomeStyleLabelResult replace the list rather
     * than append to it.
     */
    public void refresh() {
        pageIndex = 0;
        mPresenter.getHomeStyleLabelList();
    }


    /**
     * First sets mShowWidth to half of the screen width minus 28dp, for example (1080 - 84) / 2 =
     * 498px on a 3x screen; it must be set before any card binds because dealRealHeight divides by
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //宽度
        mShowWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth() - Util.dip2px(getActivity(), 28)) / 2;

        View v = inflater.inflate(R.layout.layout_recycler_only, container, false);
        recyclerView = ((RecyclerView) v.findViewById(R.id.recycler_view));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // The 7dp side padding combines with the 7dp left and right offsets from
        // SpacesItemDecoration to space the two columns.
        int padding = (int)getResources().getDimension(R.dimen.padding_7);
        // The cast assumes the layout's parent of the RecyclerView is a LinearLayout; any other
        // parent type throws here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setHasFixedSize(false);

        // Two vertical columns; staggered so that cards with different cover heights pack without
        // gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity()));
        progressBar = (JiaProgressBar) v.findViewById(R.id.progressbar);
        adapter = getAdapter();

        // Each load-more call asks for the page pageIndex now points at, which the previous result
        // already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getHomeStyleLabelList();
            }
        });

        recyclerView.setAdapter(adapter);
        // pageIndex is still 0 here, so this first response fills the list from scratch.
        mPresenter.getHomeStyleLabelList();
        showProgress();
        return v;
    }

    /**
     * Pixel width of one grid column, used both to size cover images and as their target width.
     */
    int mShowWidth;

    /**
     * Scales an image's height so that its width matches the column: height * mShowWidth / width.
     * For a 1000x1500 image and mShowWidth 500, ratio is 2 and the result is 750.
     */
    private float dealRealHeight(float width, float height) {
        float ratio = width / mShowWidth;
        return height / ratio;
    }


    /**
     * Reports page load and pause to the tracker under pageId.
     */
    @Override
    public void onResume() {
        track.onPageLoaded(pageId);
        super.onResume();
    }

    @Override
    public void onPause() {
        track.onPagePause(pageId);
        super.onPause();
    }

    /**
     * Takes any event type and ignores it.
     */
    @Subscribe
    public void onEvent(Object newMessageCountEvent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Adds 7dp on both sides of every card, plus a top gap that is smaller for the first row.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        Context mContext;

        public SpacesItemDecoration(Context context) {
            this.mContext = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = Util.dip2px(mContext, 7);
            outRect.right = Util.dip2px(mContext, 7);

            // Positions 0 and 1 are the first row of the two-column grid and get 40 raw pixels of
            // top offset; every later item gets 87 pixels. These values are not converted from dp.
            outRect.top = parent.getChildLayoutPosition(view) > 1 ? 87 : 40;
        }

    }

    /**
     * progressBar is null until onCreateView runs, hence the checks here and in hideProgress.
     */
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

    /**
     * Only resets the page counter; it issues no request itself.
     */
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageIndex = 0;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getActivity());
    }

    @Override
    public String getChannel() {
        return JiaChannel.getChannelName();
    }

    /**
     * Builds the request body: label, page_index, a fixed page_size of 10, and city only when the
     * fragment is attached to an activity and the user's selected city is non-empty.
     */
    @Override
    public String getHomeStyleLabelJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("label", label);
        map.put("page_index", pageIndex);
        map.put("page_size", 10);
        if(getActivity() != null){

            String cityName = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if(!TextUtils.isEmpty(cityName)){
                map.put("city", cityName);
            }
        }
        return Util.objectToJson(map);
    }

    /**
     * This screen uses only the label list, so it supplies no recommend-list request.
     */
    @Override
    public String getCommendListJson() {
        return null;
    }


    /**
     * Applies one page. For example, page 0 with 10 records replaces the list and sets pageIndex
     * to 1; the next 10 records are inserted at positions 10 to 19 and pageIndex becomes 2; a null
     * or empty result calls loadMoreEnd and leaves both the list and pageIndex unchanged.
     */
    @Override
    public void setHomeStyleLabelResult(HomeStyleLabelResult result) {
        hideProgress();
        // Clears the adapter's loading state for every response, including empty ones, before
        // deciding whether more pages exist.
        adapter.loadMoreComplete();
        if (result != null && result.getRecords() != null && result.getRecords().size() > 0) {
            if (pageIndex == 0) {
                homeItems.clear();
                homeItems.addAll(result.getRecords());
                adapter.notifyDataSetChanged();
            }else{
                // oldCount is read before addAll so that the inserted range starts at the first
                // new item.
                int oldCount = homeItems.size();
                homeItems.addAll(result.getRecords());
                adapter.notifyItemRangeInserted(oldCount, result.getRecords().size());
            }
            pageIndex++;
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void setRecommendListResult(FocusListResult result) {

    }

    @Override
    public void setFailureView() {

    }

    @Override
    public void showFailedToast() {

    }


    /**
     * Builds the card adapter over homeItems; convert binds one HomeStyleLabelBean to the
     * item_home_space layout.
     */
    private BaseQuickAdapter<HomeStyleLabelBean, BaseViewHolder> getAdapter() {
        return new BaseQuickAdapter<HomeStyleLabelBean, BaseViewHolder>(R.layout.item_home_space, homeItems) {
            @Override
            protected void convert(final BaseViewHolder helper, final HomeStyleLabelBean item) {

                JiaSimpleDraweeView coverImage = helper.getView(R.id.cover_image);
                ViewGroup.LayoutParams params1 = coverImage.getLayoutParams();
                // The cover is sized from the image's own width and height scaled to the column,
                // and the same size is passed to the image view as its request size.
                params1.height = (int) dealRealHeight(item.getImage().getW(), item.getImage().getH());
                coverImage.setLayoutParams(params1);
                coverImage.setImageUrl(item.getImage().getUrl(), mShowWidth, params1.height);


                JiaSimpleDraweeView userAvatar = helper.getView(R.id.user_avatar);
                userAvatar.setImageUrl(item.getUserPhoto());


                // row_flag is shown only when identity equals 1.
                helper.setVisible(R.id.row_flag, item.getIdentity() == 1);
                if (!Util.isEmpty(item.getTitle())) {
                    String title = item.getTitle();
                    // Titles longer than 8 characters are cut to their first 8 and get "..."
                    // appended, so a 10-character title becomes 11 characters.
                    if (title.length() > 8) {
                        title = title.substring(0, 8);
                        title = title + "...";
                    }
                    helper.setText(R.id.title, title);
                }

                if (!Util.isEmpty(item.getUserName())) {
                    String userName = item.getUserName();

                    // User names are shortened in the same way as titles.
                    if (userName.length() > 8) {
                        userName = userName.substring(0, 8);
                        userName = userName + "...";
                    }
                    helper.setText(R.id.user_name, userName);
                }

                helper.setText(R.id.label, item.getHouseType() + " / " + item.getArea() + " / " + item.getStyle());

                // tv_state receives true here and false only in the default branch, so the badge
                // is kept only for types 1 to 5.
                helper.setGone(R.id.tv_state, true);
                TextView textView = helper.getView(R.id.tv_state);

                // Types 1 to 5 each show customLabel with their own text color and background
                // drawable.
                switch (item.getType()) {
                    case 1:
                        textView.setText("" + item.getCustomLabel());
                        textView.setTextColor(getActivity().getResources().
                                getColor(R.color.color_4790f2));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_bg3_4790f2_5_f7faff);
                        break;
                    case 2:
                        textView.setText("" + item.getCustomLabel());
                        textView.setTextColor(getActivity().getResources().
                                getColor(R.color.color_19d3e4));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_bg4_19d3e4_5_f0feff);
                        break;
                    case 3:
                        textView.setText("" + item.getCustomLabel());
                        textView.setTextColor(getActivity().getResources().
                                getColor(R.color.color_42bd56));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_bg1_42bd56_5_f5fff7);
                        break;
                    case 4:
                        textView.setText("" + item.getCustomLabel());
                        textView.setTextColor(getActivity().getResources().
                                getColor(R.color.color_ff7a1c));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_bg2_ff7a1c_5_fff6ef);
                        break;
                    case 5:
                        textView.setText("" + item.getCustomLabel());
                        textView.setTextColor(getActivity().getResources().
                                getColor(R.color.color_a740c5));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_bg5_a740c5_5_fbf0ff);
                        break;
                    default:
                        helper.setGone(R.id.tv_state, false);
                        break;
                }
                // Fills a fixed Chinese template with the item's page-view string.
                helper.setText(R.id.read_info, String.format("已有%s人浏览过", item.getPageViewStr()));
                // Cover, avatar and the whole card each get their own listener for the same item,
                // so all three open the same detail screen.
                coverImage.setOnClickListener(new GoDetailClick(item));
                userAvatar.setOnClickListener(new GoDetailClick(item));
                helper.getView(R.id.parent).setOnClickListener(new GoDetailClick(item));

            }
        };
    }

    /**
     * Opens a detail screen by entity type: 1 goes to SnapableActivity with the id and 0, 15 goes
     * to NewLiveDiaryDetailActivity with the id, and any other type does nothing. Both intents
     * carry pageId under "source_key".
     */
    class GoDetailClick implements View.OnClickListener {

        HomeStyleLabelBean labelBean;

        GoDetailClick(HomeStyleLabelBean labelBean) {
            this.labelBean = labelBean;
        }

        @Override
        public void onClick(View v) {
            if (labelBean.getEntityType() == 1) {
                Intent intent = SnapableActivity.getStarIntent(getActivity(), labelBean.getId() + "", 0);
                intent.putExtra("source_key", pageId);
                getActivity().startActivity(intent);
            } else if (labelBean.getEntityType() == 15) {
                Intent intent2 = NewLiveDiaryDetailActivity.getStartIntent(getActivity(), labelBean.getId() + "");
                intent2.putExtra("source_key", pageId);
                getActivity().startActivity(intent2);
            }

        }
    }
}
