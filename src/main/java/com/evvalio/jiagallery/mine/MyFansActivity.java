/*
 * Shows the signed-in user's fans as a paged, load-more list, with a fan count in the title and a
 * banner for new fans. onCreate wires FansFollowsPresenter to this view and asks for the count and
 * the first page. The presenter answers through setFansFollowCount and setResponse, while
 * getJsonParams exposes the paging values; setResponse advances pageIndex after each non-empty
 * page. Follow buttons in rows update the row in place while the presenter sends the change. When
 * the list is empty, a button leads to photo picking behind a storage-permission check routed
 * through MyFansActivityPermissionsDispatcher.
 */
package com.evvalio.jiagallery.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListEntity;
import com.selsavex.android.data.entity.mine.UserListResult;
import com.selsavex.android.domain.mine.fansor.FansFollowsPresenter;
import com.selsavex.android.domain.mine.fansor.IFansFollowsPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.PickPhotoActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyFansActivity extends BaseActivity implements IFansFollowsPresenter.IFansFollowsView, FanOrFollowAdapter.OnFollowListener, BaseQuickAdapter.RequestLoadMoreListener {

    TextView tvTitle;
    RecyclerView recyclerView;

    View remindView;

    ImageView remindIcon;

    TextView remindText;

    FansFollowsPresenter presenter;
    FanOrFollowAdapter mAdapter;

    /**
     * Zero-based index of the next page to ask for. It also tells setResponse whether a result is
     * the first page, which replaces the data and updates the banner, or a later one, which is
     * appended.
     */
    int pageIndex = 0;
    int pageSize = 10;

    /**
     * Request code passed to the missing-permission dialog after a storage denial;
     * onActivityResult matches it. It differs from the dispatcher's permission request code, which
     * arrives through onRequestPermissionsResult instead.
     */
    private static final int STORAGE_PERMISSION_REQCODE = 3;

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyFansActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的粉丝");
        findViewById(R.id.back_img).setOnClickListener(backClickListener);
        presenter = new FansFollowsPresenter();
        presenter.setView(this);
        showProgress();
        presenter.getFansCount(app.getUserId_2());
        // Type 1 selects the fans list; onLoadMoreRequested passes the same value for later pages.
        presenter.getFansOrFollows(1);
        remindView = findViewById(R.id.reminder_container);
        remindView.setBackgroundColor(Color.parseColor("#f8fff4"));
        remindIcon = (ImageView) findViewById(R.id.reminder_icon);
        remindText = (TextView) findViewById(R.id.reminder_text);
        remindIcon.setImageDrawable(FontIconUtil.getDrawable(this, R.color.color_42bd56, "\ue856", R.dimen.text_size_13));
        remindText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_42bd56));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new MyItemDecoration());
        // The adapter starts without data, and setResponse fills it with setNewData on the first
        // page. Load-more is bound to recyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter = new FanOrFollowAdapter(null);
        mAdapter.setFollowListener(this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setShowTime(true);
        recyclerView.setAdapter(mAdapter);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public String getJsonParams() {
        // Both user fields carry the signed-in user's id. page_index is read at call time, so it
        // reflects how many non-empty pages setResponse has accepted so far.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", app.getUserId_2());
        params.put("current_user_id", app.getUserId_2());
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        return Util.objectToJson(params);
    }

    @Override
    public void setFansFollowCount(FanFollowCountResult result) {
        // A null result leaves the plain title set in onCreate.
        if (null != result)
            tvTitle.setText(String.format("我的粉丝(%s)", result.getUserFollow()));
    }

    @Override
    public void setResponse(UserListResult result) {
        // loadMoreComplete runs first for every response, including null ones, so the footer
        // leaves its loading state whatever the result.
        mAdapter.loadMoreComplete();
        // The banner is handled only while pageIndex is 0, that is, until a non-empty page has
        // been accepted. Its visibility is toggled on remindText's parent container rather than on
        // the text itself.
        if (pageIndex == 0 && null != result) {
            if (result.getNewCount() > 0) {
                remindText.setText(String.format("您有 %d 名新粉丝", result.getNewCount()));
                ((View) remindText.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) remindText.getParent()).setVisibility(View.GONE);
            }
        }
        if (null != result) {
            List<UserListEntity> lists = result.getRecords();
            if (lists != null) {
                // Trace: a first response with 10 records gives setNewData and pageIndex 0→1. A
                // next response with 4 records gives addData and pageIndex 2. A response with 0
                // records gives loadMoreEnd, and pageIndex stays 2.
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
                // A null record list marks the load as failed without advancing pageIndex, so a
                // retry asks for the same page.
                mAdapter.loadMoreFail();
            }
        }
        // Checked after every response, null included, so a failed first request still ends with
        // the empty view when the adapter reports no items.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    /**
     * Follow results and failures are ignored here; the row keeps the state that onFollow set
     * locally.
     */
    @Override
    public void setFollow(FollowResult result) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onFollow(int position, String userId, boolean isFollow) {
        // isFollow is the row's state before the tap: the presenter gets its negation, and the row
        // changes at once without waiting for the reply. Example: with fanAmount 5, isFollow true
        // gives followType 0 and 4 fans, while isFollow false gives followType 2 and 6 fans. A
        // count of 0 is never taken below 0.
        presenter.attention(app.getUserId_2(), userId, !isFollow);
        UserListEntity entity = mAdapter.getItem(position);
        int fanAmount = entity.getFanAmount();
        entity.setFollowType(isFollow ? 0 : 2);
        if (isFollow) {
            entity.setFanAmount(fanAmount > 0 ? fanAmount - 1 : 0);
        } else {
            entity.setFanAmount(fanAmount + 1);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLoadMoreRequested() {
        // This always requests type 1, matching the initial request in onCreate; the page comes
        // from the current pageIndex.
        if (presenter != null)
            presenter.getFansOrFollows(1);
    }

    private View getEmptyView() {
        // The view is inflated without a parent because the adapter attaches it as its empty view.
        // Its text depends on whether the app user is a designer, and the button starts the
        // photo-picking flow through readImages.
        View view = getLayoutInflater().inflate(R.layout.layout_nofans_user, null);
        TextView emptyTitle = (TextView) view.findViewById(R.id.emptyTitle);
        emptyTitle.setText("你还没有粉丝哦");
        TextView emptyText = (TextView) view.findViewById(R.id.emptyText);
        if (MainApplication.getInstance().isDesigner()) {
            emptyText.setText("用电脑登录i.studio.example发布作品，或者发布晒家，获取更多粉丝和订单");
        } else {
            emptyText.setText("赶紧去晒家，收获更多粉丝");
        }
        TextView btn = (TextView) view.findViewById(R.id.button);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readImages();
            }
        });
        return view;
    }

    public void readImages() {
        // When the permission is already held, the dispatcher sees it granted and calls toShowHome
        // directly. Otherwise an explanatory dialog comes first, and its confirm action starts the
        // dispatcher's permission request.
        if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MyFansActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_storage, () -> MyFansActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(MyFansActivity.this));
        }
    }

    /**
     * Called by MyFansActivityPermissionsDispatcher once READ_EXTERNAL_STORAGE is granted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void toShowHome() {
        startActivity(PickPhotoActivity.getStartIntent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's callbacks to this activity.
        if (mAdapter != null) {
            mAdapter.setFollowListener(null);
            mAdapter.setOnLoadMoreListener(null, null);
        }
    }

    /**
     * This is an inner class so it can read the activity's resources. It leaves a padding_10 gap
     * above the first row and paints that gap with color_main_background.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mDivider;

        public MyItemDecoration() {
            mDivider = new Paint();
            mDivider.setColor(getResources().getColor(R.color.color_main_background));
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            try {
                int position = parent.getChildLayoutPosition(view);
                // Only adapter position 0 gets a top offset; other rows keep whatever the
                // superclass set.
                if (position == 0) {
                    outRect.top = (int) getResources().getDimension(R.dimen.padding_10);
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
            if (childCount > 0) {
                // Child index 0 is the topmost attached view, and the strip is drawn in the band
                // just above it. Example: a child at top 30 with a 10 px dimension fills y 20 to
                // 30, between the left and right padding edges.
                View childFirst = parent.getChildAt(0);
                float firstTop = childFirst.getTop();
                int height = (int) getResources().getDimension(R.dimen.padding_10);
                c.drawRect(left, firstTop - height, right, firstTop, mDivider);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher acts only on its own request code; other codes pass through without
        // effect.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MyFansActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        // Passes STORAGE_PERMISSION_REQCODE, the same code that onActivityResult checks.
        DialogUtils.showMissingPermissionDialog(this, STORAGE_PERMISSION_REQCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The storage permission is checked again, and readImages is retried only when nothing is
        // still denied; otherwise nothing happens.
        if (requestCode == STORAGE_PERMISSION_REQCODE) {
            List<String> permissions = MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            if (permissions.isEmpty())
                readImages();
        }
    }
}
