/*
 * A swipeable viewer that pages through inspiration pictures and loads more pages at either end.
 * onCreate parses a JSON "path" extra into page index, page size, picture position and designer
 * id, then fetches one page. Each response is put before or after the pictures in pictureList,
 * depending on currentStatus, and the pager adapter reads that list directly. Selecting a page
 * runs changeData, which refreshes the favourite count, the related-products label and the two
 * action buttons, and asks for the previous or next page when the user reaches either end. The
 * favourite, share, bid and quote actions all act on the pager's current item.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.data.entity.home.InspirationDataList.PictureDataModel;
import com.selsavex.android.guide.Guide;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FavoriteModel;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.BaseProductListPageActivity;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.product.ProductListPageActivity;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseInspirationCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of currentStatus. The load callback reads them to decide whether a fetched page is
     * put in front of the pictures already held or appended after them.
     */
    private static final int STATUS_LOAD_NEXT_PAGE = 1;
    private static final int STATUS_LOAD_FRONT_PAGE = 2;
    private TextView bidBtn;
    /**
     * Which end the next response is added to. It is set before every fetch, in prisePathToObject
     * or getDataForPageNeedBeChanged.
     */
    private int currentStatus;
    protected int designerId;
    private MyViewPager mViewPager;
    private ImageListAdapter mAdapter;
    private TextView mCollectionCount;
    private ImageView mCollectionStatus;
    private PromptToast mPromptToast;
    private boolean isShow = true;
    /**
     * Pictures of every loaded page in page order. The adapter's count and every pager position
     * index straight into this list, so pager positions and list indexes always match.
     */
    private List<PictureDataModel> pictureList = new ArrayList<PictureDataModel>();
    /**
     * Pager position to jump to after the next successful load, or -1 for none. The load callback
     * resets it to -1 once it has been used.
     */
    private int locatedItemPosition = -1;
    /**
     * Lowest server page index held in pictureList. It drops by one after each front-page load and
     * is never loaded below 0.
     */
    private int firstPageIndex;
    /**
     * Highest server page index held in pictureList. It rises by one after each next-page load,
     * even if that page came back with no pictures.
     */
    private int lastPageIndex;
    /**
     * True while a page request is in flight. Edge-triggered loads are skipped while it is set, so
     * only one page fetch runs at a time.
     */
    private boolean isOnLoadingNewPage;
    /**
     * Page number the next request asks for. getDataForPageNeedBeChanged rewrites it before each
     * edge-triggered load, and subclasses can read it when building request parameters.
     */
    protected int pageIndex;
    private SharePopupWindow mSharePopupWindow;
    protected int pageSize;
    private TextView viewProductList;
    private TextView quoteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inspiration_detail);
        setupViews();
        // Every "/" is stripped before the rest is parsed as JSON. setupViews runs first so the
        // adapter and pager exist when the load callback fills them, and the path is parsed before
        // getCollectionList because the request depends on the fields it sets.
        String path = getIntent().getStringExtra("path").replace("/", "");
        Log.d("path>>>" + path);
        prisePathToObject(path);
        getCollectionList();
        Guide.onPageStart(this, "灵感详情");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "InspirationDetailPage";
    }

    private void prisePathToObject(String path) {
        // On a parse failure the load starts as for page 0, and the located position stays -1.
        try {
            // If the parse returns null without throwing, every field keeps its default, including
            // currentStatus 0, which the load callback's switch does not handle.
            InspirationParam mInspirationParam = JSON.parseObject(path, InspirationParam.class);
            if (mInspirationParam != null) {
                this.pageIndex = mInspirationParam.pageIndex;
                this.pageSize = mInspirationParam.pageSize;
                this.locatedItemPosition = mInspirationParam.pictureIndex;
                this.designerId = mInspirationParam.designerId;
                // lastPageIndex starts one below the requested page because the first load is a
                // next-page load that increments it. Example: pageIndex 3 gives firstPageIndex 3
                // and lastPageIndex 2, and after the first response both are 3.
                this.firstPageIndex = pageIndex;
                this.lastPageIndex = pageIndex - 1;
                currentStatus = STATUS_LOAD_NEXT_PAGE;
                Log.d("firstPageIndex>>>>>" + firstPageIndex);
                Log.d("lastPageIndex>>>>>" + lastPageIndex);
            }
        } catch (Exception e) {
            // With lastPageIndex -1 the first successful next-page load brings it to 0.
            // firstPageIndex stays 0, so no front-page load is ever attempted.
            this.lastPageIndex = -1;
            currentStatus = STATUS_LOAD_NEXT_PAGE;
        }
    }

    private void setupViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        bidBtn = (TextView) findViewById(R.id.button_1);
        bidBtn.setOnClickListener(this);
        quoteBtn = (TextView) findViewById(R.id.button_2);
        quoteBtn.setOnClickListener(this);
        mCollectionStatus = (ImageView) findViewById(R.id.iv_collect);
        mCollectionCount = (TextView) findViewById(R.id.tv_collect);
        mViewPager = (MyViewPager) findViewById(R.id.myviwepager);
        mAdapter = new ImageListAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mCollectionStatus.setOnClickListener(this);
        mPromptToast = new PromptToast(this);
        // Keeps up to five pages on each side of the current one attached, so their images and
        // tags are not rebuilt on nearby swipes.
        mViewPager.setOffscreenPageLimit(5);
        addPageChangeListener();
        viewProductList = (TextView) findViewById(R.id.view_product_list);
        viewProductList.setOnClickListener(viewProductClickListener);
    }

    private void addPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                changeData(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A tap on a photo tag opens the detail page of the product that tag carries.
     */
    private JiaTagDraweeView.OnTagClickListener tagClickListener = new JiaTagDraweeView.OnTagClickListener() {
        @Override
        public void onClick(Context context, Tag tag) {
            startActivity(ProductDetailPageActivity.getStartPageIntent(getContext(), tag.getProduct()));
        }
    };

    private View.OnClickListener viewProductClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the pager's current item, not a stored index, so the list opened is always for
            // the picture on screen. That list is keyed to this inspiration's id.
            int position = mViewPager.getCurrentItem();
            PictureDataModel mDataModel = pictureList.get(position);
            startActivity(ProductListPageActivity.getStartPageIntent(v.getContext(), BaseProductListPageActivity.KeyType.Inspiration,
                    mDataModel.getId(), -1));
        }
    };

    /**
     * Called on each page change and after each load. Does nothing while pictureList is
     * empty.
     */
    private void changeData(int itemPosition) {
        // The argument is only logged. The method always works on mViewPager.getCurrentItem(),
        // which lets the load callback call it with 0 whatever page is showing.
        Log.d("changeData()" + itemPosition);
        if (pictureList.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        PictureDataModel mDataModel = pictureList.get(position);
        // The related-products label shows how many tags the picture has and is hidden when it has
        // none.
        if (mDataModel.getTags().size() > 0) {
            viewProductList.setVisibility(View.VISIBLE);
            viewProductList.setText(getString(R.string.relative_product_format_2, mDataModel.getTags().size()));
        } else {
            viewProductList.setVisibility(View.GONE);
        }
        if (mDataModel.getImageUrl() != null) {
            // A gold-coin request is sent each time a page with an image becomes current,
            // including reselecting the same page and the refresh after each load.
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00006", String.valueOf(mDataModel.getId()), getString(R.string.read_picture));

            mCollectionCount.setText(String.valueOf(mDataModel.getCollectionCount()));
            if (mDataModel.isCollected()) {
                mCollectionStatus.setImageResource(R.drawable.icon_collected);
            } else {
                mCollectionStatus.setImageResource(R.drawable.icon_uncollected);
            }
        } else {
            // Pictures without an image URL show a zero count and the not-collected icon, whatever
            // their model holds.
            mCollectionCount.setText("0");
            mCollectionStatus.setImageResource(R.drawable.icon_uncollected);
        }
        // Reaching either end asks for another page. Example: with 20 pictures, arriving at
        // position 19 asks for the next page, and arriving at 0 asks for the previous one if
        // firstPageIndex is above 0.
        if (position == 0 || position == pictureList.size() - 1) {
            Log.d("prepare for load more");
            getDataForPageNeedBeChanged(position);
        }
        if (!pictureList.isEmpty()) {
            String serveCity = pictureList.get(position).getDesignerServeCity();
            // Pictures with no designer serve city show the quote button, and their bid label
            // depends on whether the location manager includes the current city. Pictures with a
            // serve city hide the quote button.
            if (TextUtils.isEmpty(serveCity)) {
                quoteBtn.setVisibility(View.VISIBLE);
                quoteBtn.setText(R.string.get_free_quote);
                bidBtn.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.apply_design : R.string.order_free_design);

            } else {
                quoteBtn.setVisibility(View.GONE);
                bidBtn.setText(R.string.ask_for_design);
            }
        }
    }

    // 获取列表
    private void getCollectionList() {
        // Set before the request and cleared on both success and failure. A failed fetch therefore
        // lets the next edge event retry.
        isOnLoadingNewPage = true;
        RequestUtil.getInspirationList(Util.objectToJson(getRequestInspirationParams()), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                InspirationDataList mInspirationDataList = (InspirationDataList) object;
                // The response is dropped when it or its picture list is null, or the adapter or
                // pager is gone. The loading flag is still cleared below.
                if (mInspirationDataList != null && mInspirationDataList.getInspirationPictures() != null && BaseInspirationCollectionActivity.this.mAdapter != null && BaseInspirationCollectionActivity.this.mViewPager != null) {
                    switch (currentStatus) {
                        case STATUS_LOAD_FRONT_PAGE:
                            BaseInspirationCollectionActivity.this.pictureList.addAll(0, mInspirationDataList.getInspirationPictures());
                            // After prepending, the picture the user was on has moved forward by
                            // the number of new items. Example: viewing position 0 when 20
                            // pictures arrive sets the jump target to 20, the same picture.
                            locatedItemPosition = mInspirationDataList.getInspirationPictures().size();
                            firstPageIndex--;
                            break;
                        case STATUS_LOAD_NEXT_PAGE:
                            // Appending leaves every existing position unchanged, so no jump is
                            // needed.
                            BaseInspirationCollectionActivity.this.pictureList.addAll(mInspirationDataList.getInspirationPictures());
                            lastPageIndex++;
                            break;
                        default:
                    }
                    BaseInspirationCollectionActivity.this.mAdapter.notifyDataSetChanged();
                    // The jump happens only when the target lies inside the list. A target past
                    // the end, such as an initial pictureIndex larger than the first page, stays
                    // pending until a later load makes it reachable.
                    if (locatedItemPosition != -1 && locatedItemPosition < pictureList.size()) {
                        BaseInspirationCollectionActivity.this.mViewPager.setCurrentItem(locatedItemPosition, false);
                        locatedItemPosition = -1;
                    }
                    // The refresh runs while isOnLoadingNewPage is still true. If the pager is
                    // still at an end, it cannot start another load from here, and the next edge
                    // load waits for a later page change.
                    changeData(0);
                }
                isOnLoadingNewPage = false;
            }

            @Override
            public void onFailed(Object object) {
                isOnLoadingNewPage = false;
            }
        }, true, isDesignerActivityUse());
    }

    /**
     * Called on every fetch and serialised to JSON as the request body, so it sees the current
     * pageIndex and pageSize.
     */
    abstract Map getRequestInspirationParams();

    private void getDataForPageNeedBeChanged(int position) {
        if (!isOnLoadingNewPage) {
            boolean loadData = false;
            // Position 0 wins when the list holds a single picture and firstPageIndex is above 0.
            // Page 0 is the lower bound. Example: firstPageIndex 2 at position 0 requests page 1
            // as a front load.
            if (position == 0 && firstPageIndex > 0) {
                pageIndex = firstPageIndex - 1;  // first page need minus 1
                loadData = true;
                currentStatus = STATUS_LOAD_FRONT_PAGE;
            } else if (position == pictureList.size() - 1) {
                pageIndex = lastPageIndex + 1;
                loadData = true;
                currentStatus = STATUS_LOAD_NEXT_PAGE;
            }
            if (loadData) {
                getCollectionList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The header back button returns RESULT_OK to the caller, the same result the
                // system back key gives.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.ibtn_right:
                share();
                break;
            case R.id.iv_collect:
                processCollectionEvent();
                break;
            case R.id.button_1:
                createBid();
                break;
            case R.id.button_2:
                createQuote();
                break;
            default:
                break;
        }
    }

    private void createQuote() {
        // Does nothing until at least one picture has loaded.
        if (pictureList.isEmpty()) {
            return;
        }
        Intent intent = QuoteActivity.getStartIntent(this);
        // Passes the current picture's id as a string together with source type 13.
        intent.putExtra("source_entity_id", String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
        intent.putExtra("source_from_type", 13); //立即报价
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void processCollectionEvent() {
        // When no user is logged in, a tap on the favourite icon does nothing. Otherwise the
        // current picture's collected flag chooses between adding and removing.
        if (isLogin()) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem >= 0) {
                if (pictureList.size() > 0) {
                    PictureDataModel mDataModel = pictureList.get(currentItem);
                    if (!mDataModel.isCollected()) {
                        addFavorite(currentItem);
                    } else {
                        delFavorite(currentItem);
                    }
                }
            }
        }
    }

    private boolean isLogin() {
        // Logged in means the stored user id is non-null and non-empty.
        return app.getUserInfo().user_id != null && app.getUserInfo().user_id.length() > 0;
    }

    private void addFavorite(int position) {
        // The model is captured at tap time, so the response updates that picture's model even if
        // the user swipes before it arrives.
        final PictureDataModel mDataModel = pictureList.get(position);
        RequestUtil.addFavorite("" + mDataModel.getId(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // Only a FavoriteModel response counts as a success. Its count becomes the new
                // total, and any other response is ignored.
                if (object instanceof FavoriteModel) {
                    processCollectionStatus(true, mDataModel, (FavoriteModel) object);
                    track.trackUserAction("Favorite_Inspiration",
                            ObjectInfo.create(app)
                                    .putObjectId(mDataModel.getId() + "")
                                    .putAction("收藏灵感图")
                                    .putEntity("inspiration")
                                    .putValue("is_favorite", true));
                }
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    private void delFavorite(int position) {
        final PictureDataModel mDataModel = pictureList.get(position);
        RequestUtil.deleteFavorite("" + mDataModel.getId(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // Any success response removes the favourite. The new count is derived from the
                // number currently shown on screen, not from the response.
                processCollectionStatus(false, mDataModel, null);
                track.trackUserAction("Favorite_Inspiration",
                        ObjectInfo.create(app)
                                .putObjectId("" + mDataModel.getId())
                                .putAction("取消收藏灵感图")
                                .putEntity("inspiration")
                                .putValue("is_favorite", false));
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    private void processCollectionStatus(boolean isAdd, PictureDataModel mDataModel, FavoriteModel response) {
        int hintId = R.string.cancle_collection_success;
        int count = 0;
        int drawableId = R.drawable.icon_uncollected;
        try {
            // A non-numeric count text leaves count at 0. In that case removing a favourite would
            // store -1.
            count = Integer.parseInt(mCollectionCount.getText().toString());
        } catch (Exception e) {

        }
        if (isAdd) {
            hintId = R.string.collection_success;
            drawableId = R.drawable.icon_collected;
            mDataModel.setCollected(true);
            mDataModel.setCollectionCount(response.count);
        } else {
            // Example: the view shows "12", so the model's count becomes 11 and the label is
            // rewritten from the model to read 11.
            count = count - 1;
            mDataModel.setCollectionCount(count);
            mDataModel.setCollected(false);
        }
        mPromptToast.setText(res.getString(hintId));
        mCollectionCount.setText(String.valueOf(mDataModel.getCollectionCount()));
        mCollectionStatus.setImageResource(drawableId);
    }

    private void share() {
        // The popup is built once and reused. Its listener reads the pager's current item at tap
        // time, not when the popup was created.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (pictureList.isEmpty()) {
                        mSharePopupWindow.dismiss();
                        return;
                    }
                    // 3 stands for WeChat friends and 4 for Moments. Any other button leaves 0, so
                    // the image is still downloaded but no share branch runs.
                    int index = 0;
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            track.trackButton("分享灵感到微信");
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            track.trackButton("分享灵感到微信朋友圈");
                            break;
                        default:
                    }
                    final ShareModel shareModel = new ShareModel();
                    shareModel.sharePageName = "灵感图详情";
                    // The user id is attached only when one is set.
                    if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
                        shareModel.userId = app.getUserInfo().user_id;
                    }
                    shareModel.title = "海量装修美图中找灵感，我独具慧眼相中这张";
                    shareModel.applogoId = R.drawable.ic_launcher;
                    // The share link ends with the current picture's id.
                    shareModel.shareUrl = "http://gallery.example/lg/detail-" + pictureList.get(mViewPager.getCurrentItem()).getId();
                    Log.e("TAG", shareModel.shareUrl);
                    // A final copy of index for use inside the anonymous download callback.
                    final int finalIndex = index;
                    // Sharing waits for the image download, whose local path becomes
                    // shareModel.imagePath. A failed download ends the flow without sharing.
                    FileUtils.downloadImage(pictureList.get(mViewPager.getCurrentItem()).getImageUrl(), new FileUtils.DownloadCallBack() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void success(String path) {
                            // hideProgress is called on both success and failure of the download.
                            hideProgress();
                            shareModel.imagePath = path;
                            switch (finalIndex) {
                                case 3:
                                    ShareUtils.shareToWeChatFriends(getContext(), shareModel, new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {
                                            // After a successful share, the behaviour, gold-coin
                                            // and tracking calls read the pager's current item at
                                            // that moment.
                                            RequestUtil.userBehaviorApi(BaseInspirationCollectionActivity.this.app.getUserId_2(), "XW00010", String.valueOf(BaseInspirationCollectionActivity.this.pictureList.get(BaseInspirationCollectionActivity.this.mViewPager.getCurrentItem()).getId()));
                                            RequestUtil.userGoldCoinsApi(BaseInspirationCollectionActivity.this.app.getUserId_2(), "XW00007", String.valueOf(BaseInspirationCollectionActivity.this.pictureList.get(BaseInspirationCollectionActivity.this.mViewPager.getCurrentItem()).getId()), getString(R.string.share_picture));
                                            // 分享灵感图到微信好友
                                            track.trackUserAction("Share_Inspiration",
                                                    ObjectInfo.create(app).putObjectId(pictureList.get(mViewPager.getCurrentItem()).getId() + "")
                                                            .putAction("分享灵感图")
                                                            .putEntity("inspiration"));

                                        }

                                        @Override
                                        public void shareFailed(MSG msg) {
                                        }
                                    });
                                    break;
                                case 4:
                                    ShareUtils.shareToWeChatCircle(getContext(), shareModel, new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {
                                            // Same follow-up calls as the friends branch, here for
                                            // a share to Moments.
                                            RequestUtil.userBehaviorApi(BaseInspirationCollectionActivity.this.app.getUserId_2(), "XW00010", String.valueOf(BaseInspirationCollectionActivity.this.pictureList.get(BaseInspirationCollectionActivity.this.mViewPager.getCurrentItem()).getId()));
                                            RequestUtil.userGoldCoinsApi(BaseInspirationCollectionActivity.this.app.getUserId_2(), "XW00007", String.valueOf(BaseInspirationCollectionActivity.this.pictureList.get(BaseInspirationCollectionActivity.this.mViewPager.getCurrentItem()).getId()), getString(R.string.share_picture));

                                            // 分享灵感图到微信朋友圈
                                            track.trackUserAction("Share_Inspiration",
                                                    ObjectInfo.create(app).putObjectId(pictureList.get(mViewPager.getCurrentItem()).getId() + "")
                                                            .putAction("分享灵感图")
                                                            .putEntity("inspiration"));

                                        }

                                        @Override
                                        public void shareFailed(MSG msg) {
                                        }
                                    });
                                    break;
                            }
                        }

                        @Override
                        public void failed() {
                            BaseInspirationCollectionActivity.this.hideProgress();
                        }
                    });
                    // The popup is dismissed right away, before the download and share finish.
                    mSharePopupWindow.dismiss();
                }
            });
        }
        // The popup is anchored to the right header button, the same view that opens it.
        mSharePopupWindow.show(getWindow().findViewById(R.id.ibtn_right));
    }

    private void createBid() {
        if (!pictureList.isEmpty()) {
            ObjectInfo info = ObjectInfo.create(this);
            info.put("source", "InspirationDetailPage");
            // Tracking is sent before the intent is built, and only when pictures are loaded.
            track.trackUserAction("submit_bid", info);
            Intent intent;
            // Pictures with a designer serve city open a designer reservation with the designer id
            // and picture id, source type 5. Otherwise a fill-in reservation opens with only the
            // picture id, source type 6.
            if (!TextUtils.isEmpty(pictureList.get(mViewPager.getCurrentItem()).getDesignerServeCity())) {
                intent = DesignReservationActivity.getStartIntentFromInspiration(this, String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getDesignerId()), String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
                intent.putExtra("source_from_type", 5);
                // The bid button's current label is passed as the title only for registered
                // designers.
                if (pictureList.get(mViewPager.getCurrentItem()).isRegisterDesigner()) {
                    intent.putExtra("extra_title", bidBtn.getText().toString());
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromInspiration(this, String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
                intent.putExtra("source_from_type", 6);
            }
            startActivity(intent);
        }
    }

    /**
     * Reads the outer pictureList directly, so changes must be followed by notifyDataSetChanged,
     * as the load callback does.
     */
    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener {

        private Context mContext;

        public ImageListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PictureDataModel mDataModel = pictureList.get(position);
            // Each page inflates a fresh layout with no view recycling. destroyItem removes it
            // from the container again.
            View convertView = View.inflate(mContext, R.layout.item_pager_image_b, null);
            JiaTagPhotoDraweeView mPhotoView = (JiaTagPhotoDraweeView) convertView.findViewById(R.id.photoView);
            final JiaProgressBar mProgressBar = (JiaProgressBar) convertView.findViewById(R.id.loading);
            mPhotoView.setOnPhotoTapListener(this);
            mPhotoView.setListener(tagClickListener);
            // The loading indicator is hidden once the final image is set.
            mPhotoView.setImageUrl(mDataModel.getImageUrl(), null, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            if (mDataModel.getTags().size() > 0) {
                // Tags are copied into an array for the photo view. With no tags, passing null
                // clears any previous ones.
                Tag[] tags = new Tag[mDataModel.getTags().size()];
                mDataModel.getTags().toArray(tags);
                mPhotoView.setTags(tags);
            } else {
                mPhotoView.setTags(null);
            }
            // The designer strip appears only when the picture has a positive designer id and the
            // subclass allows it. A tap on it opens that designer's page.
            if (mDataModel.getDesignerId() > 0 && isShowDesignerInfo()) {
                View view = convertView.findViewById(R.id.designer_info_container);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(DesignerActivity.getStartIntent(v.getContext(), mDataModel.getDesignerId()));
                    }
                });
                JiaSimpleDraweeView designerImage = (JiaSimpleDraweeView) convertView.findViewById(R.id.image_view);
                designerImage.setImageUrl(mDataModel.getDesignerPhoto());

                TextView designerName = (TextView) convertView.findViewById(R.id.text_view_2);
                designerName.setText(mDataModel.getDesignerName());
            } else {
                convertView.findViewById(R.id.designer_info_container).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mDataModel.getDescription())) {
                convertView.findViewById(R.id.text_view).setVisibility(View.GONE);
            } else {
                TextView description = (TextView) convertView.findViewById(R.id.text_view);
                description.setVisibility(View.VISIBLE);
                description.setText(mDataModel.getDescription());
                // A scrolling movement method lets long descriptions scroll inside their text
                // view.
                description.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Each photo tap flips isShow.
            isShow = !isShow;
        }
    }

    /**
     * Passed as the last argument of every getInspirationList request.
     */
    abstract boolean isDesignerActivityUse();

    /**
     * Checked for each page as it is built, to decide whether the designer strip is shown.
     */
    protected abstract boolean isShowDesignerInfo();
}
