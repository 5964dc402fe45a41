/*
 * Shows one community's page: a header of community attributes, a list of its house layouts, and a
 * collect toggle with a count for the diary passed in. onCreate reads ids and the starting count
 * from the intent, builds the views, then asks CommunityDetailPresenter for the details, which
 * calls back setCommunityInfo, refreshHeader and refreshListView in that order. Collect state is
 * re-read on each resume for logged-in users, and bCollecting blocks further toggles until the
 * presenter reports the pending request's outcome. Tapping a layout row opens HouseDetailActivity.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.housedetail.HouseDetailActivity;
import com.evvalio.jiagallery.model.CommunityInfoResult;
import com.evvalio.jiagallery.utils.Util;

public class CommunityDetailActivity extends AbsDiaryActivity implements ICommunityDetailView,View.OnClickListener {

    private ListView mListView;
    private LinearLayout mCommnuityInfoLinearLayout;
    private TextView mCommunityNameTextView;
    private HouseDetailAdapter mHouseDetailAdapter;
    private CommunityInfoResult.CommunityInfo communityInfo;
    private String communityId;
    private TextView mCollectionTextView;
    private String diary_id;
    /**
     * Shown collect count: starts from the intent extra (default 1), is replaced by server values
     * in setCollection and moves by one in collected.
     */
    private int collected_count;
    /**
     * True while a collect or uncollect request is pending; the presenter sets and clears it
     * through setbCollecting, and setCollection also clears it.
     */
    private boolean bCollecting;
    /**
     * Last known collect state; the presenter reads it to choose between collect and uncollect.
     */
    private boolean isCollected;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_detail);
        communityId  = getIntent().getStringExtra("communityId");
        diary_id = getIntent().getStringExtra("diary_id");
        collected_count = getIntent().getIntExtra("collected_count",1);
        // The presenter is created before the views, but its first request is sent only after
        // initView and initHeader, because the detail callbacks write into the header and adapter
        // built there.
        iPresenter = new CommunityDetailPresenter(this);
        initView();
        initHeader();
        ((CommunityDetailPresenter) iPresenter).getCommunityDetail();
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        mCollectionTextView = (TextView) findViewById(R.id.tv_collect);
        mCollectionTextView.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_community);
        // Counts above 9999 show as 9999+, e.g. 12000 shows 9999+ and 42 shows 42; setCollection
        // and collected apply the same cap.
        mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" :  collected_count));
    }

    private void initHeader() {
        header = View.inflate(this, R.layout.header_community_detail, null);
        header.setVisibility(View.GONE);
        mCommunityNameTextView = (TextView) header.findViewById(R.id.tv_community_name);
        mCommnuityInfoLinearLayout = (LinearLayout)header.findViewById(R.id.ll_community_info);
        // The header is added before setAdapter because older Android releases reject
        // addHeaderView once an adapter is set; the ListView then wraps the adapter, so adapter
        // positions exclude the header.
        mListView.addHeaderView(header);
        mHouseDetailAdapter = new HouseDetailAdapter(this);
        mListView.setAdapter(mHouseDetailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so a state changed in HouseDetailActivity or after logging
        // in is picked up; logged-out users send no request and keep the starting count.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((CommunityDetailPresenter) iPresenter).isCollection();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                ((ICommunityDetailPresenter) iPresenter).share();
                break;
            case R.id.tv_collect:
                // While a request is pending the tap is dropped, so rapid taps cannot send collect
                // and uncollect together.
                if(!bCollecting) {
                    ((CommunityDetailPresenter) iPresenter).collect();
                    // isCollected() still holds the state from before this tap, since the
                    // presenter changes it only in the asynchronous Volley response, so the event
                    // records the requested action.
                    if (isCollected()) {
                        track.trackUserAction("Favorite_Diary", new Attachment().putAction("取消收藏日记").putObjectId(diary_id).putValue("is_favorite", "false"));
                    } else {
                        track.trackUserAction("Favorite_Diary", new Attachment().putAction("收藏日记").putObjectId(diary_id).putValue("is_favorite", "true"));
                    }
                }
                break;
        }
    }

    @Override
    public void setCommunityInfo(CommunityInfoResult.CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public void refreshHeader() {
        // Only a non-empty name reveals the header; the attribute rows below are appended either
        // way.
        if (!TextUtils.isEmpty(communityInfo.name)) {
            header.setVisibility(View.VISIBLE);
        }
        mCommunityNameTextView.setText(communityInfo.name + "小区信息");
        if (!TextUtils.isEmpty(communityInfo.area)) {
            // City, area and name follow the label, the last two each prefixed by a space, with
            // null parts dropped; e.g. city null, area A, name B gives the label then " A B". Rows
            // are only appended, so this expects one call per load.
            addCommunityInfoView(new StringBuilder().append("区域：").append(communityInfo.city == null ?  "" : communityInfo.city).append(communityInfo.area == null ?  "" : " " + communityInfo.area).append(communityInfo.name == null ?  "" : " " + communityInfo.name).toString());
        }
        if (!TextUtils.isEmpty(communityInfo.buildings_category)) {
            addCommunityInfoView("建筑类别：" + communityInfo.buildings_category);
        }
        if (!TextUtils.isEmpty(communityInfo.property_type)) {
            addCommunityInfoView("物业类型：" + communityInfo.property_type);
        }
        if (!TextUtils.isEmpty(communityInfo.buildings_year)) {
            addCommunityInfoView("建筑年代：" + communityInfo.buildings_year);
        }
        if (!TextUtils.isEmpty(communityInfo.property_description)) {
            addCommunityInfoView("产权描述：" + communityInfo.property_description);
        }
        if (!TextUtils.isEmpty(communityInfo.property_company)) {
            addCommunityInfoView("物业公司：" + communityInfo.property_company);
        }
        if (!TextUtils.isEmpty(communityInfo.property_cost)) {
            // e.g. property_cost 2.5 gives ￥2.5/㎡*月.
            addCommunityInfoView("物业费：" + "￥" + communityInfo.property_cost + "/" + "㎡"+"*" + "月");
        }
        if (!TextUtils.isEmpty(communityInfo.greening_rate)) {
            addCommunityInfoView("绿化率：" + communityInfo.greening_rate + "%");
        }
        if (!TextUtils.isEmpty(communityInfo.floor_area_ratio)) {
            addCommunityInfoView("容积率：" + communityInfo.floor_area_ratio);
        }
        if (!TextUtils.isEmpty(communityInfo.parking_spaces)) {
            addCommunityInfoView("停车位：" + communityInfo.parking_spaces);
        }
    }

    @Override
    public void refreshListView() {
        // Feeds the layouts that arrived with the community info to the adapter for the rows below
        // the header.
        mHouseDetailAdapter.addList(communityInfo.house_detail_list);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getDiaryId() {
        return diary_id;
    }

    @Override
    public boolean isCollected() {
        return isCollected;
    }

    @Override
    public void setCollection(boolean isCollected, int count) {
        // Server-confirmed state: ends any pending request, then redraws the star and the capped
        // count, e.g. (true, 12000) shows the solid star and 9999+.
        bCollecting = false;
        this.isCollected = isCollected;
        collected_count = count;
        Drawable left;
        if(isCollected) {
            left = getResources().getDrawable(R.drawable.five_star_solid);
        } else {
            left = getResources().getDrawable(R.drawable.five_star_hollow);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic size is
        // set first.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        mCollectionTextView.setCompoundDrawables(left, null, null, null);
        mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        this.isCollected = isCollected;
        if (isCollected) {   //收藏后接口没有返回数字，所以点击之后先+1
            collected_count ++;
            mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
        } else {   //取消收藏后接口没有返回数字，所以点击之后先-1
            collected_count --;
            mCollectionTextView.setText(String.format("%s", collected_count));
        }
        // e.g. count 5 becomes 6 after a successful collect; setCollection then redraws the star,
        // re-applies the 9999+ cap and clears bCollecting, replacing the text just set.
        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean isCollecting) {
        bCollecting = isCollecting;
    }

    private void addCommunityInfoView(String info) {
        View view = View.inflate(this, R.layout.text_community_info,null);
        TextView infoTextView = (TextView) view.findViewById(R.id.tv_community_info);
        infoTextView.setText(info);
        mCommnuityInfoLinearLayout.addView(view);
    }

    /**
     * An inner class, so rows can read communityInfo, diary_id and collected_count from the
     * activity.
     */
    private class HouseDetailAdapter extends AdapterBase<CommunityInfoResult.CommunityInfo.HouseDetail> {

        protected HouseDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position counts data rows only, since the ListView handles its header outside this
            // adapter.
            final CommunityInfoResult.CommunityInfo.HouseDetail houseDetail = list.get(position);
            ViewHolder mViewHolder;
            if(convertView==null){
                convertView=View.inflate(context,R.layout.item_community_detail,null);
                mViewHolder=new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder=(ViewHolder)convertView.getTag();
            }
            // Only the first row shows the section title with the total, e.g. three layouts append
            // " [3套]"; recycled views must hide it again, hence the else branch.
            if (position == 0) {
                mViewHolder.mUnitTypeTextView.setVisibility(View.VISIBLE);
                mViewHolder.mUnitTypeTextView.setText(communityInfo.name + "小区户型图" + " [" + list.size() + "套]");
            } else {
                mViewHolder.mUnitTypeTextView.setVisibility(View.GONE);
            }
            mViewHolder.mUnitTextView.setText(houseDetail.type);
            ImageLoader.getInstance().displayImage(houseDetail.cover_url, mViewHolder.mCoverImageView, MainApplication.getDefaultLoadImageOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    if(bitmap!=null) {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        int w = Util.getDeviceWidth(context);
                        // Height keeps the bitmap's aspect ratio at full device width, e.g. a
                        // 400-wide, 300-high bitmap on a 1080-pixel device gives 1.0*300/400*1080
                        // = 810.
                        int h = (int) (1.0f * bitmap.getHeight() / bitmap.getWidth() * w);
                        // params is the same object getLayoutParams returns, so setting height on
                        // it and calling setLayoutParams applies it and requests a new layout.
                        view.getLayoutParams().height = h;
                        view.setLayoutParams(params);
                        ((ImageView) view).setImageBitmap(bitmap);

                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The listener is reset on every bind so a recycled row opens the layout it now shows;
            // collected_count is read at tap time, so the latest count is passed on.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    intent.putExtra("houseDetail", houseDetail);
                    intent.putExtra("diary_id", diary_id);
                    intent.putExtra("collected_count",collected_count);
                    intent.putExtra("community_name",communityInfo.name);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    static class ViewHolder{
        TextView mUnitTypeTextView;
        TextView mUnitTextView;
        ImageView mCoverImageView;
        public ViewHolder(View view) {
            mUnitTypeTextView = (TextView) view.findViewById(R.id.tv_unit_type);
            mUnitTextView = (TextView) view.findViewById(R.id.tv_unit);
            mCoverImageView = (ImageView) view.findViewById(R.id.iv_unit);
        }
    }

    @Override
    public String getName() {
        return getString(R.string.community_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.community_page_id);
    }
}
