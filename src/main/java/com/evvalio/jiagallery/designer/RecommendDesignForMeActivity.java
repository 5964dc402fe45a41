/*
 * Shows a list of recommended design cases under a collapsing app bar and leads the user on to the
 * custom-made flow. onCreate wires the views, builds an adapter over mList and then asks
 * CustomMadePresenter for the list. The presenter answers through setRecommendObjectResult, which
 * appends the records and refreshes the adapter. Tapping a case opens SnapableActivity for its id,
 * go_next opens CustomMadeStepActivity, and the back button or a posted ActivityFinishEvent closes
 * the screen. The activity stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.evvalio.jiagallery.designer;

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
import com.evvalio.jiagallery.custommade.CustomMadeStepActivity;
import com.evvalio.jiagallery.custommade.events.ActivityFinishEvent;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendDesignForMeActivity extends BaseActivity implements View.OnClickListener, CustomMadePresenter.ICustomMadeView {

    private ImageButton mImgBack;
    private TextView mUserName;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecyclerView;
    /**
     * Adapter bound to mList; the list is filled only in setRecommendObjectResult, which adds to
     * it and notifies this adapter.
     */
    BaseQuickAdapter mAdapter;
    List<RecommendObjectBean> mList;
    CustomMadePresenter presenter;

    /**
     * Status values for the app bar. appbar_status starts at 0, the folded value, and changes only
     * when the bar is fully expanded or fully collapsed, so positions in between keep the last
     * colors.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private int appbar_status = 0;

    private View tranBar;

    /**
     * Builds an explicit intent for this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendDesignForMeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_design_for_me);
        // Registered here and unregistered in onDestroy, so onEvent can only fire while the
        // activity exists.
        EventBus.getDefault().register(this);
        tranBar = findViewById(R.id.tranbar);

        // The tranbar view is shown only on API 23 and above, where the status bar is made
        // transparent; on older versions it is set to GONE so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }
        // The view is attached before initView and initAdapter, and the list request is sent last,
        // so mRecyclerView, mList and mAdapter all exist before setRecommendObjectResult can use
        // them.
        presenter = new CustomMadePresenter();
        presenter.setView(this);
        initView();
        initAdapter();
        presenter.getRecommendList();
    }

    private View getHeardView() {
        // Inflates the header with the RecyclerView as parent for layout params but without
        // attaching it, since the adapter adds it itself.
        return getLayoutInflater().inflate(R.layout.layout_recommend_design_content1, mRecyclerView, false);
    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RecommendObjectBean, BaseViewHolder>(R.layout.item_recommend_designer_case_list, mList) {

            // Binds one case row: the picture and the whole row both open that case, then the
            // designer avatar, name, golden badge and a one-line summary are filled in.
            @Override
            protected void convert(BaseViewHolder helper, RecommendObjectBean item) {
                JiaSimpleDraweeView picView = helper.getView(R.id.iv_design_case_img);
                // When the case has no image, no URL is set on the picture view.
                if(item.getImage() != null){
                    picView.setImageUrl(item.getImage().getUrl());
                }
                helper.getView(R.id.parent).setOnClickListener(new CaseClick(mContext, item.getId()));
                picView.setOnClickListener(new CaseClick(mContext, item.getId()));
                // The same variable is reused for the designer avatar view.
                picView = helper.getView(R.id.iv_design_case_designer);
                picView.setImageUrl(item.getUserPhoto());
                helper.setText(R.id.tv_desigh_title, item.getUserName());
                // The golden-designer badge is visible only when the flag is exactly 1.
                helper.setVisible(R.id.is_gole_design, item.getIsGoldenDesigner() == 1);

                // The summary is "[title] style|houseType|area" with empty parts skipped; e.g.
                // title "A", style "Modern", and an empty house type and area give "[A] Modern|",
                // and the trailing bar is then removed to leave "[A] Modern".
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(item.getTitle())) {
                    sb.append("[");
                    sb.append(item.getTitle());
                    sb.append("] ");
                }
                if (!TextUtils.isEmpty(item.getStyle())) {
                    sb.append(item.getStyle());
                    sb.append("|");
                }
                if (!TextUtils.isEmpty(item.getHouseType())) {
                    sb.append(item.getHouseType());
                    sb.append("|");
                }
                if (!TextUtils.isEmpty(item.getArea())) {
                    sb.append(item.getArea());
                }
                // drop a trailing separator
                if (sb.length() > 0 && "|".equals(sb.toString().charAt(sb.length() - 1)  + "")) {
                    // Each bar directly follows a value, so at most one trailing bar exists and
                    // removing one character is enough.
                    sb = new StringBuffer(sb.substring(0, sb.length() - 1));
                }
                helper.setText(R.id.tv_designer_info, sb.toString());
            }
        };
        // The header occupies adapter position 0, ahead of the case rows.
        mAdapter.addHeaderView(getHeardView());
        mRecyclerView.setAdapter(mAdapter);

        // Scrolls to the top now and again 200 ms later, after the adapter and header have been
        // attached.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
            }
        }, 200);

    }

    /**
     * Click handler carrying one case id; onClick opens SnapableActivity with the id turned into a
     * string, e.g. 42 becomes "42", and a fixed 0 as the third argument.
     */
    class CaseClick implements View.OnClickListener{
        private Context context;
        private int designId;
        CaseClick(Context context, int designId){
            this.context = context;
            this.designId = designId;
        }

        @Override
        public void onClick(View v) {
            startActivity(SnapableActivity.getStarIntent(context, designId + "", 0));
        }
    }


    private void initView() {
        mUserName = (TextView) getView(R.id.tv_user_name);
        mImgBack = (ImageButton) getView(R.id.ibtn_back);
        getView(R.id.go_next).setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mRecyclerView = (RecyclerView) getView(R.id.recycle);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);


        // An offset of 0 means fully expanded, and an absolute offset of at least the total scroll
        // range means fully collapsed; e.g. with a range of 300, an offset of -300 folds, while
        // -150 leaves appbar_status unchanged, yet checkAppBarStatus still runs and reapplies the
        // current look.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //展开状态
                if (verticalOffset == 0) {
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });


    }


    /**
     * Folded shows the black back icon and dark title text, expanded shows the white icon and
     * white text; any other value changes nothing.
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

    /**
     * Receives every event posted on the default bus, since the parameter is Object; only
     * ActivityFinishEvent has an effect.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ActivityFinishEvent) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the custom-made step screen without extras, leaving this screen on the back
            // stack.
            case R.id.go_next: {
                Intent intent = new Intent(RecommendDesignForMeActivity.this, CustomMadeStepActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ibtn_back: {
                finish();
            }
            break;
        }
    }

    /**
     * Empty implementations of the ICustomMadeView callbacks this screen does not use; failures
     * produce no toast here.
     */
    @Override
    public void setDailyListResult(DistrictListResultBean bean) {

    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {

    }

    @Override
    public void setBidSuccessResult(BidSuccessResult result) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void setRecommendObjectResult(RecommendObjectResult result) {
        // A failed result leaves the list untouched; a successful one appends records rather than
        // replacing them, so each successful call grows the list.
        if (result.isSuccess()) {
            mList.addAll(result.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page identifier for this screen.
        return "page_designer_recommend";
    }

    @Override
    public String getRequiredJson() {
        // This page declares no required JSON and returns null.
        return null;
    }
}
