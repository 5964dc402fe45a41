/*
 * Shows a paged list of the fans of the user whose id arrives in the "UserId" extra, with a fan
 * count in the title. onCreate wires the presenter and asks it for the count and the first page.
 * setResponse appends each page to FanOrFollowAdapter and advances pageIndex, while the adapter's
 * load-more callback requests further pages. Follow taps update the row's follow type and fan
 * count first, then send the change through the presenter.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListEntity;
import com.selsavex.android.data.entity.mine.UserListResult;
import com.selsavex.android.domain.mine.fansor.FansFollowsPresenter;
import com.selsavex.android.domain.mine.fansor.IFansFollowsPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fans activity
 */
public class UserFansActivity extends BaseActivity implements IFansFollowsPresenter.IFansFollowsView, FanOrFollowAdapter.OnFollowListener, BaseQuickAdapter.RequestLoadMoreListener {
    FansFollowsPresenter presenter;

    FanOrFollowAdapter mAdapter;

    TextView tvTitle;
    RecyclerView recyclerView;
    View remindView;
    ImageView remindIcon;
    TextView remindText;

    /**
     * Index of the next page expected; it is 0 until the first non-empty page arrives, and is sent
     * as page_index in getJsonParams.
     */
    int pageIndex = 0;
    int pageSize = 10;
    String userId;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        findViewById(R.id.title_back).setOnClickListener(backClickListener);
        tvTitle = findViewById(R.id.title_text);
        tvTitle.setText("TA的粉丝");
        // Key must match the extra written by getStartIntent.
        userId = getIntent().getStringExtra("UserId");
        presenter = new FansFollowsPresenter();
        presenter.setView(this);
        showProgress();
        presenter.getFansCount(userId);
        presenter.getFansOrFollows(1);
        remindView = findViewById(R.id.reminder_container);
        remindIcon = (ImageView) findViewById(R.id.reminder_icon);
        remindText = (TextView) findViewById(R.id.reminder_text);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        mAdapter = new FanOrFollowAdapter(null);
        mAdapter.setFollowListener(this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    @NonNull
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public String getJsonParams() {
        // current_user_id is added only when the logged-in id is non-empty, so guests send just
        // user_id and the paging fields.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("current_user_id", app.getUserId_2());
        }
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        return Util.objectToJson(params);
    }

    @Override
    public void setResponse(UserListResult response) {
        // Ends the running load-more state before the outcome decides fail, end or success. A null
        // list marks the load as failed, an empty one ends paging, and a filled one is shown.
        mAdapter.loadMoreComplete();
        if (response != null) {
            List<UserListEntity> list = response.getRecords();
            if (list == null) {
                mAdapter.loadMoreFail();
            } else if (list.isEmpty()) {
                mAdapter.loadMoreEnd();
            } else {
                // The first page replaces the adapter data and later pages append. For example,
                // pageIndex goes 0 to 1 after the first page and 1 to 2 after the second.
                if (pageIndex == 0) {
                    mAdapter.setNewData(response.getRecords());
                } else {
                    mAdapter.addData(list);
                }
                pageIndex++;
            }
        }

        // Shows the no-fans layout only when nothing has been loaded. This also covers a null
        // response on the first request.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    @Override
    public void setFansFollowCount(FanFollowCountResult response) {
        if (response != null) {
            tvTitle.setText(String.format("TA的粉丝(%s)", response.getUserFollow()));
        }
    }

    @Override
    public void setFollow(FollowResult followResult) {
    }

    @Override
    public void onFollow(int position, String id, boolean isFollowed) {
        // Updates the row before the request is sent. A followed row with 5 fans becomes follow
        // type 0 with 4 fans, and an unfollowed one becomes type 2 with 6. The decrement never
        // goes below 0.
        UserListEntity entity = mAdapter.getItem(position);
        int count = entity.getFanAmount();
        entity.setFollowType(isFollowed ? 0 : 2);
        if (isFollowed) {
            count = count > 0 ? count - 1 : 0;
        } else {
            count++;
        }
        entity.setFanAmount(count);
        mAdapter.notifyItemChanged(position);
        // The third argument is the new state, the opposite of isFollowed.
        presenter.attention(app.getUserId_2(), id, !isFollowed);
    }

    @Override
    public void showFailedToast() {

    }

    private View getEmptyView() {
        return getLayoutInflater().inflate(R.layout.layout_nofans_user, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listeners that point back at this activity.
        if (mAdapter != null) {
            mAdapter.setFollowListener(null);
            mAdapter.setOnLoadMoreListener(null, null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes the same argument 1 as onCreate. The paging position lives in pageIndex, which
        // setResponse advances.
        if (presenter != null)
            presenter.getFansOrFollows(1);
    }

    public static Intent getStartIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserFansActivity.class);
        intent.putExtra("UserId", userId);
        return intent;
    }
}
