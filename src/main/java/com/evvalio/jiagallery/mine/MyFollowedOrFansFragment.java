/*
 * Shows a paged, load-more list of either a user's fans or the users they follow, chosen by the
 * type argument. newInstance packs the user id and type into arguments, onCreate reads them back,
 * and onViewCreated builds the adapter and starts the first request through FansFollowsPresenter.
 * Each setResponse first forwards the raw result to an optional ResponseListener, then replaces or
 * appends rows and advances pageIndex. Follow taps update the row locally, asking for confirmation
 * first when unfollowing from the signed-in user's own list.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListEntity;
import com.selsavex.android.data.entity.mine.UserListResult;
import com.selsavex.android.domain.mine.fansor.FansFollowsPresenter;
import com.selsavex.android.domain.mine.fansor.IFansFollowsPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFollowedOrFansFragment extends BaseFragment implements IFansFollowsPresenter.IFansFollowsView, FanOrFollowAdapter.OnFollowListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;

    FansFollowsPresenter presenter;

    FanOrFollowAdapter mAdapter;

    private ResponseListener responseListener;


    /**
     * Owner of the list being shown. It is compared with the signed-in id to decide on the
     * confirmation dialog and the empty-view wording.
     */
    private String userId;
    private int type;//1：粉丝；2：关注

    /**
     * Same paging scheme as the activity: the next zero-based page, advanced only after non-empty
     * pages.
     */
    int pageIndex = 0;
    int pageSize = 10;

    public static final MyFollowedOrFansFragment newInstance(String userId, int type) {
        MyFollowedOrFansFragment f = new MyFollowedOrFansFragment();

        // The capacity given to Bundle is only an initial size; both entries are stored.
        Bundle bdl = new Bundle(1);
        bdl.putString("UserId", userId);
        bdl.putInt("type", type);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays null and type stays 0.
        if (null != getArguments()) {
            userId = getArguments().getString("UserId");
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_only, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new FanOrFollowAdapter(null);
        mAdapter.setFollowListener(this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setShowTime(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 40 px top padding with clipToPadding off leaves a gap above the first row, and rows
        // scroll through it instead of being cut off at its edge.
        recyclerView.setPadding(0,40,0,0);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(mAdapter);
        // The presenter is created after the adapter is attached, so the first setResponse finds
        // mAdapter ready.
        presenter = new FansFollowsPresenter();
        presenter.setView(this);
        showProgress();
        // The same type value is sent for every later page in onLoadMoreRequested.
        presenter.getFansOrFollows(type);
    }

    @Override
    public String getJsonParams() {
        Map<String, Object> params = new HashMap<>();
        // Unlike the activity, user_id is the viewed user and current_user_id the signed-in one,
        // so the list can belong to someone else.
        params.put("user_id", userId);
        params.put("current_user_id", app.getUserId_2());
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        return Util.objectToJson(params);
    }

    @Override
    public void setFansFollowCount(FanFollowCountResult result) {

    }

    @Override
    public void setResponse(UserListResult result) {
        mAdapter.loadMoreComplete();
        // The listener sees every response, null included, before the list changes.
        if (null != responseListener) {
            responseListener.onResp(result);
        }
        if (null != result) {
            List<UserListEntity> lists = result.getRecords();
            if (lists != null) {
                // Example: pages of 10, 10, then 0 records give setNewData, addData, then
                // loadMoreEnd, with pageIndex ending at 2. A null record list calls loadMoreFail
                // and keeps pageIndex, so a retry asks for the same page.
                if (lists.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (pageIndex == 0)
                        mAdapter.setNewData(result.getRecords());
                    else
                        mAdapter.addData(lists);
                    pageIndex++;
                }

            } else {
                mAdapter.loadMoreFail();
            }
        }
        // isAdded guards getEmptyView, which inflates from getContext(); that context is null once
        // the fragment is detached.
        if (mAdapter.getItemCount() == 0 && isAdded()) {
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    /**
     * Follow results and failures are ignored; rows keep the state that onFollow set.
     */
    @Override
    public void setFollow(FollowResult result) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onFollow(int position, String userId, boolean isFollow) {
        // The userId parameter is the tapped row's user and shadows the field, while this.userId
        // still names the list owner.
        UserListEntity entity = mAdapter.getItem(position);
        entity.getFollowType();
        // Unfollowing from one's own list waits for a confirmation dialog; every other tap sends
        // the change and updates the row at once. Example with fanAmount 3: unfollowing gives
        // followType 0 and 2 fans, following gives followType 1 and 4 fans, and a count of 0 stays
        // at 0.
        if (this.userId.equals(app.getUserId_2()) && isFollow) {
            DialogUtils.TwoButtonShowMessageDialog(getContext(), "您是否需要取消关注该用户？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int fanAmount = entity.getFanAmount();
                    presenter.attention(app.getUserId_2(), userId, !isFollow);
                    entity.setFollowType(0);
                    if (isFollow) {
                        entity.setFanAmount(fanAmount > 0 ? fanAmount - 1 : 0);
                    } else {
                        entity.setFanAmount(fanAmount + 1);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }, false);
        } else {
            int fanAmount = entity.getFanAmount();
            presenter.attention(app.getUserId_2(), userId, !isFollow);
            entity.setFollowType(isFollow ? 0 : 1);
            if (isFollow) {
                entity.setFanAmount(fanAmount > 0 ? fanAmount - 1 : 0);
            } else {
                entity.setFanAmount(fanAmount + 1);
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showProgress() {
        // Progress is shown through the host only when it is an AbsActivity; any other host gets
        // no indicator.
        if (getActivity() != null && getActivity() instanceof AbsActivity)
            ((AbsActivity) getActivity()).showProgress();
    }


    @Override
    public void hideProgress() {
        if (getActivity() != null && getActivity() instanceof AbsActivity)

            ((AbsActivity) getActivity()).hideProgress();
    }

    @Override
    public void onLoadMoreRequested() {
        if (presenter != null)
            presenter.getFansOrFollows(type);
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_nofollow_user, null);
        TextView tvTip = view.findViewById(R.id.emptyText);
        // The default wording refers to another user's follows, and the owner's own list swaps in
        // first-person wording. Type 1 replaces both with fans wording, again split by owner. Any
        // type other than 1 uses the follow-list text.
        String tip = "TA还没关注过任何用户";
        if (this.userId.equals(app.getUserId_2())) {
            tip = "你还没关注过任何用户";
        }
        if (type == 1) {
            if (this.userId.equals(app.getUserId_2())) {
                tip = "还没有用户关注你";
            } else {
                tip = "还没有用户关注TA";
            }
        }
        tvTip.setText(tip);
        return view;
    }

    /**
     * Lets a host receive each raw page result, including nulls.
     */
    public interface ResponseListener {
        void onResp(UserListResult result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter's callbacks to this fragment.
        if (mAdapter != null) {
            mAdapter.setFollowListener(null);
            mAdapter.setOnLoadMoreListener(null, null);
        }
    }

    @Override
    protected String getObjectId() {
        // Type 2 maps to "0", and every other type, including an unset 0, maps to "1".
        if (type == 2)
            return "0";
        else
            return "1";
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    protected String getPageId() {
        return "page_user_related_list";
    }

    /**
     * This class is static, so it takes a Context for resources. It adds a padding_10 top offset
     * to adapter position 0 and fills the band above the topmost attached child with
     * color_main_background.
     */
    static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mDivider;
        private Context context;

        public MyItemDecoration(Context context) {
            this.context = context;
            mDivider = new Paint();
            mDivider.setColor(context.getResources().getColor(R.color.color_main_background));
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            try {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.top = (int) context.getResources().getDimension(R.dimen.padding_10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Example: a topmost child with top 40 and a 10 px dimension paints y 30 to 40 across
            // the padded width.
            if (childCount > 0) {
                View childFirst = parent.getChildAt(0);
                float firstTop = childFirst.getTop();
                int height = (int) context.getResources().getDimension(R.dimen.padding_10);
                c.drawRect(left, firstTop - height, right, firstTop, mDivider);
            }
        }
    }
}
