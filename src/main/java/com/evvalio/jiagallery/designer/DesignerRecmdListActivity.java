/*
 * Shows a list of recommended designers, each row with a follow toggle, and a button that follows
 * every designer in the list. onCreate wires the views and asks DesignerListPresenter for the
 * list. The presenter answers through setRecommendListResult, setAllAttention or showFailedToast,
 * and each of these hides the progress indicator shown before the request. Request bodies come
 * from getParams_2, which uses the city cached in onCreate. Row binding keeps each bean's followed
 * flag and its follow button in step, and setAllAttention later sets that flag on every loaded
 * bean.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.data.entity.home.RecommendDesignBean;
import com.selsavex.android.data.entity.home.RecommendDesignResult;
import com.selsavex.android.domain.designer.DesignerListPresenter;
import com.selsavex.android.domain.designer.IDesignerListPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesignerRecmdListActivity extends BaseActivity implements
        IDesignerListPresenter.IDesignerListView, View.OnClickListener {

    /**
     * Builds an intent with no extras, because the city comes from saved preferences and the user
     * from the application instance.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DesignerRecmdListActivity.class);
        return intent;
    }

    private DesignerListPresenter mPresenter;
    private BaseQuickAdapter mQuickAdapter;
    /**
     * Read once in onCreate from the saved geocode, so every later request, refreshes included,
     * sends this same city.
     */
    private String mCityName;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DesignerListPresenter();
        // The view is attached before the first request at the end of onCreate, so the presenter's
        // callbacks have a target.
        mPresenter.setView(this);

        SharePreferenceUtil sp = new SharePreferenceUtil(this);
        // This must come before the first getParams_2 call below, which puts this value in the
        // request body.
        mCityName = sp.getGeocode().getCityName();

        setContentView(R.layout.activity_recycler_only);
        // Whichever presenter callback answers the request hides this indicator again.
        showProgress();
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Adds 45dp of bottom padding, converted to pixels for the screen density.
        mRecyclerView.setPadding(0,0,0,Util.dip2px(this,45));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        findViewById(R.id.all_attention).setOnClickListener(this);
        findViewById(R.id.all_attention).setVisibility(View.VISIBLE);
        title.setText("推荐设计师");
        TextView btnRefresh = findViewById(R.id.ibtn_right);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesignerRecmdListActivity.this.showProgress();
                track.trackButton("refresh_follow_index_click");
                // Refresh resends the same request. A non-empty answer replaces every row, and an
                // empty one leaves the current rows in place.
                mPresenter.getRecommendDesignerList(getParams_2());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources(),
                R.color.transparent, R.dimen.padding_10, 1));
        mQuickAdapter = getAdapter();
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        mQuickAdapter.notifyDataSetChanged();

        mPresenter.getRecommendDesignerList(getParams_2());
    }


    /**
     * Each row shows a tip, a portrait, a name, a golden badge, up to three images and a follow
     * button. A tap on the row, an image or the portrait opens the designer's info page. A tap on
     * the follow area toggles following.
     */
    private BaseQuickAdapter<RecommendDesignBean, BaseViewHolder> getAdapter() {
        return new BaseQuickAdapter<RecommendDesignBean, BaseViewHolder>(R.layout.item_designer_recmd) {

            @Override
            protected void convert(final BaseViewHolder helper, final RecommendDesignBean item) {
                String tips = item.getTips();
                // A null or empty tip is written as empty text, so a recycled row never keeps the
                // tip of the designer it showed before.
                if(!TextUtils.isEmpty(tips)){
                    helper.setText(R.id.descp,tips);
                }else{
                    helper.setText(R.id.descp,"");
                }
                // Each listener keeps the designer id it was given at bind time, so a later tap
                // opens that designer even after the row is rebound.
                helper.getView(R.id.parent).setOnClickListener(new
                        GoDesignClick(item.getDesignerId()));
                helper.getView(R.id.pic1).setOnClickListener(new
                        GoDesignClick(item.getDesignerId()));
                helper.getView(R.id.pic2).setOnClickListener(new
                        GoDesignClick(item.getDesignerId()));
                helper.getView(R.id.pic3).setOnClickListener(new
                        GoDesignClick(item.getDesignerId()));
                helper.getView(R.id.row_portrait).setOnClickListener(new
                        GoDesignClick(item.getDesignerId()));
                ((JiaSimpleDraweeView)helper.getView(R.id.row_portrait))
                        .setImageUrl(item.getDesignerPhotoUrl());
                // Concatenation with an empty string turns a null name into the text "null"
                // instead of throwing.
                helper.setText(R.id.user_name, ""+item.getDesignerName());
                // Only a value of exactly 1 counts as golden. The badge is shown for it and set
                // gone for any other value.
                boolean isOfficial = item.getIsGoldenDesigner() == 1;
                helper.setGone(R.id.row_flag, isOfficial);
                JiaSimpleDraweeView pic1 = (JiaSimpleDraweeView) helper.getView(R.id.pic1);
                JiaSimpleDraweeView pic2 = (JiaSimpleDraweeView) helper.getView(R.id.pic2);
                JiaSimpleDraweeView pic3 = (JiaSimpleDraweeView) helper.getView(R.id.pic3);
                List<String> imgs = item.getImageList();
                // One to three images show that many slots left to right. More than three shows
                // the first three. Zero takes the default branch, which marks all three slots
                // gone.
                switch (Math.min(imgs.size(), 3)){
                    case 1:
                        helper.setVisible(R.id.pic1,true);
                        helper.setVisible(R.id.pic2,false);
                        helper.setVisible(R.id.pic3,false);
                        break;
                    case 2:
                        helper.setVisible(R.id.pic1,true);
                        helper.setVisible(R.id.pic2,true);
                        helper.setVisible(R.id.pic3,false);
                        break;
                    case 3:
                        helper.setVisible(R.id.pic1,true);
                        helper.setVisible(R.id.pic2,true);
                        helper.setVisible(R.id.pic3,true);
                        break;
                    default:
                        helper.setGone(R.id.pic1,false);
                        helper.setGone(R.id.pic2,false);
                        helper.setGone(R.id.pic3,false);
                }
                // Indexes past 2 are ignored. With a size of 5, only the first three entries set
                // URLs.
                for(int i = 0; i < imgs.size(); i++){
                    if(i == 0){
                        pic1.setImageUrl(imgs.get(i),750,750);
                    }else if(i == 1){
                        pic2.setImageUrl(imgs.get(i),750,750);
                    }else if(i == 2){
                        pic3.setImageUrl(imgs.get(i),750,750);
                    }
                }

                View statusArea = helper.getView(R.id.ly_follow_status);
                boolean hasFollow = item.isIsFollowed();
                // The follow button is redrawn on every bind from the bean's current flag, so
                // recycled rows match their data.
                hasAttantion(helper,hasFollow);
                statusArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = item.getDesignerId();
                        // An id of 0 is treated as having no designer, and the tap is ignored.
                        if (id == 0) {
                            return;
                        }
                        // If the login check fails, the bean and the button stay unchanged.
                        if(!LoginStatus.loginStatus(mContext)){
                            return;
                        }
                        boolean isFollowed = item.isIsFollowed();
                        // The request carries the state before the tap. The bean and button are
                        // flipped right after it, without waiting for a reply, and setAttention
                        // does nothing with the answer.
                        mPresenter.attention(MainApplication.getInstance().getUserId_2(),id + "",
                                isFollowed);
                        item.setIsFollowed(!isFollowed);
                        hasAttantion(helper,item.isIsFollowed());
                        // RESULT_OK tells the calling screen that follow states may have changed.
                        setResult(RESULT_OK);
                    }
                });
            }
        };
    }

    /**
     * Opens the info page for the designer id captured when the row was bound.
     */
    class GoDesignClick implements View.OnClickListener{
        private int mId;
        GoDesignClick(int id){
            mId = id;
        }
        @Override
        public void onClick(View view) {
            startActivity(InfoDesignActivity.getStartIntent(DesignerRecmdListActivity.this,mId));
        }
    }

    /**
     * 设置 是否添加已关注
     *
     * @param helper
     * @param values
     */
    private void hasAttantion(BaseViewHolder helper, boolean values) {
        // Both branches set the background, icon, label and text color, so a recycled row never
        // mixes the followed style with the unfollowed one.
        if (values) {

            ((BaseViewHolder) helper
                    .setBackgroundRes(R.id.ly_follow_status, R.drawable
                            .shape_cdcdcd_rectangle_50))
                    .setImageResource(R.id.img_follow_status, R.drawable
                            .icon_followed)
                    .setText(R.id.tv_follow_status, "已关注")
                    .setTextColor(R.id.tv_follow_status, getResources().getColor(R.color
                            .color_666666));

        } else {

            ((BaseViewHolder) helper
                    .setBackgroundRes(R.id.ly_follow_status, R.drawable
                            .shape_ff7300_rectangle_50))
                    .setImageResource(R.id.img_follow_status, R.drawable.icon_follow)
                    .setText(R.id.tv_follow_status, "关注")
                    .setTextColor(R.id.tv_follow_status, getResources().getColor(R.color
                            .color_ff7300));
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_recommend_designer";
    }

    @Override
    public String getParams_2() {
        // Produces JSON with two keys. The city is the value cached in onCreate, and user_id is
        // read fresh from the application on every call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", mCityName);
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(params);
    }

    /**
     * This screen's lists come through getRecommendDesignerList, so this callback is left empty.
     */
    @Override
    public void setListResult(DesignerListResult result) {

    }

    @Override
    public void setRecommendListResult(RecommendDesignResult result) {
        hideProgress();
        mQuickAdapter.loadMoreComplete();
        // A null result only hides progress and ends the load-more state, and the list stays as it
        // was.
        if (result != null) {
            List<RecommendDesignBean> data = result.records;
            // Null or empty records mark loading as ended and keep any rows already shown.
            if (data == null || data.isEmpty()) {
                mQuickAdapter.loadMoreEnd();
            } else {
                // A non-empty list replaces all rows instead of being appended.
                mQuickAdapter.setNewData(data);
                mQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAttention(FollowResult result) {

    }

    @Override
    public void setAllAttention(BaseResult result) {
        hideProgress();
        // On success, every loaded bean is marked followed and the rows are redrawn. Otherwise
        // only the progress indicator is hidden.
        if(result.isSuccess()){
            List<RecommendDesignBean> data = mQuickAdapter.getData();
            for(RecommendDesignBean item : data){
                item.setIsFollowed(true);
            }
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailedToast() {
        hideProgress();
    }

    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this,LoginActivity.class);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onClick(View v) {
        // Only the follow-all view is routed here, since back and refresh have their own
        // listeners.
        if(v.getId() == R.id.all_attention){
            if(!LoginStatus.loginStatus(getContext())){
                return;
            }
            showProgress();
            HashMap<String,Object> params = new HashMap<>();
            List<RecommendDesignBean> data = mQuickAdapter.getData();
            List<Integer> ids = new ArrayList<>();
            // Collects the designer ids of the rows loaded now, in adapter order. With no rows, an
            // empty target_id_list is sent.
            for(int i = 0; i < data.size(); i++){
                ids.add(data.get(i).getDesignerId());
            }
            params.put("user_id",MainApplication.getInstance().getUserId_2());
            params.put("target_id_list",ids);
            mPresenter.allAttention(Util.objectToJson(params));
            // RESULT_OK is set as soon as the request is sent, before setAllAttention reports the
            // outcome.
            setResult(RESULT_OK);
        }
    }
}
