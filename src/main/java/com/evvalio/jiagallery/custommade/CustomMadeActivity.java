/*
 * Shows a scrollable list of recommended design cases beneath a collapsing app bar. onCreate
 * connects a presenter to this activity, finds the views, builds the adapter and then asks the
 * presenter for the list. The presenter's callback appends the records to the list the adapter
 * shares and refreshes it. An offset listener on the app bar switches the back icon and title
 * colour between a dark and a light look. Clicks either open the next-step screen, close the
 * activity or show a dialog.
 */
package com.evvalio.jiagallery.custommade;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.custommade.CustomMadePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.widget.dialogfragmnet.QiJiaBaoDialogFragment;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CustomMadeActivity extends BaseActivity
        implements View.OnClickListener, CustomMadePresenter.ICustomMadeView {

    private ImageButton mImgBack;
    private RecyclerView mRecyclerView;
    List<RecommendObjectBean> mList;
    BaseQuickAdapter mAdapter;
    CustomMadePresenter persenter;
    private AppBarLayout mAppBarLayout;
    /**
     * The two constants are the only values appbar_status takes, and checkAppBarStatus switches on
     * them.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private TextView mUserName;
    private View tranBar;
    /**
     * Starts as folded, but no colours are applied until the app bar first reports an offset.
     */
    private int appbar_status = APPBARL_STATUS_FOLD;

    /**
     * Builds an explicit intent for this screen with no extras, so callers only need a Context.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomMadeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_made);

        tranBar = findViewById(R.id .tranbar);
        // On API 23 and up the status bar is hidden and the tranbar view is shown in its place; on
        // older versions that view is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);//去掉状态栏
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }
        // The order matters: initView must set mRecyclerView before initAdapter uses it, and the
        // request comes last because its result writes into mList and mAdapter.
        persenter = new CustomMadePresenter();
        persenter.setView(this);
        initView();
        initAdapter();
        persenter.getRecommendList();
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Each row is bound from one record; the header added below occupies the first adapter
        // position, ahead of the records.
        mAdapter = new BaseQuickAdapter<RecommendObjectBean, BaseViewHolder>(R.layout.item_recommend_designer_case_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendObjectBean item) {
                JiaSimpleDraweeView case_img = helper.getView(R.id.iv_design_case_img);
                if (item.getImage() != null) {
                    case_img.setImageUrl(item.getImage().getUrl());
                }
                JiaSimpleDraweeView designer_img = helper.getView(R.id.iv_design_case_designer);
                designer_img.setImageUrl(item.getUserPhoto());
                helper.setText(R.id.tv_desigh_title, item.getUserName());
                // The golden-designer badge is visible only when the flag is exactly 1.
                helper.setVisible(R.id.is_gole_design, item.getIsGoldenDesigner() == 1 ? true : false);
                // Builds the info line. With title "A", style "Modern", house type "3BR" and area
                // "90" it gives "[A] Modern|3BR|90". With an empty area it gives "Modern|3BR|"
                // before trimming.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(item.getTitle())) {
                    sb.append("[").append(item.getTitle()).append("] ");
                }
                if (!TextUtils.isEmpty(item.getStyle())) {
                    sb.append(item.getStyle()).append("|");
                }
                if (!TextUtils.isEmpty(item.getHouseType())) {
                    sb.append(item.getHouseType()).append("|");
                }
                if (!TextUtils.isEmpty(item.getArea())) {
                    sb.append(item.getArea());
                }
                // drop a trailing separator
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '|') {
                    // Keeps all but the last character, so "[A] Modern|3BR|" becomes "[A]
                    // Modern|3BR".
                    sb = new StringBuffer(sb.substring(0, sb.length() - 1));
                }
                helper.setText(R.id.tv_designer_info, sb.toString());
            }
        };
        mAdapter.addHeaderView(getHeardView());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(0);
        // The jump to the top is repeated 200 ms later, posted through the RecyclerView.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
            }
        }, 200);
    }

    private void initView() {
        mUserName = getView(R.id.tv_user_name);
        mImgBack = getView(R.id.ibtn_back);
        getView(R.id.go_next).setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mRecyclerView = getView(R.id.custom_made_rv_recommend_object);
        mAppBarLayout = findViewById(R.id.appbar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 展开为0; 折叠为Math.abs(verticalOffset)==appBarLayout.getTotalScrollRange() 转折的变量就是verticalOffset从0——>负数是变为折叠状态
                if (verticalOffset == 0) {
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });
    }

    private View getHeardView() {
        // Inflated against the RecyclerView for layout params but not attached; the adapter adds
        // it as its header.
        View view = getLayoutInflater().inflate(R.layout.layout_recommend_designer_hearder, mRecyclerView, false);
        view.findViewById(R.id.tv_heard_go_next).setOnClickListener(this);
        return view;
    }

    /**
     * Folded uses the black back icon and dark text, and expanded uses the white icon and white
     * text.
     */
    private void checkAppBarStatus(int status) {
        switch (status) {
            case APPBARL_STATUS_FOLD:
                mImgBack.setImageResource(R.drawable.icon_back_black);
                mUserName.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case APPBARL_STATUS_DEVELOP:
                mImgBack.setImageResource(R.drawable.icon_back_while);
                mUserName.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        // A fixed page identifier returned to BaseActivity.
        return "page_quality_design_request";
    }

    @Override
    public void onClick(View v) {
        // go_next comes from the activity layout and tv_heard_go_next from the list header; both
        // are routed here.
        switch (v.getId()) {
            case R.id.go_next:
                startActivity(new Intent(this, CustomMadeStepActivity.class));
                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_heard_go_next:
                new QiJiaBaoDialogFragment().show(getSupportFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * The view interface also carries callbacks this screen leaves empty.
     */
    @Override
    public void setBidSuccessResult(BidSuccessResult result) {

    }

    @Override
    public void setDailyListResult(DistrictListResultBean result) {

    }

    @Override
    public void setRecommendObjectResult(RecommendObjectResult result) {
        // Records are appended, not replaced, so each successful result adds to the rows already
        // shown. A failed result leaves the list as it was.
        if (result.isSuccess()) {
            mList.addAll(result.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getRequiredJson() {
        return null;
    }
}
