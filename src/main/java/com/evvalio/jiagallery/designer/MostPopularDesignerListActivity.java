/*
 * Shows the designers of one rank as a paged list under a collapsing header that carries the
 * rank's title and image. onCreate settles the rank id from the intent, builds the views, and asks
 * a DesignerRankPresenter for the rank detail and the first page of designers. The presenter's
 * results come back through setRankDetail and setListResult, and getParams_2 exposes the rank id,
 * user id, page size and the shared pageIndex as JSON. Each non-empty page is appended and
 * advances pageIndex, so the next load-more request asks for the following page. The share button
 * builds a ShareModel from the stored rank result.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.RankResult;
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.data.entity.home.ItemDesignerRecmd;
import com.selsavex.android.domain.designer.DesignerRankPresenter;
import com.selsavex.android.domain.designer.IDesignerRankPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.mine.dialog.BindPhoneWarningDialog;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MostPopularDesignerListActivity extends BaseActivity implements IDesignerRankPresenter.IDesignerRankView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private JiaSimpleDraweeView mImageView;
    private TextView mTitle;

    private TextView mTitle1;
    private DesignerRankPresenter mPresenter;
    /**
     * Default rank id; onCreate replaces it whenever the activity has an intent, even one without
     * a "rank_id" extra.
     */
    private int rankId = 1;
    /**
     * Side length in pixels of each square thumbnail in a row, set once in onCreate and reused by
     * every bound item.
     */
    int imgWidth;

    /**
     * Packs the rank id under "rank_id", the key onCreate reads back.
     */
    public static Intent getStartIntent(Context context, int rankId) {
        Intent intent = new Intent(context, MostPopularDesignerListActivity.class);
        intent.putExtra("rank_id", rankId);
        return intent;
    }
    private View tranBar;
    private RankResult rankResult;
    private BaseQuickAdapter mQuickAdapter;

    @Override
    protected String getObjectId() {
        // The rank id as text, e.g. 5 gives "5".
        return "" + rankId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Resolved before super.onCreate runs, so any getObjectId call made from there already
        // sees the intent's id rather than the default.
        Intent intent = getIntent();
        if (intent != null) {
            // With no "rank_id" extra the id becomes -1, not the field default of 1.
            rankId = intent.getIntExtra("rank_id", -1);
            // A web page's link (open/native "designer_rank_detail") hands the rank id on as "data".
            if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
                // A non-empty "data" string wins over "rank_id"; for example "7" sets rankId to 7.
                rankId = Integer.parseInt(intent.getStringExtra("data"));
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mostpopular_designer_list);
        // 设置透明导航栏
        tranBar = findViewById(R.id.tranbar);
        // On API 23 and above the tranbar placeholder is shown together with the status bar call;
        // on older versions it takes no space.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }

        // Three thumbnails share the screen width minus 28, 22 and 24 dp of margins; e.g. a 720 px
        // screen at density 2 gives (720 - 56 - 44 - 48) / 3 = 190 px.
        imgWidth = (Util.getDeviceWidth(this) - Util.dip2px(this,28) - Util.dip2px(this,22) - Util.dip2px(this, 24)) / 3;
        // Hidden again by setListResult or showFailedToast, not by setRankDetail.
        showProgress();
        mAppBarLayout = findViewById(R.id.appbar);

        // Offset 0 means fully expanded and an offset reaching the total scroll range means fully
        // folded; in between the last status is kept and re-applied on every callback.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset == 0) {
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appbar_status = APPBARL_STATUS_FOLD;
                }

                checkAppBarStatus(appbar_status);
            }
        });

        mImageView = (JiaSimpleDraweeView) findViewById(R.id.backdrop);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle1 = (TextView) findViewById(R.id.tv_title1);


        mImgBack = (ImageView) findViewById(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);

        mImgShare = getView(R.id.ibtn_right);
        mImgShare.setOnClickListener(this);


        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.transparent, R.dimen.padding_20,
                1));
        mPresenter = new DesignerRankPresenter();
        mPresenter.setView(this);
        // Both requests start together, so setRankDetail and setListResult may arrive in either
        // order.
        mPresenter.getRankDetail(rankId);
        // First page, requested with pageIndex still 0.
        mPresenter.getDesignerList();
        mQuickAdapter = getAdapter();
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        mQuickAdapter.notifyDataSetChanged();
        // Each load-more request reuses getDesignerList; the page it gets depends on how far
        // pageIndex has advanced in setListResult.
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getDesignerList();
            }
        });
        mQuickAdapter.setLoadMoreView(new CsLoaderMoreView());

    }

    /**
     * The header styling only follows these values once the first offset callback calls
     * checkAppBarStatus; nothing is applied at start.
     */
    private final int APPBARL_STATUS_FOLD = 0;// 折叠状态
    private final int APPBARL_STATUS_DEVELOP = 1;// 展开
    private int appbar_status = APPBARL_STATUS_FOLD;
    private ImageView mImgShare;
    private ImageView mImgBack;
    private AppBarLayout mAppBarLayout;

    /**
     * Folded shows the dark title and black icons; expanded hides the title by making its text
     * transparent and switches to the light icon set.
     */
    private void checkAppBarStatus(int appbarStatus) {
        switch (appbarStatus) {
            case APPBARL_STATUS_FOLD: // 折叠状
                mTitle.setTextColor(getResources().getColor(R.color.color_333333));
                mImgBack.setImageResource(R.drawable.icon_back_black);
                mImgShare.setImageResource(R.drawable.icon_share_black);
                break;
            case APPBARL_STATUS_DEVELOP://展开
                mTitle.setTextColor(getResources().getColor(R.color.transparent));
                mImgBack.setImageResource(R.drawable.icon_back_while);
                mImgShare.setImageResource(R.drawable.icon_share_while);
                break;
        }
    }

    /**
     * Zero-based page counter, raised only after a non-empty page arrives.
     */
    private int pageIndex = 0;

    @Override
    public String getParams_2() {
        // E.g. rank 5 on the third page gives rank_id 5, page_size 10, page_index 2 plus the user
        // id, with the keys in no fixed order.
        Map<String, Object> params = new HashMap<>();
        params.put("rank_id", rankId);
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        params.put("page_size", 10);
        params.put("page_index", pageIndex);
        return Util.objectToJson(params);
    }

    /**
     * Left empty; the follow button updates its own text and state in its click handler without
     * waiting for this result.
     */
    @Override
    public void setAttention(FollowResult followResult) {

    }

    @Override
    public void setListResult(DesignerListResult result) {

        hideProgress();
        // Resets the load-more footer before any early return, so a null result leaves pageIndex
        // unchanged and the next load-more asks for the same page again.
        mQuickAdapter.loadMoreComplete();
        if (result == null) {
            return;
        }
        if (result.records == null || result.records.isEmpty()) {
            // An empty page marks the end of the list and stops further load-more requests;
            // pageIndex is not advanced.
            mQuickAdapter.loadMoreEnd();
            return;
        }

        // Start of the newly added range; e.g. 10 rows already shown and 10 new ones notify
        // positions 10 to 19.
        int lastPos = mQuickAdapter.getData().size();
        mQuickAdapter.addData(result.records);
        mQuickAdapter.notifyItemRangeInserted(lastPos, result.records.size());
        pageIndex++;
    }

    @Override
    public void setRankDetail(RankResult result) {
        // Stored even when null; getShareModel() later reads it without a check, and share()
        // returns early while it is null.
        rankResult = result;
        if (result != null) {
            // Both title views get the same text; which one is visible depends on the app bar
            // state.
            mTitle.setText(result.getTitle());
            mTitle1.setText(result.getTitle());
            mImageView.setImageUrl(result.getImgUrl());
        }
    }

    @Override
    public void showFailedToast() {

        // Only hides the progress indicator shown in onCreate.
        hideProgress();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_designer_rank_list";
    }

    /**
     * Builds the adapter whose convert binds one designer into a recycled row, so every view it
     * touches is set or reset for each item.
     */
    private BaseQuickAdapter<ItemDesignerRecmd, BaseViewHolder> getAdapter() {

        return new BaseQuickAdapter<ItemDesignerRecmd, BaseViewHolder>(R.layout.item_most_popular_designer) {
            @Override
            protected void convert(BaseViewHolder helper, ItemDesignerRecmd item) {
                JiaSimpleDraweeView mAvatar = (JiaSimpleDraweeView) helper.getView(R.id.user_avatar);
                mAvatar.setImageUrl(item.getUserPhoto());
                helper.setText(R.id.user_name, item.getDesignerName());
                // The golden flag shows only when getIsGolden() is exactly 1.
                helper.setVisible(R.id.row_flag, item.getIsGolden() == 1);
                String designFee = item.getDesignFee();
                // "价格面议" just gets the fee prefix; other non-empty values except "0~0" go through
                // unit_fee_format, e.g. "3000~5000"; an empty fee or "0~0" is shown unchanged.
                if ("价格面议".equals(designFee)) {
                    designFee = "设计费: " + designFee;
                } else if (!TextUtils.isEmpty(designFee) && !designFee.equals("0~0")) {
                    designFee = "设计费: " + getString(R.string.unit_fee_format, designFee);
                }
                helper.setText(R.id.design_fee, designFee);
//                获取工作信息
                String workInfo = "";
                long caseCount = item.getCaseCount();
                if (caseCount > 0) {
                    workInfo = "方案" + caseCount;
                }
                long reservationQuantity = item.getReservationQuantity();


                if (reservationQuantity > 0) {
                    if (!TextUtils.isEmpty(workInfo)) {
                        workInfo += " | ";
                    }
                    workInfo += "预约" + reservationQuantity;
                }
                if (TextUtils.isEmpty(workInfo)) {
                    helper.setGone(R.id.work_info, false);
                } else {
                    helper.setGone(R.id.work_info, true);
                    helper.setText(R.id.work_info, workInfo);
                }
                LinearLayout ly_content = (LinearLayout) helper.getView(R.id.ly_content);
                // Rows are recycled, so thumbnails left from the previous item must be dropped
                // before adding this item's images.
                ly_content.removeAllViews();
                List<String> imgs = item.getImageList();

                if (imgs != null && imgs.size() != 0) {
                    ly_content.setVisibility(View.VISIBLE);
                    for (String url : imgs) {
                        // One new rounded square view per URL, imgWidth on each side with 4 dp
                        // left and right margins, and the same placeholder for loading and
                        // failure.
                        JiaSimpleDraweeView imageView = new JiaSimpleDraweeView(MostPopularDesignerListActivity.this);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(Util.dip2px(mContext, 4), 0, Util.dip2px(mContext, 4), 0);
                        params.width = imgWidth;
                        params.height = imgWidth;
                        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
                        hierarchy.setPlaceholderImage(R.drawable.default_empty_small_bg);
                        hierarchy.setFailureImage(R.drawable.default_empty_small_bg);
                        RoundingParams roundingParams = RoundingParams.fromCornersRadius(getResources().getDimension(R.dimen.padding_5));

                        hierarchy.setRoundingParams(roundingParams);
                        imageView.setHierarchy(hierarchy);
                        imageView.setLayoutParams(params);
                        // The image is requested at the thumbnail size rather than its full size.
                        imageView.setImageUrl(url, imgWidth, imgWidth);
                        ly_content.addView(imageView);
                    }
                } else {
                    // Hidden here and shown again above when a later item bound to this row has
                    // images.
                    ly_content.setVisibility(View.GONE);
                }

                View ly_info = helper.getView(R.id.ly_info);
                List<String> designerLabelList = item.getDesignerLabelList();
                // Defaults for a row with labels, restored first because a recycled row may have
                // hidden them.
                helper.setGone(R.id.flex_layout, true);
                setViewMarginTop(ly_info, true);
                // Both the whole row and the avatar open the designer's info page, with the id
                // string parsed as an int.
                helper.itemView.setOnClickListener(new GoDesignClick(Integer.parseInt(item.getDesignerId())));
                mAvatar.setOnClickListener(new GoDesignClick(Integer.parseInt(item.getDesignerId())));
                if (designerLabelList != null) {
                    // One, two or three labels show that many of the tv1 to tv3 slots; more than
                    // three show all three; an empty list hides the slots and the label area.
                    switch (designerLabelList.size()) {
                        case 1:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, false);
                            helper.setVisible(R.id.tv3, false);
                            break;
                        case 2:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, true);
                            helper.setVisible(R.id.tv3, false);
                            break;
                        case 3:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, true);
                            helper.setVisible(R.id.tv3, true);
                            break;
                        default:
                            if (designerLabelList.size() > 3) {
                                helper.setVisible(R.id.tv1, true);
                                helper.setVisible(R.id.tv2, true);
                                helper.setVisible(R.id.tv3, true);
                                helper.setGone(R.id.flex_layout, true);
                                setViewMarginTop(ly_info, true);
                            }
                            if (designerLabelList.size() <= 0) {
                                helper.setVisible(R.id.tv1, false);
                                helper.setVisible(R.id.tv2, false);
                                helper.setVisible(R.id.tv3, false);
                                helper.setGone(R.id.flex_layout, false);
                                setViewMarginTop(ly_info, false);
                            }
                            break;
                    }

                    // Only the first three labels are written; e.g. five labels fill tv1 to tv3
                    // with labels 0 to 2 and the rest are not shown.
                    for (int i = 0; i < designerLabelList.size(); i++) {
                        if (i == 0) {
                            helper.setText(R.id.tv1, designerLabelList.get(i));
                            continue;
                        }
                        if (i == 1) {
                            helper.setText(R.id.tv2, designerLabelList.get(i));
                            continue;
                        }
                        if (i == 2) {
                            helper.setText(R.id.tv3, designerLabelList.get(i));
                            continue;
                        }
                    }

                } else {
                    // A null list hides the label area; the tv slots are left as the row had them.
                    helper.setGone(R.id.flex_layout, false);
                    setViewMarginTop(ly_info, false);
                }

                final TextView chatMineBtn = helper.getView(R.id.follow_btn);
                final boolean isFllow = item.isFollowed();
                // The selected state mirrors the follow status and is flipped together with the
                // text when the button is clicked.
                chatMineBtn.setSelected(isFllow);

                if (isFllow) {
                    chatMineBtn.setText("已关注");
                    //已经关注
                } else {
                    chatMineBtn.setText("关注Ta");
                    //未关注
                }

                chatMineBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without login the login page opens, but the click goes on to the phone
                        // check; a missing phone shows the binding dialog and stops there.
                        if (!MainApplication.getInstance().getLoginStatus()) {
                            startActivity(LoginActivity.getStartIntent(MostPopularDesignerListActivity.this));
                        }

                        if (!MainApplication.getInstance().hasPhone()) {
                            // 去绑定手机
                            BindPhoneWarningDialog warningDialog = new BindPhoneWarningDialog();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            warningDialog.show(fragmentManager.beginTransaction(), null);
                            return;
                        }
                        if (MainApplication.getInstance().getLoginStatus()) {
                            boolean isFollowed = item.isFollowed();
                            // The request gets the status from before the toggle; the item, text,
                            // toast and selected state then change at once without waiting for the
                            // response.
                            mPresenter.attention(MainApplication.getInstance().getUserId_2(), item.designerId, isFollowed);
                            item.setFollowed(!isFollowed);
                            if (!isFollowed) {
                                ((TextView) v).setText("已关注");
                                ToastUtil.showToast(getContext(), "关注成功");
                            } else {
                                ((TextView) v).setText("关注Ta");
                                ToastUtil.showToast(getContext(), "取消关注成功");
                            }
                            ((TextView) v).setSelected(!isFollowed);
                        }
                    }
                });
                // Position 0 shows "TOP1"; only the first three rows keep the rank badge visible.
                int pos = helper.getPosition() + 1;
                helper.setText(R.id.tv_rank, "TOP" + pos);
                if (pos > 3) {
                    helper.setVisible(R.id.tv_rank, false);
                } else {
                    helper.setVisible(R.id.tv_rank, true);
                }

                TextView reservationBtn = helper.getView(R.id.reservation_btn);
                reservationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Books the designer by the raw designerId string, unlike the row click,
                        // which parses it.
                        Intent intent = NewDesignReservationActivity2.getStartIntent(MostPopularDesignerListActivity.this, item.designerId);
                        startActivity(intent);
                    }
                });
            }
        };
    }


    /**
     * Custom load-more footer: names its layout and which view in it stands for loading, failed
     * and no-more-data.
     */
    static class CsLoaderMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more3;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }

    /**
     * Sets all four margins to zero whatever setTop is, so true and false give the same layout.
     */
    public void setViewMarginTop(View view, boolean setTop) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Back and share are the only two views registered with this listener.
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();

                break;
            case R.id.ibtn_right:
                share();

                break;
        }
    }

    private void share() {
        // Nothing happens until setRankDetail has stored a result, which getShareModel needs for
        // the title.
        if (rankResult == null) return;
        mPresenter.updateShareCount(rankId);
        // getShareModel refills the shared model, then the rank image is added before the same
        // field is handed to the share screen.
        getShareModel().imagePath = rankResult.getImgUrl();
        startActivity(ShareActivity.getStartIntent(this, shareModel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Created once on first share and reused afterwards; getShareModel overwrites its fields each
     * time.
     */
    ShareModel shareModel;

    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "设计师榜单";
        // The user id is only written when present, so an earlier value stays on the reused model
        // otherwise.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://share.example/designer-rank/detail?id=" + rankId;
        // Wraps the rank title in corner brackets, e.g. a rank titled "Top 10" gives
        // "快来看看本期新鲜出炉的「Top 10」".
        shareModel.title = String.format("快来看看本期新鲜出炉的「%s」", rankResult.getTitle());
        shareModel.description = "本期最佳设计师！";
        return shareModel;
    }

    /**
     * Keeps the designer id parsed at bind time and opens that designer's info page on click.
     */
    class GoDesignClick implements View.OnClickListener {
        private int designerId;

        GoDesignClick(int id) {
            designerId = id;
        }

        @Override
        public void onClick(View v) {
            startActivity(InfoDesignActivity.getStartIntent(MostPopularDesignerListActivity.this, designerId));
        }
    }

}
