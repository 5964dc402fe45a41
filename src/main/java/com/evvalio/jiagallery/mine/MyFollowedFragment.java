/*
 * Shows a paged list of the users that a given user follows, with a follow button on each row.
 * newInstance packs the user id and designer flag into arguments, onCreate reads them back, and
 * onViewCreated wires the adapter and presenter before asking for the first page. getJsonParams
 * builds each request body from the shared pageIndex, and setResponse advances that index after
 * every non-empty page, so each load-more call fetches the next page. Follow taps update the row
 * at once and send an attention request through the presenter, asking for confirmation first when
 * the owner unfollows from their own list.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * 我的关注者
 * Use the {@link MyFollowedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyFollowedFragment extends BaseFragment
        implements IFansFollowsPresenter.IFansFollowsView,
        FanOrFollowAdapter.OnFollowListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Zero-based page counter shared by getJsonParams and setResponse; while it is 0 the next page
     * replaces the list instead of being appended.
     */
    int pageIndex = 0;
    int pageSize = 10;

    private String userId;
    private boolean isDesigner;//是否是设计师

    /**
     * The bundle keys "UserId" and "IsDesigner" must match the ones read in onCreate.
     */
    public static final MyFollowedFragment newInstance(String userId,boolean isDesigner){
        MyFollowedFragment f = new MyFollowedFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("UserId",userId);
        bdl.putBoolean("IsDesigner",isDesigner);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userId stays null and isDesigner stays false.
        if(getArguments()!=null){
            userId = getArguments().getString("UserId");
            isDesigner = getArguments().getBoolean("IsDesigner");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_recycler_only,container,false);
    }



    private RecyclerView recyclerView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // Adds a coloured gap above the first row only; see MyItemDecoration.
        recyclerView.addItemDecoration(new MyItemDecoration(context));

        // The adapter starts with no data; setResponse fills it when the first page arrives.
        mAdapter = new FanOrFollowAdapter(null);
        mAdapter.setFollowListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setShowTime(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        presenter = new FansFollowsPresenter();
        presenter.setView(this);
        // The spinner shows only when the host activity is an AbsActivity; otherwise the call does
        // nothing.
        showProgress();
        presenter.getFansOrFollows(2);
    }


    FansFollowsPresenter presenter;
    FanOrFollowAdapter mAdapter;

    @Override
    public void showFailedToast() {

    }

    /**
     * Builds the request body from the current paging state; for example, a designer list on page
     * 1 sends identity 1, page_index 1 and page_size 10.
     */
    @Override
    public String getJsonParams() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("user_id",userId);
        param.put("current_user_id",app.getUserId_2());
        param.put("identity",isDesigner?1:0);
        param.put("page_index",pageIndex);
        param.put("page_size",pageSize);
        return Util.objectToJson(param);
    }

    /**
     * Ends the pending load-more first, then checks the records: null marks the load as failed, an
     * empty list marks the end, and otherwise page 0 replaces the list while later pages are
     * appended. A null result skips all of these and only does the empty-view check.
     */
    @Override
    public void setResponse(UserListResult result) {
        mAdapter.loadMoreComplete();
        if(result!=null) {
            List<UserListEntity> users = result.getRecords();
            if (users == null){
                mAdapter.loadMoreFail();
            }else if(users.isEmpty()){
                mAdapter.loadMoreEnd();
            }else{
                if (pageIndex == 0) {
                    mAdapter.setNewData(result.getRecords());
                } else
                    mAdapter.addData(users);
                // Advanced only after a page with records, so a failed or empty response leaves
                // the next request on the same page.
                pageIndex++;
            }
        }
        // An empty list after the first reply shows the "nothing followed" view, worded for this
        // owner and list type.
        if(mAdapter.getItemCount()==0){
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    @Override
    public void setFollow(FollowResult result) {
        //!!!DO NOTHING
    }

    @Override
    public void setFansFollowCount(FanFollowCountResult result) {
        //!!!DO NOTHING
    }

    /**
     * Updates the row at once rather than waiting for a reply: unfollowing a row with 5 fans shows
     * 4, a count of 0 stays 0, and following shows 6. The dialog path applies the same unfollow
     * change, but only after the user confirms.
     */
    @Override
    public void onFollow(int position, String target, boolean hasFollow) {
        final UserListEntity entity = mAdapter.getItem(position);
        final int type = entity.getFollowType();//0:未关注 1:关注 2：相互关注
        //点击取消后，需要提示
        if(userId.equals(app.getUserId_2())&&hasFollow){
            String title = "您是否需要取消关注该用户？";
            if(isDesigner){
                title = "您是否需要取消关注该设计师？";
            }
            DialogUtils.TwoButtonShowMessageDialog(getContext(), title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int count = entity.getFanAmount();//粉丝数

                    presenter.attention(app.getUserId_2(), target,!hasFollow);

                    // Any earlier state, 1 or 2, becomes 0 on unfollow.
                    entity.setFollowType(0);
                    entity.setFanAmount(count>0?count-1:0);
                    mAdapter.notifyItemChanged(position);
                }
            },false);
            return;
        }

        int count = entity.getFanAmount();//粉丝数

        presenter.attention(app.getUserId_2(), target,!hasFollow);

        // Following always sets state 1 here, even if the other user already follows back.
        entity.setFollowType(hasFollow ?0:1);
        entity.setFanAmount(hasFollow ?(count>0?count-1:0):count+1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showProgress() {
        if(getActivity()!=null&&getActivity() instanceof AbsActivity){
            ((AbsActivity)getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if(getActivity()!=null&&getActivity() instanceof AbsActivity){
            ((AbsActivity)getActivity()).hideProgress();
        }
    }

    /**
     * Makes the same call as the first load; pageIndex decides which page is fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        if(presenter!=null){
            presenter.getFansOrFollows(2);
        }
    }

    /**
     * Chooses the wording by list type (designers or users) and by whether the list belongs to the
     * current user ("你") or someone else ("TA").
     */
    private View getEmptyView(){
        View view = getLayoutInflater(null).inflate(R.layout.layout_nofollow_user,null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.emptyText);

        if(isDesigner){
            String emptyText = "TA还没关注过任何设计师";
            if(userId.equals(app.getUserId_2())){
                emptyText = "你还没关注过任何设计师";
            }
            tvEmpty.setText(emptyText);
        }else{
            String emptyText = "TA还没关注过任何用户";
            if(userId.equals(app.getUserId_2())){
                emptyText = "你还没关注过任何用户";
            }
            tvEmpty.setText(emptyText);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's listeners so it no longer holds this fragment after destruction.
        if(mAdapter!=null){
            mAdapter.setFollowListener(null);
            mAdapter.setOnLoadMoreListener(null);
        }
    }


    /**
     * Leaves a gap of padding_10 above the first row and fills it with the main background colour.
     */
    static class MyItemDecoration extends RecyclerView.ItemDecoration{
        private Paint dividerPaint;
        private Context context;
        public MyItemDecoration(Context context){
            this.context = context;
            dividerPaint = new Paint();
            dividerPaint.setColor(context.getResources().getColor(R.color.color_main_background));
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                // Only layout position 0 gets the top offset; other rows keep zero offsets.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = (int) context.getResources().getDimension(R.dimen.padding_10);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        /**
         * Paints the band just above child index 0, the topmost attached row, spanning the width
         * inside the parent's padding.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            //只画第一个ItemView上方间隔的那一份就好了
            if (childCount > 0 ){
                View view = parent.getChildAt(0);
                float bottom = view.getTop();
                float top = bottom - (int)context.getResources().getDimension(R.dimen.padding_10);
                c.drawRect(left,top,right,bottom,dividerPaint);

            }
        }

    }
}
