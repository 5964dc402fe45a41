/*
 * Shows a swipeable gallery of inspiration pictures that is loaded page by page from the server
 * and grows in both directions as the user reaches either end. The launching intent supplies the
 * starting picture, page index, page size and an optional filter map. getInspirationList sends
 * these with the user id and selected city, and its callback appends or prepends the returned page
 * according to currentStatus. Each page selection runs changeData, which refreshes the bottom bar
 * and favourite state for the current picture, records view events and starts the next load at
 * either end. Favouriting, sharing, design booking and quoting all act on the picture at the
 * pager's current item.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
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

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.InspirationDataList;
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
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.FavoriteModel;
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
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the toolbar, favourite and bottom buttons, and
 * onClick dispatches on the view id.
 */
public class InspirationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These two values tell the shared load callback whether a response belongs after the loaded
     * pictures or before them.
     */
    private static final int STATUS_LOAD_NEXT_PAGE=1;
    private static final int STATUS_LOAD_FRONT_PAGE= 2;

    private ImageView mCollectionStatus;
    private TextView mCollectionCount;
    private MyViewPager mViewPager;
    private ImageListAdapter mAdapter;
    /**
     * Holds every loaded picture, with pages in order from firstPageIndex to lastPageIndex. It is
     * the adapter's only data source, so pager positions index straight into it.
     */
    private List<InspirationDataList.PictureDataModel> pictureList=new ArrayList<>();
    private PromptToast mPromptToast;
    /**
     * Position to jump to once data arrives: first the picture passed by the caller, then the
     * shifted position after a page is prepended.
     */
    private int pictureIndex; //点击推荐列表的那张图片
    private SharePopupWindow mSharePopupWindow;
    /**
     * True when the next successful load must move the pager to pictureIndex. It starts true so
     * the first response positions the pager.
     */
    private boolean shouldLocated = true;
    private TextView viewProducts;
    private TextView bidButton;
    private TextView quoteButton;
    /**
     * Filter entries from the caller that are copied into every page request, so all pages use the
     * same query.
     */
    private HashMap<String, Object> filterParams;

    /**
     * Page index sent with the next request; getDataForPageNeedBeChanged rewrites it before each
     * extra load.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Lowest and highest server pages already merged into pictureList. lastPageIndex starts one
     * below pageIndex, so the first NEXT response raises it to pageIndex. For example, pageIndex 3
     * gives first 3 and last 2, and after the first load both are 3.
     */
    private int firstPageIndex;
    private int lastPageIndex;
    /**
     * Set while a request is in flight so that reaching an end again before the answer arrives
     * starts no second request. Success and failure both clear it.
     */
    private boolean isOnLoadingNewPage;
    /**
     * Read by the load callback when the response arrives, so it must be set before
     * getInspirationList is called.
     */
    private int currentStatus;

    private View.OnClickListener viewProductClickListener= new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The list is keyed by the current pager item, so the product list belongs to the
            // visible picture. The -1 argument is passed through unchanged.
            int position= mViewPager.getCurrentItem();
            InspirationDataList.PictureDataModel mDataModel= pictureList.get(position);
            startActivity(ProductListPageActivity.getStartPageIntent(v.getContext(),
                    BaseProductListPageActivity.KeyType.Inspiration, mDataModel.getId(), -1));
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views and the adapter must exist before the load callback touches
        // them, and the intent extras must be read before the first request is built.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_inspiration_detail);
        setupViews();
        prisePathToObject();
        getInspirationList();
        Guide.onPageStart(this, "灵感详情");
    }

    /**
     * Constant id used in the tracking calls and sent as the source when a design booking is
     * started.
     */
    @NonNull
    @Override
    public String getPageId() {
        return "InspirationDetailPage";
    }

    /**
     * Reads the launch extras and sets up the paging window. Any exception is swallowed, so fields
     * not yet assigned keep their defaults.
     */
    private void prisePathToObject(){
        try {
            pictureIndex = getIntent().getIntExtra("pictureIndex", 0);
            pageIndex=getIntent().getIntExtra("pageIndex",0);
            pageSize=getIntent().getIntExtra("pageSize",0);
            // Both bounds are derived from the same start page. The first response is handled as a
            // NEXT load, which closes the gap between them.
            firstPageIndex=pageIndex;
            lastPageIndex=pageIndex-1;
            currentStatus=STATUS_LOAD_NEXT_PAGE;
            Log.d("firstPageIndex>>>>>" + firstPageIndex);
            Log.d("lastPageIndex>>>>>" + lastPageIndex);
            // The filter map from the caller is merged into every page request, so paging keeps
            // the same filters as the list the user came from. A path that isn't such a map (a
            // link's path string) throws here, last, leaving no filters.
            filterParams = (HashMap<String, Object>) getIntent().getSerializableExtra("path");
        }catch (Exception e){

        }
    }

    /**
     * Builds one page request from the current pageIndex and the filters, then merges the answer
     * into pictureList. The shared fields decide where the page goes.
     */
    private void getInspirationList(){
        // Set before the request so that changeData, which runs again after this load, cannot
        // start an overlapping one.
        isOnLoadingNewPage=true;
        Map<String, Object> map = new HashMap<>();
        // The filters go in first, so the page, size, user and city keys below overwrite any
        // filter entry with the same name.
        if (filterParams !=null && filterParams.size() >0) {
            map.putAll(filterParams);
        }
        map.put("page_index",pageIndex);
        map.put("page_size",pageSize);
        map.put("user_id", app.getUserId_2());

        map.put("city", JiaLocationManager.getInstance().getUserSelectCity(getContext()));
        RequestUtil.getInspirationList(Util.objectToJson(map), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                InspirationDataList mInspirationDataList = (InspirationDataList) object;
                // A response without a picture list changes nothing, but the loading flag is still
                // cleared below.
                if (mInspirationDataList.getInspirationPictures() != null && pictureList !=null&&mAdapter!=null) {
                    switch (currentStatus){
                        // When a page is prepended, the picture on screen moves right by the new
                        // page's size. pictureIndex is set to that shifted spot and shouldLocated
                        // is raised so the pager follows. For example, 20 new pictures while at
                        // item 0 gives pictureIndex 20.
                        case STATUS_LOAD_FRONT_PAGE:
                            firstPageIndex--;
                            pictureIndex = mInspirationDataList.getInspirationPictures().size() + mViewPager.getCurrentItem();
                            shouldLocated = true;
                            // Inserting at index 0 keeps the page order in step with
                            // firstPageIndex, which was just lowered.
                            pictureList.addAll(0,mInspirationDataList.getInspirationPictures());
                            break;
                        case STATUS_LOAD_NEXT_PAGE:
                            // Appending extends the window upward, so the next NEXT load asks for
                            // lastPageIndex + 1.
                            lastPageIndex++;
                            pictureList.addAll(mInspirationDataList.getInspirationPictures());
                            break;
                    }
                    // The adapter must learn the new count before setCurrentItem, or the pager
                    // would reject a position past its old size.
                    mAdapter.notifyDataSetChanged();
                    // Moves the pager only once per request that asked for it, without animation,
                    // so the jump after a prepend is not visible. A pictureIndex outside the list
                    // falls back to the first picture.
                    if (shouldLocated && mViewPager != null) {
                        shouldLocated = false;
                        if (pictureIndex>= pictureList.size()) {
                            pictureIndex = 0;
                        }
                        mViewPager.setCurrentItem(pictureIndex, false);
                    }
                    // Refreshes the bottom bar for whatever item is now current. changeData reads
                    // the position from the pager, and the argument is only logged.
                    changeData(0);
                }
                isOnLoadingNewPage=false;
            }

            @Override
            public void onFailed(Object object) {
                // A failed page leaves both bounds as they were, so reaching the same end later
                // retries the same page.
                isOnLoadingNewPage=false;
            }
        }, false, false);
    }

    /**
     * Wires the toolbar, favourite and bottom buttons to this activity's onClick. The product-list
     * link gets its own listener.
     */
    private void setupViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        mCollectionStatus = (ImageView) findViewById(R.id.iv_collect);
        mCollectionCount = (TextView) findViewById(R.id.tv_collect);

        mViewPager = (MyViewPager) findViewById(R.id.myviwepager);
        mAdapter = new ImageListAdapter(this);
        mViewPager.setAdapter(mAdapter);

        mCollectionStatus.setOnClickListener(this);

        mPromptToast = new PromptToast(this);

        // Keeps up to five pages alive on each side of the current one, so nearby pictures are not
        // inflated again during short swipes.
        mViewPager.setOffscreenPageLimit(5);
        bidButton= (TextView) findViewById(R.id.button_1);
        bidButton.setOnClickListener(this);

        quoteButton= (TextView) findViewById(R.id.button_2);
        quoteButton.setOnClickListener(this);

        addPageChangeListener();

        viewProducts = (TextView) findViewById(R.id.view_product_list);
        viewProducts.setOnClickListener(viewProductClickListener);
    }

    /**
     * Only page selection is used. Scroll progress and state changes are ignored.
     */
    private void addPageChangeListener(){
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
     * Syncs all per-picture UI with the pager's current item. At either end of the list it also
     * asks for the neighbouring page.
     */
    private void changeData(int itemPosition) {
        Log.d("changeData()" + itemPosition);
        // nothing to show when the loaded list is empty
        if (pictureList.isEmpty()) {
            return;
        }
        int position= mViewPager.getCurrentItem();
        InspirationDataList.PictureDataModel mDataModel= pictureList.get(position);

        // The product link shows only when the picture has tags, with the tag count filled into
        // the label.
        if(mDataModel.getTags().size()>0){
            viewProducts.setVisibility(View.VISIBLE);
            viewProducts.setText(getString(R.string.relative_product_format_2,mDataModel.getTags().size()));
        }else{
            viewProducts.setVisibility(View.GONE);
        }
        RequestUtil.userGoldCoinsApi(app.getUserId_2(),"XW00006",mDataModel.getId()+"",getString(R.string.read_picture));
        track.trackUserAction("Read_Inspiration",
                ObjectInfo.create(app).putAction("\u6d4f\u89c8\u7075\u611f\u56fe").putObjectId("" + mDataModel.getId())
                        .putEntity("inspiration"));
        track.onPagePause(getPageId(), ObjectInfo.create(app).putObjectId("" + mDataModel.getId())
                .putEntity("inspiration"));
        track.onPageCreate(getPageId());
        track.onPageLoaded(getPageId());

        // The favourite count and icon come from the model, so the updates processCollectionStatus
        // makes there survive swiping away and back.
        mCollectionCount.setText(String.valueOf(mDataModel.getCollectionCount()));
        if (mDataModel.isCollected()) {
            mCollectionStatus.setImageResource(R.drawable.icon_collected);
        } else {
            mCollectionStatus.setImageResource(R.drawable.icon_uncollected);
        }
        // Only the first and last positions trigger paging. getDataForPageNeedBeChanged decides
        // the direction and whether a load is allowed.
        if(position==0||position==pictureList.size()-1){
            Log.d("prepare for load more");
            getDataForPageNeedBeChanged(position);
        }

        if (!pictureList.isEmpty()) {
            // No designer serve city means the free quote button is shown and the booking label
            // depends on whether the location manager includes the city. With a serve city the
            // quote button is hidden. applyDesign makes the same check to choose its target.
            String serveCity = pictureList.get(position).getDesignerServeCity();
            if (TextUtils.isEmpty(serveCity)) {
                quoteButton.setVisibility(View.VISIBLE);
                quoteButton.setText(R.string.get_free_quote);
                bidButton.setText(JiaLocationManager.getInstance().isIncludeCity(this)?R.string.apply_design:R.string.order_free_design);
            } else {
                quoteButton.setVisibility(View.GONE);
                bidButton.setText(R.string.ask_for_design);
            }
        }
    }

    /**
     * Chooses which neighbouring page to load and sets pageIndex and currentStatus before the
     * request, because the callback reads both.
     */
    private void getDataForPageNeedBeChanged(int position){
        if(!isOnLoadingNewPage){
            boolean loadData=false;
            // Position 0 loads the page before firstPageIndex, but only while firstPageIndex is
            // above 0, so page 0 is the lowest ever requested. In a one-picture list at page 0,
            // the else branch loads the next page instead.
            if(position==0&&firstPageIndex>0){
                pageIndex=firstPageIndex-1;
                loadData = true;
                currentStatus = STATUS_LOAD_FRONT_PAGE;
            }else if(position == pictureList.size() - 1){
                pageIndex=lastPageIndex+1;
                loadData = true;
                currentStatus = STATUS_LOAD_NEXT_PAGE;
            }
            if(loadData){
                getInspirationList();
            }
        }
    }

    /**
     * Builds one full page view per picture straight from pictureList. Its count changes only
     * through notifyDataSetChanged in the load callback.
     */
    private class ImageListAdapter extends PagerAdapter {

        private Context mContext;

        public ImageListAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        /**
         * Returns null, rather than throwing, when the position is beyond the loaded list.
         */
        public InspirationDataList.PictureDataModel getItemtModel(int posititon) {
            return pictureList!=null&&pictureList.size()>posititon?pictureList.get(posititon):null;
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final InspirationDataList.PictureDataModel mDataModel = pictureList.get(position);
            // A new view is inflated for every page with no reuse; destroyItem removes it from the
            // container when the pager drops it.
            View convertView = View.inflate(mContext, R.layout.item_pager_image_b, null);
            JiaTagPhotoDraweeView mPhotoView = (JiaTagPhotoDraweeView) convertView.findViewById(R.id.photoView);
            mPhotoView.setOnPhotoTapListener(photoTapListener);
            mPhotoView.setImageUrl(mDataModel.getImageUrl());

            //set Tags
            mPhotoView.setListener(tagClickListener);
            // The tag view takes an array, so the list is copied into one. Null is passed when
            // there are no tags.
            int size = mDataModel.getTags().size();
            if (size > 0) {
                Tag[] tags = new Tag[mDataModel.getTags().size()];
                mDataModel.getTags().toArray(tags);
                mPhotoView.setTags(tags);
            } else {
                mPhotoView.setTags(null);
            }


            // The designer strip appears only for a positive designer id, and tapping it opens
            // that designer's page.
            if (mDataModel.getDesignerId() > 0) {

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

            // An empty description hides the text view. Otherwise it is shown and made scrollable
            // so long text fits the fixed area.
            if (TextUtils.isEmpty(mDataModel.getDescription())) {
                convertView.findViewById(R.id.text_view).setVisibility(View.GONE);
            } else {
                TextView description = (TextView) convertView.findViewById(R.id.text_view);
                description.setVisibility(View.VISIBLE);
                description.setText(mDataModel.getDescription());
                description.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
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
    
    }

    /**
     * A tap on the photo toggles whether its tags are drawn. Views of any other type are ignored.
     */
    OnPhotoTapListener photoTapListener = new OnPhotoTapListener() {

        @Override
        public void onPhotoTap(View view, float x, float y) {

            if (view instanceof JiaTagPhotoDraweeView) {
                if (((JiaTagPhotoDraweeView) view).isShowTags()) {
                    ((JiaTagPhotoDraweeView) view).setIsShowTags(false);
                } else {

                    ((JiaTagPhotoDraweeView) view).setIsShowTags(true);
                }
            }

        }

    };

    /**
     * Opens the product detail page for the product attached to the tapped tag.
     */
    private JiaTagDraweeView.OnTagClickListener tagClickListener = new JiaTagDraweeView.OnTagClickListener() {
        @Override
        public void onClick(Context context, Tag tag) {
            startActivity(ProductDetailPageActivity.getStartPageIntent(InspirationDetailActivity.this, tag.getProduct()));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;

            case R.id.ibtn_right:
                share();
                break;

            case R.id.iv_collect:
                processCollectionEvent();
                break;
            case R.id.button_1:
                // Logs the button and the bid action first, then opens the booking flow.
                trackBtn("create_bid_inspiration");
                track.trackUserAction("create_bid", ObjectInfo.create(this).putEntity("bid"));
                applyDesign();
                break;
            case R.id.button_2:
                doQuote();
                break;
        }

    }

    private void trackBtn(String buttonId){
        track.trackButton(buttonId);
    }


    /**
     * Sends a signed-out user to login. Otherwise it toggles the current picture's favourite state
     * from its collected flag.
     */
    private void processCollectionEvent() {

        if (!isLogin()) {
            doLogin();
        } else {
            int currentItem = mViewPager.getCurrentItem();
            // Guards against an empty list, which has no current picture.
            if (currentItem < 0 || pictureList.size() <= 0) {
                return;
            }

            InspirationDataList.PictureDataModel mDataModel = pictureList.get(currentItem);
            if (!mDataModel.isCollected()) {
                addFavorite(currentItem);
            } else {
                delFavorite(currentItem);
            }
        }
    }

    /**
     * A user counts as signed in only when user_id is neither null nor empty.
     */
    private boolean isLogin() {
        return app.getUserInfo().user_id != null && app.getUserInfo().user_id.length() > 0;
    }

    private void doLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), 2);
    }

    /**
     * On success the response's count is applied through processCollectionStatus. A response of
     * another type, or a failure, leaves the UI unchanged.
     */
    private void addFavorite(int position) {
        final InspirationDataList.PictureDataModel model = pictureList.get(position);
        RequestUtil.addFavorite(model, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof FavoriteModel) {
                    processCollectionStatus(true, model, (FavoriteModel) object);
                    track.trackUserAction("Favorite_Inspiration",
                            ObjectInfo.create(app).putObjectId("" + model.getId())
                                    .putAction("\u6536\u85cf\u7075\u611f\u56fe")
                                    .putEntity("inspiration")
                                    .putValue("is_favorite", true));
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });
    }

    /**
     * Any success response counts as removal. Its payload is ignored and the count is lowered
     * locally.
     */
    private void delFavorite(final int position) {

        final InspirationDataList.PictureDataModel model = pictureList.get(position);
        RequestUtil.deleteFavorite(model, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                processCollectionStatus(false, model, null);
                track.trackUserAction("Favorite_Inspiration",
                        ObjectInfo.create(app).putObjectId("" + model.getId())
                                .putAction("\u6536\u85cf\u7075\u611f\u56fe")
                                .putEntity("inspiration")
                                .putValue("is_favorite", false));
            }

            @Override
            public void onFailed(Object object) {

            }
        });

    }

    /**
     * Updates the model first and then the favourite bar from it. Both start with the removal
     * values, which the add branch overwrites.
     */
    private void processCollectionStatus(boolean isAdd, InspirationDataList.PictureDataModel model, FavoriteModel response) {
        int hintId = R.string.cancle_collection_success;
        int count = model.getCollectionCount();
        int drawableId = R.drawable.icon_uncollected;
        if (isAdd) {
            RequestUtil.userBehaviorApi(app.getUserId_2(),"XW00009",model.getId()+"");
            hintId = R.string.collection_success;
            drawableId = R.drawable.icon_collected;
            model.setCollected(true);
            // On add, the server's count replaces the local one instead of being incremented.
            model.setCollectionCount(response.count);
        } else {
            // On removal the count drops by one from the model's value, for example 12 to 11.
            count--;
            model.setCollectionCount(count);
            model.setCollected(false);
        }
        // Sets the confirmation text for whichever action succeeded.
        mPromptToast.setText(res.getString(hintId));
        mCollectionCount.setText(String.valueOf(model.getCollectionCount()));
        mCollectionStatus.setImageResource(drawableId);
    }

    /**
     * The popup is built on the first call and reused, so its listener is created only once. It is
     * anchored to the share button.
     */
    private void share() {
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the pressed share button to 3 or 4. The switch in the download callback
                    // uses the same numbers to pick the share target, and any other button leaves
                    // 0.
                    int index = 0;
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            trackBtn("\u5206\u4eab\u7075\u611f\u5230\u5fae\u4fe1");
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            trackBtn("\u5206\u4eab\u7075\u611f\u5230\u5fae\u4fe1\u670b\u53cb\u5708");
                            break;
                    }

                    final ShareModel shareModel = new ShareModel();
                    shareModel.sharePageName = "\u7075\u611f\u56fe\u8be6\u60c5";
                    if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
                        shareModel.userId = app.getUserInfo().user_id;
                    }

                    shareModel.title = "\u6d77\u91cf\u88c5\u4fee\u7f8e\u56fe\u4e2d\u627e\u7075\u611f\uff0c\u6211\u72ec\u5177\u6167\u773c\u76f8\u4e2d\u8fd9\u5f20";
                    shareModel.applogoId = R.drawable.ic_launcher;
                    // With no pictures there is nothing to share, so the popup simply closes.
                    if (pictureList.isEmpty()) {
                        mSharePopupWindow.dismiss();
                        return;
                    }
                    shareModel.shareUrl= "http://zm.example/lg/detail-"+ pictureList.get(mViewPager.getCurrentItem()).getId();
                    String url = mAdapter.getItemtModel(mViewPager.getCurrentItem()).getImageUrl();
                    final int finalIndex = index;
                    showProgress();
                    // The image must be saved locally before sharing because the share model takes
                    // a file path. The progress indicator is hidden on both success and failure.
                    FileUtils.downloadImage(url, new FileUtils.DownloadCallBack() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void success(final String imagePath) {
                            hideProgress();
                            shareModel.imagePath = imagePath;
                            switch (finalIndex) {
                                case 3:
                                    ShareUtils.shareToWeChatFriends(InspirationDetailActivity.this, shareModel, new ShareCallBack() {
                                        // Reads the pager's current item when the share completes,
                                        // so the reported id is the picture on screen at that
                                        // moment.
                                        @Override
                                        public void shareSuccess() {
                                            //成功的回调，加分之类的功能就放在这里面
                                            RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00010", pictureList.get(mViewPager.getCurrentItem()).getId()+"");
                                            RequestUtil.userGoldCoinsApi(app.getUserId_2(),"XW00007",pictureList.get(mViewPager.getCurrentItem()).getId()+"",getString(R.string.share_picture));
                                            track.trackUserAction("Share_Inspiration", ObjectInfo.create(app)
                                                    .putObjectId("" + pictureList.get(mViewPager.getCurrentItem()).getId())
                                                    .putAction("\u5206\u4eab\u7075\u611f\u56fe")
                                                    .putEntity("inspiration"));
                                        }

                                        @Override
                                        public void shareFailed(MSG msg) { //分享失败的回调

                                        }
                                    });
                                    break;
                                case 4:
                                    ShareUtils.shareToWeChatCircle(InspirationDetailActivity.this, shareModel, new ShareCallBack() {
                                        @Override
                                        public void shareSuccess() {
                                            RequestUtil.userBehaviorApi(app.getUserId_2(),"XW00010",pictureList.get(mViewPager.getCurrentItem()).getId()+"");
                                            RequestUtil.userGoldCoinsApi(app.getUserId_2(),"XW00007",pictureList.get(mViewPager.getCurrentItem()).getId()+"", getString(R.string.share_picture));
                                            track.trackUserAction("Share_Inspiration",
                                                    ObjectInfo.create(app).putObjectId("" + pictureList.get(mViewPager.getCurrentItem()).getId())
                                                            .putAction("\u5206\u4eab\u7075\u611f\u56fe")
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
                            hideProgress();
                        }
                    });

                    // Closes the popup straight away while the download goes on in the background.
                    mSharePopupWindow.dismiss();
                }
            });
        }
        mSharePopupWindow.show(getWindow().findViewById(R.id.ibtn_right));
    }

    /**
     * Does nothing when no pictures are loaded. The target depends on whether the current picture
     * has a designer serve city, matching the labels changeData set.
     */
    private void applyDesign() {

        Intent intent;
        if (!pictureList.isEmpty()) {

            ObjectInfo info = ObjectInfo.create(this);
            info.put("source",getPageId());
            track.trackUserAction("submit_bid",info);

            // With a serve city, booking goes to that picture's designer and tags the source as
            // type 5. Otherwise a general form is opened with source type 6.
            if (!TextUtils.isEmpty(pictureList.get(mViewPager.getCurrentItem()).getDesignerServeCity())) {
                intent = DesignReservationActivity.getStartIntentFromInspiration(this, String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getDesignerId()), String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
                intent.putExtra("source_from_type", 5);
            } else {
                intent = ReservationFillInActivity.getStartIntentFromInspiration(this, String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
                intent.putExtra("source_from_type", 6);
            }
            startActivity(intent);
        }

    }

    /**
     * Opens the quote page with the current picture's id as the source entity and source type 13.
     */
    private void doQuote() {
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", String.valueOf(pictureList.get(mViewPager.getCurrentItem()).getId()));
        intent.putExtra("source_from_type", 13);
        startActivity(intent);
    }
}
