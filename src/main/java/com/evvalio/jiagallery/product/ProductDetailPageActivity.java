/*
 * Shows one product: a square, swipeable image pager with a dot indicator, the title, an optional
 * price, a view count, and buttons to close, open the product link, or collect it. onCreate reads
 * the Product from the launching intent, makes a PdpPresenter with this activity as its view,
 * records a browse, builds the views and, for logged-in users, asks the presenter for the collect
 * state. showProductOutLink, getProductId and onCheckCollectSuccess are the view callbacks the
 * presenter can invoke, while collect taps toggle productItem here and send the change through
 * RequestUtil.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.domain.product.IPdpPresenter;
import com.selsavex.android.domain.product.PdpPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.adapter.ProductImageAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        IPdpPresenter.IPdpView {

    /**
     * Intent extra keys: getStartPageIntent writes them, and onCreate and showProductOutLink read
     * them back.
     */
    private static final String PRODUCT_INFO_ITEM = "product_info_item";
    private static final String MATERIAL_TITLE_KEY = "materialTitle";
    private static final String MATERIAL_URL_KEY = "materialUrl";

    private Product productItem;
    private int currentPageIndex = 0;
    private List<JiaSimpleDraweeView> imageList;
    private TextView collect;
    private ViewPager viewPager;

    private IPdpPresenter presenter;

    public static Intent getStartPageIntent(Context context, Product item, String materialTitle, String materialUrl) {

        Intent intent = new Intent(context, ProductDetailPageActivity.class);
        intent.putExtra(PRODUCT_INFO_ITEM, item);
        intent.putExtra(MATERIAL_TITLE_KEY, materialTitle);
        intent.putExtra(MATERIAL_URL_KEY, materialUrl);

        return intent;
    }

    /**
     * Passes empty strings, so the material extras are present but empty rather than absent.
     */
    public static Intent getStartPageIntent(Context context, Product item) {
        return getStartPageIntent(context, item, "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_page);
        // The intent must carry a Product under this key, because initViews and the login check
        // below dereference productItem without a null check.
        productItem = getIntent().getParcelableExtra(PRODUCT_INFO_ITEM);
        presenter = new PdpPresenter();
        presenter.setView(this);

        presenter.trackBrowseProduct();

        initViews();

        // Only logged-in users are checked; otherwise the collected state stays whatever the
        // Product carried in the intent.
        if (MainApplication.getInstance().getLoginStatus()) {
            presenter.checkCollectState(MainApplication.getInstance().getUserId_2(), productItem.getId());
        }
    }

    private void initViews() {

        findViewById(R.id.layoutContainer).setOnClickListener(this);
        // Width is the screen width minus padding_16 on each side, so a 1080 px screen with 48 px
        // padding gives 984 px. The pager gets this as both width and height, so it is square.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding_16)*2);
        LinearLayout container = findViewById(R.id.productContainer);
        container.getLayoutParams().width = width;
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.getLayoutParams().width = width;
        viewPager.getLayoutParams().height = width;
        imageList = new ArrayList<>();
        // Pictures with an empty URL are skipped, so imageList can be shorter than
        // getImageDetails(), or empty.
        if (null != productItem.getImageDetails() && productItem.getImageDetails().size() > 0) {
            for (Picture picture : productItem.getImageDetails()) {
                if (TextUtils.isEmpty(picture.getUrl())) {
                    continue;
                }
                JiaSimpleDraweeView imageView = new JiaSimpleDraweeView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.getHierarchy().setPlaceholderImage(R.drawable.default_empty_mid_bg);
                // With known dimensions the image is requested at the pager width with the height
                // kept in proportion: 800x600 on a 984 px pager gives 600*984/800 = 738 px.
                // Multiplying before dividing keeps integer precision. A zero width or height uses
                // the URL-only overload and avoids dividing by zero.
                if (picture.getWidth() != 0 && picture.getHeight() != 0) {
                    int height = picture.getHeight() * width / picture.getWidth();
                    imageView.setImageUrl(picture.getUrl(), width, height);
                } else {
                    imageView.setImageUrl(picture.getUrl());
                }

                imageList.add(imageView);
            }
        }

        // Keeps every image page attached instead of letting the pager drop pages away from the
        // current one; with no images the ViewPager applies its own minimum of 1.
        viewPager.setOffscreenPageLimit(imageList.size());
        viewPager.setAdapter(new ProductImageAdapter(imageList));
        viewPager.addOnPageChangeListener(this);

        collect = findViewById(R.id.text_view_7);
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager, 0);
        // The dots are hidden for zero or one image, since there is nothing to page between.
        indicator.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.postInvalidate();

        ((TextView) findViewById(R.id.product_name)).setText(productItem.getTitle());
        // Only furniture items show a price, formatted with rmb_format from the promotion price;
        // other item types hide the price view.
        if (productItem.getItemType() == Product.FURNITURE_ITEM_TYPE) {
            ((TextView) findViewById(R.id.product_price)).setText(getString(R.string.rmb_format, productItem.getPromotionPrice()));
        } else {
            findViewById(R.id.product_price).setVisibility(View.GONE);
        }
        TextView viewCount = findViewById(R.id.view_count);
        viewCount.setText(Util.getViewCounts(productItem.getPageView()));
        float iconSize = getResources().getDimension(R.dimen.text_size_16);
        ColorStateList color = getResources().getColorStateList(R.color.icon_999999);
        viewCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(color, "\ue637", iconSize)), null, null, null);

        View collectedBtn = findViewById(R.id.collected_btn);
        collectedBtn.setOnClickListener(this);
        collectedBtn.setSelected(productItem.isCollected());

        View detailBtn = findViewById(R.id.detail_btn);
        detailBtn.setOnClickListener(this);

        View closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "product_detail";
    }

    @Override
    public void onClick(View v) {
        // The close button and the outer layoutContainer both finish the activity, so tapping the
        // background dismisses the page.
        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.layoutContainer:
                finish();
                break;
            case R.id.detail_btn:
                presenter.browseProduct();
                break;
            case R.id.collected_btn:
                // Logged-out users are sent to LoginActivity and nothing is toggled, so they must
                // tap again after logging in.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(ProductDetailPageActivity.this, LoginActivity.class);
                    ProductDetailPageActivity.this.startActivity(intent);
                    return;
                }
                // The toggle is optimistic: productItem and the collect view flip first, then the
                // request is fired and the toast reports the new state without waiting for a
                // reply.
                productItem.setCollected(!productItem.isCollected());
                collect.setSelected(productItem.isCollected());
                RequestUtil.collectProduct(String.valueOf(productItem.getId()), MainApplication.getInstance()
                        .getUserId_2(), productItem.getEntityId(), productItem.isCollected());
                new PromptToast(v.getContext()).setText(productItem.isCollected() ? R.string.collection_success : R.string.cancle_collection_success);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showProductOutLink() {

        // Navigation goes to ProductNavigateHelper with both ExtraOption hooks returning false,
        // plus the material title and URL from the intent. These are empty strings when the
        // two-argument factory built the intent.
        ProductNavigateHelper.productNavigate(this, productItem, new ProductNavigateHelper.ExtraOption() {
            @Override
            public boolean onFurnitureClick() {
                return false;
            }

            @Override
            public boolean onMaterialClick() {
                return false;
            }
        }, getIntent().getStringExtra(MATERIAL_TITLE_KEY), getIntent().getStringExtra(MATERIAL_URL_KEY));
    }

    @Override
    public int getProductId() {
        return productItem.getId();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onCheckCollectSuccess(CollectResult result) {
        // A null result is ignored, and only a collected result changes state. A not-collected
        // answer leaves the intent's value, so this callback can mark an item collected but never
        // clear it.
        if (result == null) {
            return;
        }
        if (result.isCollected()) {
            productItem.setCollected(true);
            collect.setSelected(true);
        }
    }
}
