/*
 * Shows one Product passed as a Parcelable extra: a square image pager with a dot indicator, the
 * title, characteristics, labelled specification lines, a collect toggle and an optional button
 * that opens the material title and URL in OutLinkActivity. Without a product, onCreate returns
 * once the back and collect buttons, scroll view and pager size are set up, leaving the content
 * views unfilled. Tapping collect flips the product's flag, sends the new state through
 * RequestUtil.collectProduct, then updates the button and a prompt. ProductImageAdapter makes one
 * image view per picture, sized from the picture's aspect ratio.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.ProductInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class MaterialDetailActivity extends BaseActivity {
    static final String PRODUCT_KEY = "product";
    static final String MATERIAL_TITLE_KEY = "materialTitle";
    static final String MATERIAL_URL_KEY = "materialUrl";

    private Product product;
    private String materialTitle;
    private String materialUrl;

    public static Intent getStartIntent(Context context, Product product, String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra(PRODUCT_KEY, product);
        intent.putExtra(MATERIAL_TITLE_KEY, materialTitle);
        intent.putExtra(MATERIAL_URL_KEY, materialUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_detail);
        findViewById(R.id.back).setOnClickListener(closeClickListener);
        View collectButton = findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(collectClickListener);
        PullToRefreshScrollView scrollView = (PullToRefreshScrollView)findViewById(R.id.pull_to_refresh_scrollview);
        // Both pull gestures are turned off, so the view only scrolls.
        scrollView.setRefreshEnable(false);
        scrollView.setLoadMoreEnable(false);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Makes the pager a full-width square; for example, a 1080 px wide screen gives a 1080 by
        // 1080 pager.
        params.height = params.width;
        pager.setLayoutParams(params);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        TextView title = (TextView) findViewById(R.id.product_name);
        TextView description = (TextView) findViewById(R.id.product_introduction);
        TextView info = (TextView) findViewById(R.id.product_information);
        Button bottomButton = (Button) findViewById(R.id.bottom_button);
        product = getIntent().getParcelableExtra(PRODUCT_KEY);
        materialTitle = getIntent().getStringExtra(MATERIAL_TITLE_KEY);
        materialUrl = getIntent().getStringExtra(MATERIAL_URL_KEY);
        // The listeners set above stay active even when no product arrived, which is why
        // collectClickListener checks for null itself.
        if (product == null)
            return;
        collectButton.setSelected(product.isCollected());
        ProductImageAdapter adapter = new ProductImageAdapter(product.getImageDetails());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // getCount treats a null image list as zero. The indicator shows only for two or more
        // images.
        if (adapter.getCount() > 1)
            indicator.setVisibility(View.VISIBLE);
        else
            indicator.setVisibility(View.GONE);
        title.setText(product.getTitle());
        if (product.getProductInfo() != null) {
            ProductInfo productInfo = product.getProductInfo();
            if (TextUtils.isEmpty(productInfo.getCharacteristic()))
                ((View) description.getParent()).setVisibility(View.GONE);
            else
                description.setText(productInfo.getCharacteristic());
            // Each non-empty field adds a Chinese label, the value and a newline, in a fixed
            // order: brand, size, unit, model, origin.
            StringBuilder textBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(productInfo.getBrand()))
                textBuilder.append("品牌：").append(productInfo.getBrand()).append('\n');
            if (!TextUtils.isEmpty(productInfo.getSize()))
                textBuilder.append("尺寸：").append(productInfo.getSize()).append('\n');
            if (!TextUtils.isEmpty(productInfo.getUnit()))
                textBuilder.append("单位：").append(productInfo.getUnit()).append('\n');
            if (!TextUtils.isEmpty(productInfo.getModel()))
                textBuilder.append("型号：").append(productInfo.getModel()).append('\n');
            if (!TextUtils.isEmpty(productInfo.getHabitat()))
                textBuilder.append("产地：").append(productInfo.getHabitat()).append('\n');
            // Cuts the final newline; for example, only a brand and a size give two lines with
            // nothing after the second. With no fields at all, the info view is hidden. When
            // getProductInfo is null, description and info keep their layout defaults.
            if (!TextUtils.isEmpty(textBuilder))
                info.setText(textBuilder.toString().substring(0,textBuilder.length()-1));
            else
                info.setVisibility(View.GONE);
        }
        // As on the list page, the button needs both a material title and a URL.
        if(TextUtils.isEmpty(materialTitle) || TextUtils.isEmpty(materialUrl)){
            bottomButton.setVisibility(View.GONE);
        }else{
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(productPackageClickListener);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    static class ProductImageAdapter extends PagerAdapter {
        private List<Picture> imageList;

        public ProductImageAdapter(List<Picture> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so an identity check matches them and
            // destroyItem can remove the object directly.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Picture picture = imageList.get(position);
            JiaSimpleDraweeView imageView = new JiaSimpleDraweeView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.getHierarchy().setPlaceholderImage(R.drawable.default_empty_mid_bg);
            int width = container.getContext().getResources().getDisplayMetrics().widthPixels;
            // With a zero width or height the image loads without a size. Otherwise the height is
            // scaled to the screen width; for example, an 800 by 600 picture on a 1080 px screen
            // gives 600 * 1080 / 800 = 810. Multiplying before dividing avoids integer truncation
            // to zero.
            if (picture.getWidth() == 0 || picture.getHeight() == 0)
                imageView.setImageUrl(picture.getUrl());
            else {
                int height = picture.getHeight() * width / picture.getWidth();
                imageView.setImageUrl(picture.getUrl(), width, height);
            }
            container.addView(imageView);
            return imageView;
        }
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (product == null)
                return;
            // Flips the flag first, so the request, the button state and the prompt text all use
            // the new value: true to collect, false to cancel.
            product.setCollected(!product.isCollected());
            RequestUtil.collectProduct(String.valueOf(product.getId()), app.getUserId_2(), product.getEntityId(),
                    product.isCollected());
            v.setSelected(product.isCollected());
            PromptToast toast = new PromptToast(v.getContext());
            // A new PromptToast is made per tap, with text chosen from the state just set.
            toast.setText(product.isCollected() ? R.string.collection_success : R.string.cancle_collection_success);
        }
    };

    private View.OnClickListener productPackageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the fields set in onCreate. This listener is attached only when both are
            // non-empty.
            Intent intent = OutLinkActivity.getStartIntent(v.getContext(), materialTitle, materialUrl);
            startActivity(intent);
        }
    };

}
