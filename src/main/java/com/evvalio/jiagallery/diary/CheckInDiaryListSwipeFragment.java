/*
 * Shows one owner's check-in diaries as a paged list of swipeable rows and lets the viewer open,
 * edit or delete them. When the view is created, the fragment builds a request map, and the
 * presenter calls back into setResponse, setResponseFail or setResponseDelDiary. Each non-empty
 * page advances mPageIndex and rebuilds mParams, so a load-more request simply resends the
 * prepared map. EventBus refresh events reset paging to page 0. posSelected is shared by the click
 * handlers, the delete callback and onActivityResult to find the row to update or remove.
 */
package com.evvalio.jiagallery.diary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;
import com.selsavex.android.domain.newdiary.CheckInDiaryListPresenter;
import com.selsavex.android.domain.newdiary.ICheckInDiaryListPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.diary.adapter.CheckInDiaryListSwipeAdapter;
import com.evvalio.jiagallery.diary.events.CheckInRefreshEvent;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.share.events.ShareEventCheckIn;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CheckInDiaryEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view callback and as the adapter's load-more listener, so every network
 * result and every paging request passes through this class.
 */
public class CheckInDiaryListSwipeFragment extends ScrollAbleFragment implements ICheckInDiaryListPresenter.ICheckInDiaryListView, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private CheckInDiaryListSwipeAdapter mAdapter;
    private CheckInDiaryListPresenter mPresenter;
    private CheckInDiaryEmptyView mEmptyView;
    /**
     * Zero-based page sent as page_index. setResponse increments it only after a non-empty page,
     * and the refresh events reset it to 0.
     */
    private int mPageIndex = 0;
    /**
     * Handed to the adapter in initAdapter. setResponse edits this list and then notifies the
     * adapter of the change.
     */
    List<DiaryListBean> records = new ArrayList<>();
    /**
     * Rebuilt by initParams and serialized to JSON for each request, so it always carries the page
     * index current at rebuild time.
     */
    private HashMap<String, Object> mParams;
    private final static int DEFAULT_PAGE_SIZE = 10;
    /**
     * True unless the fragment came from newInstance. It decides whether user_id is sent and is
     * passed on to the live diary detail screen.
     */
    protected boolean uploadUserId = true;
    private String userId;//用户中心传过来的userId
    private BaseRecyclerViewFragment.DealListener listener;
    /**
     * Row index recorded when a row is tapped or a delete is confirmed. The delete result and
     * onActivityResult later act on this index.
     */
    private int posSelected = 0;
    protected boolean isDesigner = false;

    /**
     * Sets uploadUserId to false so requests omit user_id. The owner id is stored under "userId"
     * and read back in onCreateView.
     */
    public static CheckInDiaryListSwipeFragment newInstance(String userId, boolean isDesigner) {
        CheckInDiaryListSwipeFragment fragment = new CheckInDiaryListSwipeFragment();
        fragment.uploadUserId = false;
        fragment.isDesigner = isDesigner;
        Bundle args = new Bundle(1);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BaseRecyclerViewFragment.DealListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the list shows the signed-in user's own diaries, taken from the
        // application object.
        if (getArguments() != null)
            userId = getArguments().getString("userId");
        else
            userId = app.getUserId_2();
        // Registration is attempted on every view creation but skipped when already registered;
        // it is undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The presenter must exist before initData sends the first request. initView must run
        // before initAdapter, which wires mEmptyView and mRecyclerView, and the adapter must exist
        // before initListener.
        mPresenter = new CheckInDiaryListPresenter();
        mPresenter.setView(this);
        showProgress();
        initParams();
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        initView(view);
        initAdapter();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void initParams() {
        mParams = new HashMap<>();
        // Captures mPageIndex now, which is why every change to the page index is followed by a
        // fresh initParams call.
        mParams.put("page_index", mPageIndex);
        mParams.put("owner_id", userId);
        mParams.put("page_size", DEFAULT_PAGE_SIZE);
        // The viewer's id is added only when someone is signed in and the fragment was not built
        // by newInstance.
        if (app.getLoginStatus() && uploadUserId)
            mParams.put("user_id", MainApplication.getInstance().getUserId_2());
    }

    private void initData() {
        // Requests the first page; the presenter answers through setResponse or setResponseFail.
        mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mEmptyView = new CheckInDiaryEmptyView(getActivity());
        // Switches the empty view to type 0 when nobody is signed in or the list belongs to
        // someone other than the signed-in user.
        if (!app.getLoginStatus() || !userId.equals(app.getUserId_2()))
            mEmptyView.setShowType(0, false);
    }

    private void initAdapter() {
        mAdapter = new CheckInDiaryListSwipeAdapter(records, getActivity());
        mAdapter.setActivityType(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEmptyView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginStatus.loginStatus gates the release screen; when it returns false the
                // click does nothing more.
                if (!LoginStatus.loginStatus(getContext()))
                    return;
                startActivity(DiaryReleaseActivity.getStartIntent(getContext()));
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, final int position) {

                // Routing works as follows: diaryType 1 opens the whole-course detail, status 1 or
                // 3 opens the live detail, and any other status opens the release screen for
                // editing. Both of the last two use request code 10009, which onActivityResult
                // handles.
                DiaryListBean bean = (DiaryListBean) adapter.getItem(position);
                if (bean == null || TextUtils.isEmpty(bean.getId())) return;
                posSelected = position;
                if (bean.getDiaryType() == 1) {
                    startActivity(WholeCourseDiaryDetailActivity.getStartIntent(getActivity(), bean.getId() + ""));
                } else if (bean.getStatus() == 1 || bean.getStatus() == 3) {
                    Intent intent = NewLiveDiaryDetailActivity.getStartIntent(getContext(), bean.getId(),uploadUserId);
                    intent.putExtra(
                            "source_key",isDesigner? "designer_card_detail":"user_card_detail"
                    );
                    startActivityForResult(intent, 10009);
                } else {
                    Intent intent = DiaryReleaseActivity.getStartIntent(getActivity(), bean.getId());
                    startActivityForResult(intent, 10009);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // row_icon1 opens the diary for editing; row_icon2 asks for confirmation before
                // deleting.
                if (view.getId() == R.id.row_icon1) {
                    DiaryListBean bean = (DiaryListBean) adapter.getItem(position);
                    startActivity(DiaryReleaseActivity.getStartIntent(getActivity(), bean.getId()));
                }
                if (view.getId() == R.id.row_icon2) {
                    // Stored before the dialog so that setResponseDelDiary removes this same row
                    // once the server confirms.
                    posSelected = position;
                    DialogUtils.TwoButtonShowMessageDialog(getContext(),
                            "确定要删除这篇日记吗？",
                            "编辑不易，经过你的辛勤耕耘，这篇日记非常珍贵。",
                            "确定", "取消", new DialogInterface.OnClickListener
                                    () {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    DiaryListBean bean = (DiaryListBean) adapter.getItem(position);
                                    // The delete is sent with the signed-in user's id, not with
                                    // the list owner's id.
                                    mPresenter.deleteDiary(MainApplication.getInstance().getUserId_2(), bean.getId());
                                    showProgress();

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((SwipeLayout) adapter.getViewByPosition(position, R.id.swipeparent)).close();
                                }
                            }, false);
                }
            }
        });
    }

    @Override
    public void setResponseFail(String message) {
        dismissProgress();
        // mPageIndex is left unchanged, so a retried load-more requests the same page again.
        mAdapter.loadMoreFail();
        Toast.makeText(getActivity(), message + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setResponse(DiaryListResultBean result) {
        dismissProgress();
        mAdapter.loadMoreComplete();
        if (result.isSuccess()) {
            // An empty page at index 0 clears any earlier rows, so a refresh that returns nothing
            // empties the list. loadMoreEnd then stops further paging.
            if (result.getRecords() == null || result.getRecords().size() == 0) {
                if (mPageIndex == 0) {
                    records.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd();
            } else {
                if (result.getRecords().isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mPageIndex == 0) {
                        records.clear();
                        records.addAll(result.getRecords());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Appends and reports only the new range. For example, with 10 rows and a
                        // page of 7, it inserts at 10 with a count of 7.
                        int startSize = records.size();
                        this.records.addAll(result.getRecords());
                        int endSize = records.size();
                        mAdapter.notifyItemRangeInserted(startSize, endSize - startSize);
                    }
                    // This check runs before the increment, so it applies to the response for page
                    // index 1. If fewer than 10 rows exist in total, paging is switched off and
                    // the method returns before the empty view and tab title are updated.
                    if (mPageIndex == 1 && records.size() < DEFAULT_PAGE_SIZE) {
                        mAdapter.setEnableLoadMore(false);
                        return;
                    } else {
                        // Advances the page and rebuilds mParams so the next onLoadMoreRequested
                        // asks for the following page.
                        mPageIndex++;
                        initParams();
                    }
                }
            }
        } else {
            mAdapter.loadMoreFail();
        }

        // The empty view is attached only when the adapter holds no items at all.
        if (mAdapter.getItemCount() == 0) mAdapter.setEmptyView(mEmptyView);
        // isAdded guards getResources on a detached fragment. The tab title shows the current row
        // count in tab slot 3.
        if (listener != null && isAdded()) {
            listener.showTabName(getResources().getString(R.string.checkin_diary_format, mAdapter.getData().size()), 3);
        }
    }

    @Subscribe
    public void onEvent(Object obj) {
        // Both event types do the same thing: reset to page 0 and reload, and the page-0 response
        // then replaces the whole list.
        if (obj instanceof ShareEventCheckIn) {
            mPageIndex = 0;
            initParams();
            mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
        }
        if (obj instanceof CheckInRefreshEvent) {
            mPageIndex = 0;
            initParams();
            mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        // Detaches the load-more listener and the presenter's view so that late callbacks no
        // longer reach this fragment.
        if (mAdapter != null) mAdapter.setOnLoadMoreListener(null, null);
        if (mPresenter != null) mPresenter.setView(null);
    }

    @Override
    public void setResponseDelDiary(BaseResult result) {
        dismissProgress();
        if (result.isSuccess()) {
            // Removes the row whose delete was confirmed, found through posSelected.
            mAdapter.remove(posSelected);
            // After 500 ms the empty view is shown and the tab title updated only if no rows
            // remain; otherwise the title keeps its old count.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter.getData().size() == 0) {
                        mAdapter.setEmptyView(mEmptyView);
                        if (listener != null && isAdded()) {
                            listener.showTabName(getResources().getString(R.string.checkin_diary_format, mAdapter.getData().size()), 3);
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Resends mParams as setResponse last prepared it, with page_index already advanced past
        // the page shown.
        mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public String getTitle() {
        return "入住日记";
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public void setFilterData(FilterResult result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come back from the detail or release screens opened with 10009. "fresh" together
        // with a "diarydetail" extra copies the share, vote, comment and collect counts into the
        // row at posSelected.
        if (requestCode == 10009 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("fresh", false) && data.getParcelableExtra("diarydetail") != null) {
                DiaryDetailBean diaryDetailBean = data.getParcelableExtra("diarydetail");
                DiaryListBean diaryListBean = mAdapter.getItem(posSelected);
                diaryListBean.setShareCount(diaryDetailBean.getShareCount());
                diaryListBean.setVoteCount(diaryDetailBean.getVoteCount());
                diaryListBean.setCommentCount(diaryDetailBean.getCommentCount());
                diaryListBean.setCollectCount(diaryDetailBean.getCollectCount());
                mAdapter.notifyItemChanged(posSelected);
            } else if (data == null) {
                return;
            } else if (data.getBooleanExtra("isdel", false) && mAdapter != null && posSelected >= 0) {
                mAdapter.remove(posSelected);
                Log.e("wwtest", "del");
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(mEmptyView);
                            if (listener != null && isAdded()) {
                                listener.showTabName(getResources().getString(R.string.checkin_diary_format, mAdapter.getData().size()), 3);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

}
