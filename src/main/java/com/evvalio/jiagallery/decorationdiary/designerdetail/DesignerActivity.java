/*
 * Shows one designer's profile: a header with avatar, fees, serviceable cities, company, follow
 * and reservation counts, above a list of the designer's design cases. onCreate reads the designer
 * and company ids from the launching intent, builds the views, then has a DesignerPresenter
 * request the data, plus the follow status when a user id is present. The getter methods expose
 * ids and login state for the IDesignerView contract. The set methods store results that the
 * matching refresh methods draw later, so each set call must come before its refresh. Clicks go
 * through one onClick switch to sharing, the photo viewer, the company page, following, or a
 * design-request web page.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.company.CompanyActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CircleImageView;

public class DesignerActivity extends AbsDiaryActivity implements IDesignerView, View.OnClickListener {

    private ListView mListView;
    private DesignCaseAdapter mDesignCaseAdapter;

    private CircleImageView mDesignerImageView;
    private TextView mFollowCountTextView;
    private TextView mDesignCaseCountTextView;
    private TextView reservationCount;
    private LinearLayout mFollowLinearLayout;
    private TextView mFollowTextView;
    private LinearLayout mConnectLinearLayout;
    private TextView mDesignerNameTextView;
    private TextView mDecorateCompanyTextView;
    private TextView mDesignConceptTextView;
    private TextView mDesignFeeTextView;
    private TextView serviceableCity;
    private TextView remoteDesignFee;

    private TextView mDesignDescriptionTextView;
    private View mNullDesignCase;

    /**
     * These three are only written by the set methods below and read by the refresh methods and
     * onClick. They stay null until their data arrives.
     */
    private UserInfo designerInfo;
    private DecorateCompanyResult.DecorateCompany decorateCompany;
    private DesignCaseListResult designCaseListResult;

    /**
     * Taken from the "designer_id" intent extra. It is null if the launcher did not supply it, and
     * every request and the own-profile check use it.
     */
    private String designer_id;
    /**
     * Nothing in this class changes it, so getPageIndex always reports the first page, 0.
     */
    private int pageIndex = 0;

    /**
     * Comes from the "company_id" intent extra and is returned unchanged by getCompanyId. The
     * company shown in the header comes from decorateCompany instead.
     */
    private String decorate_company_id;
    /**
     * Caches the last value passed to refreshFollowedStatus so isFollowed can report it without
     * another request.
     */
    private boolean followed;


    /**
     * The order matters. initView must find the ListView before initHeader adds a header to it,
     * and getData touches header views that only exist after initHeader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_designer_detail);
        // iPresenter is an inherited field. getData and onClick cast it to DesignerPresenter, so
        // it must be assigned before either runs.
        iPresenter = new DesignerPresenter(this);
        designer_id = getIntent().getStringExtra("designer_id");
        decorate_company_id = getIntent().getStringExtra("company_id");
        initView();
        initHeader();
        getData();
    }

    /**
     * Starts four independent requests whose results arrive later through the set and refresh
     * callbacks. The follow-status request needs a user, so it only runs when getUserId_2 is
     * non-null.
     */
    private void getData() {
        ((DesignerPresenter) iPresenter).getDesingerInfo();
        ((DesignerPresenter) iPresenter).getDecorationCompany();
        ((DesignerPresenter) iPresenter).getDesignerCase();
        ((DesignerPresenter) iPresenter).getreservationCount();
        if (app.getUserId_2() != null) {
            ((DesignerPresenter) iPresenter).checkFollowStatus();
            // On the designer's own profile, following and contacting oneself make no sense, so
            // both buttons are hidden.
            if (app.getUserId_2().equals(designer_id)) {
                // INVISIBLE rather than GONE keeps the buttons' space, so the header layout does
                // not shift.
                mConnectLinearLayout.setVisibility(View.INVISIBLE);
                mFollowLinearLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_design);
    }


    /**
     * The header is inflated without a parent and added to the ListView, so it scrolls together
     * with the case rows.
     */
    private void initHeader() {
        View header = View.inflate(this, R.layout.header_designer, null);

        mDesignerImageView = (CircleImageView) header.findViewById(R.id.iv_designer);
        mDesignerImageView.setOnClickListener(this);

        mFollowCountTextView = (TextView) header.findViewById(R.id.tv_follow_count);
        mDesignCaseCountTextView = (TextView) header.findViewById(R.id.tv_case_count);

        reservationCount = (TextView) header.findViewById(R.id.reservation_num);

        mFollowLinearLayout = (LinearLayout) header.findViewById(R.id.ll_follow);
        mFollowLinearLayout.setOnClickListener(this);
        mFollowTextView = (TextView) header.findViewById(R.id.tv_follow);

        mConnectLinearLayout = (LinearLayout) header.findViewById(R.id.ll_connect);
        mConnectLinearLayout.setOnClickListener(this);

        mDesignerNameTextView = (TextView) header.findViewById(R.id.tv_designer_name);
        mDecorateCompanyTextView = (TextView) header.findViewById(R.id.tv_decorate_company);
        mDecorateCompanyTextView.setOnClickListener(this);

        mDesignConceptTextView = (TextView) header.findViewById(R.id.tv_design_concept);
        mDesignFeeTextView = (TextView) header.findViewById(R.id.tv_design_fee);
        remoteDesignFee = (TextView) header.findViewById(R.id.tv_remote_design_fee);
        serviceableCity = (TextView) header.findViewById(R.id.serviceable_city);

        mDesignDescriptionTextView = (TextView) header.findViewById(R.id.tv_description);

        mNullDesignCase = header.findViewById(R.id.ll_null_design);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(header);

        mDesignCaseAdapter = new DesignCaseAdapter(this);

        mListView.setAdapter(mDesignCaseAdapter);
    }

    @Override
    public String getDesignerId() {
        return designer_id;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Dereferences designerInfo.designer without a check, so setUserInfo must have stored a result
     * first. Fee, city, name, concept, description and follow count are all drawn here in one
     * pass.
     */
    @Override
    public void refreshDesigner() {
        String photoUrl = designerInfo.designer.getPhoto();
        if (photoUrl != null) {
            // Request the 100x100 thumbnail variant of the avatar
            int index = photoUrl.lastIndexOf(".");
            // Only inserts the size suffix when the last dot is in the file name and not in a
            // directory. For example, "img/a.jpg" becomes "img/a!100x100.jpg", while "img.v2/a"
            // has its dot before the last slash and stays unchanged.
            if (index > photoUrl.lastIndexOf("/")) {
                photoUrl = String.format("%s%s.%s", photoUrl.substring(0, index), "!100x100", photoUrl.substring(index + 1));
            }
        }
        ImageLoader.getInstance().displayImage(photoUrl, mDesignerImageView,
                MainApplication.getDefaultAvatarOptions());
        // Picks one of three fee layouts from the home city and the comma-separated serve-city
        // list. Nothing here runs when the city is null, so the fee views keep their layout
        // defaults.
        if (designerInfo.designer.getCity() != null) {
            if (designerInfo.designer.getCity().equals(designerInfo.designer.getServeCity())) {
                // The fee label is assumed to be the first child of the fee value's parent. It is
                // relabelled because only one fee row remains.
                TextView mTextView = (TextView) ((ViewGroup) mDesignFeeTextView.getParent()).getChildAt(0);
                mTextView.setText("设计费：");
                ((ViewGroup) remoteDesignFee.getParent()).setVisibility(View.GONE);
                // A fee of "0" leaves the value view untouched, so the layout's default text and
                // colour show instead of a priced figure.
                if (!"0".equals(designerInfo.designer.getDesignFee())) {
                    mDesignFeeTextView.setText("￥" + designerInfo.designer.getDesignFee() + "/㎡");
                    mDesignFeeTextView.setTextColor(0xff7cb342);
                }
            } else if (designerInfo.designer.getServeCity() != null
                    && designerInfo.designer.getServeCity().contains(designerInfo.designer.getCity())) {
                if (!"0".equals(designerInfo.designer.getDesignFee())) {
                    mDesignFeeTextView.setText("￥" + designerInfo.designer.getDesignFee() + "/㎡");
                    mDesignFeeTextView.setTextColor(0xff7cb342);
                }
                if (!"0".equals(designerInfo.designer.getRemoteDesignFee())) {
                    remoteDesignFee.setText("￥" + designerInfo.designer.getRemoteDesignFee() + "/㎡");
                    remoteDesignFee.setTextColor(0xff7cb342);
                }
            } else {
                TextView mTextView = (TextView) ((ViewGroup) mDesignFeeTextView.getParent()).getChildAt(0);
                mTextView.setText("设计费：");
                ((ViewGroup) remoteDesignFee.getParent()).setVisibility(View.GONE);
                if (!"0".equals(designerInfo.designer.getDesignFee())) {
                    mDesignFeeTextView.setText("￥" + designerInfo.designer.getDesignFee() + "/㎡");
                    mDesignFeeTextView.setTextColor(0xff7cb342);
                }
            }
        }
        if (designerInfo.designer.getServeCity() != null) {
            serviceableCity.setVisibility(View.VISIBLE);
            // Turns the comma-separated list into space-separated text, e.g. "A,B" shows as "A B".
            serviceableCity.setText(designerInfo.designer.getServeCity().replace(",", " "));
        } else {
            serviceableCity.setVisibility(View.GONE);
        }
        mDesignerNameTextView.setText(designerInfo.designer.getAccountName() + "[" + designerInfo.designer.getCity() + "]");
        if (!TextUtils.isEmpty(designerInfo.designer.getDesignConcept())) {
            mDesignConceptTextView.setText(designerInfo.designer.getDesignConcept());
            mDesignConceptTextView.setVisibility(View.VISIBLE);
        } else {
            mDesignConceptTextView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(designerInfo.designer.getDescription())) {
            mDesignDescriptionTextView.setText(designerInfo.designer.getDescription());
            ((View) mDesignDescriptionTextView.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) mDesignDescriptionTextView.getParent()).setVisibility(View.GONE);
        }
        // Concatenation turns the count into text, so setText treats it as characters rather than
        // as a string resource id.
        mFollowCountTextView.setText(designerInfo.follow_amount + "");

    }


    /**
     * Dereferences decorateCompany, so setDecorateCompany must run first. A missing company name
     * hides the line entirely.
     */
    @Override
    public void refreshDecorationCompany() {
        if (decorateCompany.name != null) {
            mDecorateCompanyTextView.setText("隶属于[" + decorateCompany.name + "]");
            mDecorateCompanyTextView.setVisibility(View.VISIBLE);
        } else {
            mDecorateCompanyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshDesignerCase() {
        // The total shown is the server's total_records, which can exceed the number of rows
        // loaded in this page.
        mDesignCaseCountTextView.setText(designCaseListResult.total_records + "");
        if (designCaseListResult.design_case_list != null &&
                designCaseListResult.design_case_list.size() > 0) {
            // addList appends to whatever the adapter already holds, so each successful call adds
            // rows rather than replacing them.
            mDesignCaseAdapter.addList(designCaseListResult.design_case_list);
            mNullDesignCase.setVisibility(View.GONE);
        } else {
            mNullDesignCase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles the follow button for the given state and remembers the state for isFollowed.
     */
    @Override
    public void refreshFollowedStatus(boolean followed) {
        this.followed = followed;
        if (followed) {
            mFollowLinearLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg_btn_selected));
            mFollowTextView.setCompoundDrawables(null, null, null, null);
            mFollowTextView.setTextColor(Color.WHITE);
            mFollowTextView.setText("已关注");
            // Sends a user-behavior event with the current user and designer ids each time a
            // followed state is drawn, including the one from the initial status check.
            RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00008", designer_id);
        } else {
            mFollowLinearLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg_btn));
            Drawable drawable = res.getDrawable(R.drawable.icon_follow);
            // setCompoundDrawables draws a drawable inside its bounds, so without setBounds the
            // follow icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mFollowTextView.setCompoundDrawables(drawable, null, null, null);
            mFollowTextView.setTextColor(0xff7cb342);
            mFollowTextView.setText(getString(R.string.designer_attention));
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.designerInfo = userInfo;
    }

    @Override
    public void setDecorateCompany(DecorateCompanyResult.DecorateCompany decorateCompany) {
        this.decorateCompany = decorateCompany;
    }

    @Override
    public void setDesignCaseListResult(DesignCaseListResult result) {
        designCaseListResult = result;
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    @Override
    public String getCompanyId() {
        return decorate_company_id;
    }

    /**
     * Unlike the other results, the count is written straight to its view with no separate refresh
     * step.
     */
    @Override
    public void setReservationCount(String count) {
        reservationCount.setText(count);
    }

    /**
     * The superclass handler runs first for every click. Then the view id picks the action here,
     * and ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                ((IDesignerPresenter) iPresenter).share();
                break;
            case R.id.iv_designer:
                // A built-in drawable URI is the fallback, so the photo dialog still opens when
                // the designer has not loaded or has no photo.
                String photoUrl = "drawable://2130837740";
                if (designerInfo != null && designerInfo.designer != null
                        && !TextUtils.isEmpty(designerInfo.designer.getPhoto())) {
                    photoUrl = designerInfo.designer.getPhoto();
                }
                new PhotoViewDialog(this, photoUrl).show();
                break;
            case R.id.tv_decorate_company:
                Intent intent1 = new Intent(DesignerActivity.this, CompanyActivity.class);
                // Reads decorateCompany.id, so this click relies on the company result having been
                // stored. The diary title and cover URL are passed along for the company page.
                intent1.putExtra("company_id", decorateCompany.id);
                intent1.putExtra("diary_title", getIntent().getStringExtra("diary_title"));
                intent1.putExtra("cover_url", getCoverUrl());
                DesignerActivity.this.startActivity(intent1);
                break;
            case R.id.ll_follow:
                ((DesignerPresenter) iPresenter).follow();
                break;
            case R.id.ll_connect:
                applyDesign();
                break;
        }
    }

    @Override
    public String getName() {
        return getString(R.string.designer_detail_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.designer_detail_page_id);
    }

    @Override
    public String getDiaryId() {
        return getIntent().getStringExtra("diary_id");
    }


    /**
     * Binds each design case to a row that shows its cover image stretched to the device width and
     * its title. Tapping a row opens the case detail page.
     */
    private class DesignCaseAdapter extends AdapterBase<DesignCaseListResult.DesignCase> {

        /**
         * Caches a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {

            ImageView mArrowImageView;

            ImageView mDesignImageView;

            TextView mDesignTitleTextView;

            public ViewHolder(View view) {
                mArrowImageView = (ImageView) view.findViewById(R.id.iv_arrow);

                mDesignImageView = (ImageView) view.findViewById(R.id.iv_design_case);

                mDesignTitleTextView = (TextView) view.findViewById(R.id.tv_design_case);

            }

        }

        protected DesignCaseAdapter(Context context) {
            super(context);
        }

        /**
         * When convertView is non-null it is a recycled row that already carries a ViewHolder tag
         * from an earlier inflate.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DesignCaseListResult.DesignCase designCase = list.get(position);

            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = View.inflate(DesignerActivity.this, R.layout.item_design_case, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the first case row shows the arrow image. The else branch matters because
            // recycled rows may still have it visible.
            if (position == 0) {
                mViewHolder.mArrowImageView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mArrowImageView.setVisibility(View.GONE);
            }

            // The image callback is an anonymous class, so it needs a final reference to this
            // row's holder.
            final ViewHolder holder = mViewHolder;
            ImageLoader.getInstance().displayImage(
                    designCase.cover_image_url,
                    mViewHolder.mDesignImageView,
                    MainApplication.getInstance().getDefaultLoadImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        // Sizes the image view to keep the bitmap's aspect ratio at full device
                        // width before showing it.
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                int w = Util.getDeviceWidth(context);
                                // Example: a 400x300 bitmap on a device 1080 pixels wide gives a
                                // height of 300 / 400 * 1080 = 810.
                                int h = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * w);
                                holder.mDesignImageView.getLayoutParams().height = h;
                                holder.mDesignImageView.setImageBitmap(bitmap);
                            } else {
                                // With no bitmap, the placeholder drawable is scaled the same way
                                // from its intrinsic size, so empty rows keep a consistent shape.
                                Drawable drawable = context.getResources().getDrawable(R.drawable.empty_default_white);
                                int w = Util.getDeviceWidth(context);
                                int h = (int) (drawable.getIntrinsicHeight() * 1.0f / drawable.getIntrinsicWidth() * w);
                                holder.mDesignImageView.getLayoutParams().height = h;
                                holder.mDesignImageView.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            mViewHolder.mDesignTitleTextView.setText(designCase.title);

            // The listener is set again on every bind, so a recycled row opens the case it
            // currently shows and not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, DesignCaseDetailActivity.class);
                    // For example, case id 12 by designer 7 gives the path
                    // "/design-case/12?designerId=7".
                    intent1.putExtra("path", "/design-case/" + designCase.id + "?designerId=" + designCase.designer_id);
                    intent1.putExtra("userId",app.getUserInfo().user_id);
                    intent1.putExtra("returnUrl","tukuapp://activity_finish");
                    DesignerActivity.this.startActivity(intent1);
                }
            });

            return convertView;
        }
    }

    /**
     * Sends users who are not logged in to the login screen. Logged-in users go to a hybrid web
     * page for submitting a design request to this designer.
     */
    private void applyDesign(){
        if(!isLogin()){
            doLogin();
        }else{
            Intent intent = new Intent();
            intent.setClass(this, HybridActivity.class);
            // The page URL is the fixed base, then the requirement path, then the designer id as
            // the designerId query value.
            String mUrl = String.format("%s%s%s", "http://h5.example/v1.2.4",
                    "/new-bid/user/requirement?designerId=", designer_id);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }
    }

    /**
     * Counts a user as logged in only when user_id is both non-null and non-empty.
     */
    private boolean isLogin() {
        return MainApplication.getInstance().getUserInfo().user_id != null
                && MainApplication.getInstance().getUserInfo().user_id.length() > 0;
    }

    /**
     * Starts the login screen through an implicit intent by action name, so any activity that
     * declares this action can handle it.
     */
    private void doLogin(){
        Intent intent = new Intent();
        String action = "com.evvalio.jiagallery.action.MULTILOGIN";
        intent.setAction(action);
        this.startActivity(intent);
    }

}
