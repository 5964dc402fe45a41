/*
 * One page of a tabbed list of decoration-process entries for a single StrategyLabel. newInstance
 * stores the label in the arguments and takes the title from it; onCreateView reads it back,
 * builds the adapter and asks the presenter for data using the label's path and a JSON body of its
 * id and the user id. onViewCreated attaches the adapter, and setDecorationProcess appends
 * results. Follow actions arrive over EventBus and are handled only by the page whose label id
 * hash matches the event.
 */
package com.evvalio.jiagallery.home.fragment.decoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.HashCodeUtil;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;
import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.selsavex.android.domain.decoration.DecorationProcessPresenter;
import com.selsavex.android.domain.decoration.IDecorationProcessPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.home.events.EventDecorationProcessAttention;
import com.evvalio.jiagallery.home.fragment.decoration.adapter.DecorationProcessAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DecorationProcessListFragment extends ScrollAbleFragment implements IDecorationProcessPresenter.IDecorationPresenterView {
    /**
     * Request code for a login screen; not read anywhere in this class.
     */
    protected static final int REQUEST_CODE_LOGIN=1002;

    List<StrategyLabel> mList;
    DecorationProcessPresenter mPresenter;
    private DecorationProcessAdapter adapter;
    private RecyclerView recyclerView;
    private StrategyLabel parentLabel;
    JiaProgressBar progressBar;
    /**
     * Starts empty; newInstance replaces it with the label's title only when a label is given.
     */
    private String title = "";
    /**
     * Position of this page, set by the caller through setIndex and reported by getObjectId.
     */
    private int index;

    public static final DecorationProcessListFragment newInstance(StrategyLabel parentLabel) {
        DecorationProcessListFragment decorationProcessListFragment = new DecorationProcessListFragment();
        if (parentLabel != null){
            decorationProcessListFragment.setTitle(parentLabel.getTitle());
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("extra_label", parentLabel);
        decorationProcessListFragment.setArguments(bundle);
        return decorationProcessListFragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers in onCreateView but unregisters in onDestroy. If the view is
        // recreated while the fragment survives, it is already registered and is not registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The label must be present in the arguments; parentLabel.getId() and getPath() below
        // dereference it.
        if (getArguments().getParcelable("extra_label") != null) {
            parentLabel = getArguments().getParcelable("extra_label");
        }
        mList = new ArrayList<>();
        mPresenter = new DecorationProcessPresenter(this);
        adapter = new DecorationProcessAdapter(mList);
        adapter.setLabelId(parentLabel.getId());
        View layout = inflater.inflate(R.layout.layout_recycler_only, container, false);
        // Data is requested before the view exists; results are added to mList, which the adapter
        // already holds, so they appear once onViewCreated attaches the adapter.
        mPresenter.getDecorationProcessData(parentLabel.getPath(), getParamsJson());
        return layout;
    }

    private String getParamsJson() {
        // Builds a map with keys "id" (the label id) and "user_id" (the current user) and
        // serialises it through Util.objectToJson.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", parentLabel.getId());
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(map);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Binds the adapter to the same RecyclerView it was just set on.
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPageId() {
        // Maps the label path to a page id: "stage", "space" and "style" have their own ids, and a
        // null label, empty path or any other path falls back to the parent's id.
        if (parentLabel == null || TextUtils.isEmpty(parentLabel.getPath())){
            return super.getPageId();
        }
        String path = parentLabel.getPath();
        if ("stage".equals(path)){
            return "page_zx_stage_list";
        }else if ("space".equals(path)){
            return "page_space_stage_list";

        }else if ("style".equals(path)){
            return "page_style_stage_list";

        }
        return super.getPageId();
    }

    @Override
    protected String getObjectId() {
        // Reports the tab position as text, e.g. index 2 gives "2"; it is 0 unless setIndex was
        // called.
        return String.valueOf(index);
    }


    @Override
    public void setDecorationProcess(SecondaryStrategyResult result) {
        // The spinner is hidden before the null check, so it goes away even when no result came
        // back.
        progressBar.setVisibility(View.GONE);
        if (result == null){
            return;
        }
        // Results are appended and never cleared; a missing data response or an empty strategy
        // list leaves the list unchanged.
        if (result.getDataResponse() != null && !result.getDataResponse().getStrategyList().isEmpty()){
            mList.addAll(result.getDataResponse().getStrategyList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFailedToast() {

    }

    public void clickAttention(StrategyLabel label) {
        boolean hasFollow = label.getHasFollow();
        // The label's current follow state is passed so the presenter can decide whether to follow
        // or unfollow.
        mPresenter.attention(label.getUserId(), hasFollow);
    }

    @Subscribe
    public void onEvent(EventDecorationProcessAttention attention) {
        // Every open page receives the event, so the hash of this page's label id is compared with
        // the one the event carries and only the matching page acts.
        if (HashCodeUtil.hashCode(parentLabel.getId()) == attention.getHasdCode()) {
            clickAttention(attention.getLabel());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getScrollableView() {
        // Null until onViewCreated has run.
        return recyclerView;
    }
}
