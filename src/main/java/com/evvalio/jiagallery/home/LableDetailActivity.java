/*
 * Shows the detail page for one label. It reads a label id from the launching intent and asks a
 * design-case interactor for that label. The result fills a title, an optional subtitle, a
 * horizontal snapping list of related design cases and a flex layout of recommended labels. A
 * progress indicator is shown before the request and hidden on success or failure. Tapping a
 * recommended label opens another instance of this activity for that label. Every finish posts an
 * event on the default EventBus.
 */
package com.evvalio.jiagallery.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.selsavex.android.data.api.home.designCase.DesignCaseInteractor;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.LableEntity;
import com.selsavex.android.data.entity.home.LableResult;
import com.selsavex.android.data.entity.home.LableSubjectEntity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.labdetail.LabDetailAdapter;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.styletest.StyleTestActivity;
import com.evvalio.jiagallery.widget.snap.GravityPagerSnapHelper;
import com.evvalio.jiagallery.widget.snap.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LableDetailActivity extends BaseActivity implements DesignCaseInteractor.OnDesignCaseApiListener, View.OnClickListener, GravitySnapHelper.SnapListener {

    RecyclerView mRecyclerView;
    private LabDetailAdapter mAdapter;
    List<LableEntity> mLabelEntityList = new ArrayList<>();
    DesignCaseInteractor mInteractor;
    private FlexboxLayout mFlexboxlayout;
    private TextView mTitle;
    private TextView mSubTitle;

    private int id = -1;
    /**
     * Builds the launch intent. The id is stored under "id" and read back in onCreate, where -1 is
     * the default when the extra is absent.
     */
    public static Intent getIntent(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, LableDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id stays -1 when the intent has no "id" extra, and that -1 is then sent as the
        // request id.
        id = getIntent().getIntExtra("id", -1);
        super.onCreate(savedInstanceState);
        showProgress();
        getIntent().getStringExtra("source_key");
        setContentView(R.layout.activity_lable_detail);
        // initView must run before initAdapter, because initAdapter uses the mRecyclerView found
        // there.
        initView();
        initAdapter();
        mInteractor = new DesignCaseInteractor();
        // The listener is registered before the request is sent, so the response reaches
        // onApiSuccess or onApiFailed on this activity.
        mInteractor.setApiListener(this);
        mInteractor.getLableDetail(id);
    }

    @Override
    protected String getObjectId() {
        // Reports the label id as text, for example "-1" when no id was supplied.
        return String.valueOf(id);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mLabelEntityList itself, so cases appended to that list in
        // onApiSuccess show up after notifyDataSetChanged.
        mAdapter = new LabDetailAdapter(mLabelEntityList);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Makes the horizontal list snap items to its start edge, with snap events reported to
        // onSnap.
        GravityPagerSnapHelper pagerSnapHelper = new GravityPagerSnapHelper(Gravity.START, false, this);
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initView() {
        findViewById(R.id.show_register).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        mFlexboxlayout = (FlexboxLayout) findViewById(R.id.tuijian_list);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
    }

    @Override
    public void onFilterDataSuccess(FilterResult entity) {

    }

    @Override
    public void onFilterDataFailed() {
    }

    @Override
    public void onApiSuccess(Object entity) {
        hideProgress();
        // Only a LableResult fills the page; any other entity just hides the progress indicator.
        if (entity instanceof LableResult) {
            findViewById(R.id.text1).setVisibility(View.VISIBLE);
            LableResult lableResult = (LableResult) entity;
            List<LableEntity> list = lableResult.getRelativeDesignCaseList();
            mTitle.setText(lableResult.getLabelName());

            String subTitle = lableResult.getSubtitle();
            // A null or empty subtitle hides the subtitle view entirely instead of showing blank
            // text.
            if (TextUtils.isEmpty(subTitle)) {
                mSubTitle.setVisibility(View.GONE);
            } else {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(subTitle);
            }
            // Cases are appended rather than replacing earlier ones. The related case list must be
            // non-null here, because addAll throws on null.
            mLabelEntityList.addAll(list);
            mAdapter.notifyDataSetChanged();

            List<LableSubjectEntity> subjectEntityList = lableResult.getRecommendubjectiveLabelList();
            // Recommended labels are optional; a null list leaves the flex layout empty.
            if(subjectEntityList != null) {
                for (final LableSubjectEntity subjectEntity : subjectEntityList) {
                    // Each recommended label gets its own inflated TextView, which is added to the
                    // flex layout in list order.
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_lable_detail_tuijian, null);
                    textView.setText(subjectEntity.getLabelName());
                    mFlexboxlayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // subjectEntity is final so the listener can capture it. A tap opens a
                            // new detail page for that label's id, with source_key set to
                            // "label_recommend".
                            Intent intent1 = LableDetailActivity.getIntent(LableDetailActivity.this, subjectEntity.getId());
                            intent1.putExtra("source_key", "label_recommend");
                            startActivity(intent1);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSnap(int position) {

    }
    @Override
    public void onListReCommendFailed() {

    }
    @Override
    public void onApiSuccess(Object entity, boolean isCache) {


    }

    @Override
    public void onApiFailed() {
        // On failure only the progress indicator is hidden, so the title and both lists stay
        // empty.
        hideProgress();
    }
    @Override
    public void onClick(View v) {
        // The back button closes the page, and show_register opens the style test screen.
        switch (v.getId()) {
            case R.id.ibtn_back:{
                finish();
            }
            break;
            case R.id.show_register:
                startActivity(StyleTestActivity.getStartIntent(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The event is posted on every finish, whether it comes from the back button or from
        // elsewhere.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    @Override
    @NonNull
    public String getPageId() {
        // A fixed identifier for this page, the same for every label shown.
        return "page_design_case_topic";
    }
}
