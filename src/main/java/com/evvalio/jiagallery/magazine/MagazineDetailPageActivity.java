/*
 * Shows one magazine: a header with title, subtitle and a collapsible introduction, then a
 * horizontal pager of square images, one per info entry, with a caption for the selected entry
 * below. onCreate reads the id from the intent, binds the views, then asks the presenter for
 * details; setResult later fills the header, builds every page view up front and hands them to the
 * pager adapter. Page callbacks keep the caption and the two edge icons beside the first and last
 * pages in step with the pager. The introduction toggles between three lines and its full measured
 * line count through the arrow's container.
 */
package com.evvalio.jiagallery.magazine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.magazine.MagazineBean;
import com.selsavex.android.data.entity.magazine.MagazineInfoBean;
import com.selsavex.android.data.entity.magazine.MagazineResult;
import com.selsavex.android.domain.magazine.IMagazinePresenter;
import com.selsavex.android.domain.magazine.MagazinePresenter;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ShowLargeImageActivity;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.view_pager.JiaPageTransformer;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MagazineDetailPageActivity extends BaseActivity implements IMagazinePresenter.IMagazineView, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent key under which getStartIntent stores the magazine id and onCreate reads it back.
     */
    private static final String EXTRA_ID = "extra_id";

    private int pagerWid;
    private int pagerHeight;
    private String id;
    private List<MagazineInfoBean> infoList;
    private ViewPager viewPager;
    private MagazineInfoBean currentItem;
    private ProgressDialog progressDialog;
    /**
     * Full line count of the introduction, measured after layout by measureTextLines and used as
     * the expanded height; it stays 1 until that measurement runs.
     */
    private int lines = 1;
    /**
     * True while the introduction shows all its lines; flipped by rotateArrow.
     */
    private boolean isExpand = false;
    private ImageView roteArrow;
    private TextView description;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView sourceFrom;
    private MagazineBean magazine;
    private ImageButton shareBtn;
    private TextView title;
    private TextView subTitle;
    private TextView workInfo;
    private IMagazinePresenter presenter;
    private final ShareCallBack shareCallBack = new ShareCallBack() {
        @Override
        public void shareSuccess() {
        }

        @Override
        public void shareFailed(MSG msg) {

        }
    };
    private int shareClickId;

    /**
     * Builds the intent that opens this screen for the given magazine id.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, MagazineDetailPageActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_detail_page);
        id = getIntent().getStringExtra(EXTRA_ID);

        // Views are bound before the presenter is attached, since setResult writes into them.
        initViews();
        presenter = new MagazinePresenter();
        presenter.setView(this);
        presenter.getMagazineDetails();
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        shareBtn = findViewById(R.id.ibtn_right);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        TypefaceDrawable shareDrawable = new TypefaceDrawable(
                new TypefaceIcon(
                        ContextCompat.getColorStateList(this, R.color.black_2d2d),
                        "\ue7d3",
                        getResources().getDimension(R.dimen.padding_24)
                )
        );
        shareBtn.setImageDrawable(shareDrawable);
        title = findViewById(R.id.title);
        title.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        subTitle = findViewById(R.id.sub_title);
        description = findViewById(R.id.description);
        // Collapsed height; rotateArrow switches between this and the measured count.
        description.setMaxLines(3);
        sourceFrom = findViewById(R.id.source_from);
        sourceFrom.setOnClickListener(this);
        workInfo = findViewById(R.id.work_info);
        roteArrow = findViewById(R.id.rotate_arrow);
        TypefaceDrawable drawable = new TypefaceDrawable(
                new TypefaceIcon(
                        ContextCompat.getColorStateList(this, R.color.light_grey),
                        "\ue7d9",
                        getResources().getDimension(R.dimen.padding_15)
                )
        );
        roteArrow.setImageDrawable(drawable);
        // Hidden until measureTextLines finds more than three lines.
        roteArrow.setVisibility(View.GONE);
        ((View) roteArrow.getParent()).setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        // Pages are sized from the screen: for example a 1080 px wide screen with a 42 px margin
        // on each side gives a width of 996 and a height of (int)(996 * 0.64) = 637.
        pagerWid = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.padding_14) * 2;
        pagerHeight = (int) (pagerWid * 0.64);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        viewPager.setLayoutParams(lp);
        // Side padding lets neighbouring pages show beside the current one; with the numbers above
        // it is (996 - 637) / 2 = 179, and clipToPadding false lets the neighbours draw inside
        // that padding.
        int padding = (pagerWid - pagerHeight) / 2;
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageTransformer(false, new JiaPageTransformer());
        viewPager.addOnPageChangeListener(this);

        leftIcon = findViewById(R.id.left_icon);
        leftIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_jingxuan));
        lp = (FrameLayout.LayoutParams) leftIcon.getLayoutParams();
        // Edge icons take 90% of the page height and the side padding less 5% of the page height,
        // e.g. 573 high and (int)(179 - 31.85) = 147 wide.
        lp.height = (int) (pagerHeight * 0.9);
        lp.width = (int) (padding - pagerHeight * 0.05);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftIcon.setLayoutParams(lp);
        // Stays hidden until setData selects the first page.
        leftIcon.setVisibility(View.GONE);
        rightIcon = findViewById(R.id.right_icon);
        rightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_end));
        lp = (FrameLayout.LayoutParams) rightIcon.getLayoutParams();
        lp.height = (int) (pagerHeight * 0.9);
        lp.width = (int) (padding - pagerHeight * 0.05);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightIcon.setLayoutParams(lp);
        // Stays hidden until setData selects the last page.
        rightIcon.setVisibility(View.GONE);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setResult(MagazineResult result) {
        // Nothing changes when the result or its magazine is missing, so the screen keeps its
        // layout defaults.
        if (result == null || result.getMagazine() == null) {
            return;
        }
        magazine = result.getMagazine();
        if (!TextUtils.isEmpty(magazine.getTitle())) {
            title.setText(magazine.getTitle());
        }
        if (!TextUtils.isEmpty(magazine.getSubTitle())) {
            subTitle.setText(Html.fromHtml(magazine.getSubTitle()));
        } else {
            subTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(magazine.getIntroduction())) {
            description.setText(getFormatHtmlString(magazine.getIntroduction()));
            // The line count is read once the new text has been laid out, not at this point.
            measureTextLines(description);
        }
        // Without info entries the header is still filled, but the pager stays empty and the edge
        // icons stay hidden.
        if (magazine.getInfoList() == null || magazine.getInfoList().isEmpty()) {
            return;
        }
        infoList = magazine.getInfoList();
        // A limit as large as the list keeps every page attached once created, so the prebuilt
        // views are reused rather than removed and re-added.
        viewPager.setOffscreenPageLimit(magazine.getInfoList().size());
        List<JiaSimpleDraweeView> views = new ArrayList<>();
        // One listener serves all pages: each page carries its info bean as tag, and the large
        // image is opened as a square the width of the screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MagazineInfoBean info = (MagazineInfoBean) v.getTag();
                    Picture picture = new Picture();
                    picture.setHeight(getResources().getDisplayMetrics().widthPixels);
                    picture.setWidth(getResources().getDisplayMetrics().widthPixels);
                    picture.setUrl(info.getImageUrl());
                    startActivity(ShowLargeImageActivity.getStartIntent(MagazineDetailPageActivity.this, picture));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        };
        JiaSimpleDraweeView imgView;
        // One square view per entry, sized to the page height so it fits the page computed in
        // initViews.
        for (int i = 0; i < magazine.getInfoList().size(); i++) {
            imgView = new JiaSimpleDraweeView(this);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(pagerHeight, pagerHeight));
            imgView.setAspectRatio(1.0f);
            imgView.getHierarchy().setPlaceholderImage(R.drawable.default_empty_mid_bg);
            imgView.setTag(magazine.getInfoList().get(i));
            imgView.setImageUrl(magazine.getInfoList().get(i).getImageUrl());
            imgView.setOnClickListener(listener);
            views.add(imgView);
        }
        MagazineImagePagerAdapter adapter = new MagazineImagePagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Called directly because the pager does not report a selection for the page that is
        // already current, so the first caption and the left icon would otherwise stay unset.
        onPageSelected(0);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A single page cannot scroll, so nothing moves.
        if (infoList == null || infoList.size() <= 1) {
            return;
        }
        if (position == 0) {
            leftIcon.scrollTo(positionOffsetPixels, 0);
            if (infoList.size() - 2 == 0) {
                rightIcon.scrollTo(positionOffsetPixels - pagerHeight, 0);
            }
        } else if (position == infoList.size() - 2) {
            rightIcon.scrollTo(positionOffsetPixels - pagerHeight, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows the left icon on the first page and the right icon on the last; a single entry is both
     * first and last, so both appear. It then captions the page with designer and title, rendered
     * as HTML through a string resource, and with the entry's description when one is present.
     */
    private void setData(int position) {
        // Guards calls that arrive before setResult has stored the list, or with a position past
        // its end.
        if (infoList == null || position >= infoList.size()) {
            return;
        }
        if (position == 0) {
            leftIcon.setVisibility(View.VISIBLE);
            if (infoList.size() - 1 == 0) {
                rightIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == infoList.size() - 1) {
            rightIcon.setVisibility(View.VISIBLE);
        }
        currentItem = infoList.get(position);
        sourceFrom.setText(Html.fromHtml(getString(R.string.magazine_source_from_format, currentItem.getDesignerName().trim(), currentItem.getTitle().trim())));
        if (!TextUtils.isEmpty(currentItem.getDescription()))
            workInfo.setText(getFormatHtmlString(currentItem.getDescription()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_right:
                // Sharing needs the loaded magazine for title, id and cover, so taps before
                // setResult do nothing.
                if (magazine == null) {
                    return;
                }
                ShareModel model = getShareModel();
                model.imagePath = magazine.getCoverImageUrl();
                startActivity(ShareActivity.getStartIntent(this, model));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.source_from:
                // Opens the selected entry's entity; currentItem stays null until setData has run.
                if (currentItem == null) {
                    return;
                }
                startActivity(SnapableActivity.getStarIntent(this, currentItem.getEntityId(), 0));
                break;
            case R.id.container:
                rotateArrow();
                break;
        }

    }

    /**
     * Turns HTML into plain text and tightens blank lines: if the rendered text is "A\n\nB\n\n",
     * collapsing gives "A\nB\n" and dropping the last newline gives "A\nB". The replacement is one
     * non-overlapping pass, so four newlines in a row become two.
     */
    private String getFormatHtmlString(String text) {
        String source = Html.fromHtml(text.trim()).toString();
        if (source.contains("\n\n")) {
            source = source.replaceAll("\n\n", "\n");
        }
        if (!source.isEmpty() && source.charAt(source.length() - 1) == '\n') {
            source = source.substring(0, source.length() - 1);
        }
        return source.trim();
    }

    /**
     * Fills title, a link built from the magazine id, the subtitle when present and the logo; the
     * caller then adds the cover image. Needs a loaded magazine, which onClick checks first.
     */
    private ShareModel getShareModel() {
        ShareModel model = new ShareModel();
        model.title = magazine.getTitle();
        model.shareUrl = String.format("%s/magazine/%s", "http://share.example", magazine.getId());
        if (!TextUtils.isEmpty(magazine.getSubTitle())) {
            model.description = magazine.getSubTitle();
        }
        model.applogoId = R.drawable.ic_share_logo;
        return model;
    }


    /**
     * 播放旋转动画
     */
    private void rotateArrow() {
        if (roteArrow != null) {
            // Turns the arrow to -180 degrees when expanding and back to 0 when collapsing, over
            // 500 ms.
            roteArrow.animate().rotation(isExpand ? 0 : -180).setDuration(500).start();
        }
        // The state flips even without the arrow view, so the height below follows it: expanded
        // uses the measured lines, collapsed three.
        isExpand = !isExpand;
        if (description != null) {
            description.setLines(isExpand ? lines : 3);
        }
    }

    /**
     * Waits for the next pre-draw, when the text has been laid out, reads its line count once and
     * removes itself so later draws do not measure again; the arrow appears only above three
     * lines. Returning true lets that draw go ahead.
     */
    private void measureTextLines(final TextView textView) {
        if (textView != null) {
            ViewTreeObserver vto = textView.getViewTreeObserver();
            if (vto != null) {
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        lines = textView.getLineCount();
                        roteArrow.setVisibility(lines > 3 ? View.VISIBLE : View.GONE);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Serves a fixed list of prebuilt views. Each page's key object is the view itself, which is
     * why isViewFromObject compares by identity, and pages are added to and removed from the
     * container by position.
     */
    static class MagazineImagePagerAdapter extends PagerAdapter {

        private List<JiaSimpleDraweeView> mViewList;

        public MagazineImagePagerAdapter(List<JiaSimpleDraweeView> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();//视图数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));//添加view
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));//删除当前view
        }
    }
}
