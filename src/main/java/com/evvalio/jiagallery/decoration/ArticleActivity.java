/*
 * Shows one article as a swipeable sequence of pages: one ArticleFragment per entry of imageList,
 * then a final argument-less fragment that ArticleFragment renders as a share page. The article
 * arrives as a JSON string under PARAM_DATA_KEY and is parsed in initData, which must run before
 * any method that reads the article field. The collect button goes through ArticlePresenter, whose
 * callbacks here update article.isCollected, the count text and the star icon. The share button
 * opens a popup that downloads the first image and passes it to the WeChat share calls. On finish
 * the activity returns whether the collected state changed.
 */
package com.evvalio.jiagallery.decoration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.guide.Guide;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.Article;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;

import java.util.ArrayList;

public class ArticleActivity extends BaseActivity implements IArticleView, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView title;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the collected state as it was when the page opened; it is set once in initData and
     * compared in finish with article.isCollected, which the presenter callbacks update.
     */
    private boolean isCollected = false;
    private TextView btnCollection;
    private ImageButton btnShare;
    public static final String PARAM_DATA_KEY = "data";
    public Article article;
    /**
     * Share target picked in the popup: 3 for WeChat friends, 4 for Moments. It stays unchanged
     * when another button is clicked, so the download callback acts on the last value set, or on
     * nothing while it is still 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_article_image_list);
        // init must come before the tracking calls below, since they read article.articleId, which
        // initData fills in.
        init();
        Guide.onPageStart(this, getString(R.string.learn_decoration_video));
        track.onPageCreate("ExpArticleImageListPage");
        track.trackUserAction("Read_Article", new Attachment()
                .putObjectId(article.articleId)
                .putEntity("article_picture")
                .putAction("浏览学经验文章-分屏显示"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ExpArticleImageListPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("ExpArticleImageListPage", new Attachment()
                .putObjectId(article.articleId)
                .putEntity("article_picture"));
    }

    private void init() {
        iPresenter = new ArticlePresenter(this);
        // initView runs before initData because initData fills viewPager, title and btnCollection,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        viewPager = (ViewPager) findViewById(R.id.vp_article_image);
        // The progress dialog is public so ArticleFragment can show it during its own share
        // download.
        mProgressDialog = new ProgressDialog(this);
    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        btnShare = (ImageButton) findViewById(R.id.ibtn_right);
        btnShare.setOnClickListener(this);
        btnCollection = (TextView) findViewById(R.id.tv_collect);
        btnCollection.setOnClickListener(this);
    }

    private void initData() {
        // Null when the intent carries no data extra, in which case no pages, title or counts are
        // set up.
        Article article = parseData();
        if (article != null) {
            // article.index is the page to open on; e.g. index 0 with three images selects the
            // first image page and shows "1/4".
            final int index =  article.index;
            this.article = article;
            for (int i = 0; i < this.article.imageList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", this.article.imageList.get(i));
                // Only the page whose body text equals the article title also gets the whole
                // Article, which makes ArticleFragment show the title and subtitle instead of the
                // page body.
                if (this.article.title.equals(this.article.imageList.get(i).body)) {
                    bundle.putSerializable("article_model", this.article);
                }
                ArticleFragment fragment = ArticleFragment.newInstance(bundle);
                fragments.add(fragment);
            }
            // A null bundle gives the trailing page with no articlePage, which ArticleFragment
            // renders with the share buttons.
            ArticleFragment fragment = ArticleFragment.newInstance(null);
            fragments.add(fragment);
            viewPager.setAdapter(new ArticleImageAdapter(getSupportFragmentManager()));
            viewPager.setCurrentItem(index);
            viewPager.addOnPageChangeListener(this);
            // index + 1 is added as a number before the string joins start; the extra 1 on the
            // total counts the trailing share page.
            title.setText(index + 1 + "/" + (this.article.imageList.size() + 1));
            // Counts above 9999 show as "9999+", e.g. 12000; anything lower shows as its number.
            btnCollection.setText(String.format("%s", this.article.collectCount > 9999 ? "9999+" : this.article.collectCount));
            isCollected = this.article.isCollected;
            setCollected(this.article.isCollected);
        }
    }

    private Article parseData() {
        String data = getIntent().getStringExtra(PARAM_DATA_KEY);
        // fastjson maps the JSON object onto Article's fields.
        return data == null ? null : JSON.parseObject(data, Article.class);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // reports whether the collected state changed while this page was open
        intent.putExtra("databack", String.valueOf(isCollected ^ article.isCollected));
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void setCollected(boolean isCollected) {
        Drawable left;
        if (isCollected) {
            left = getResources().getDrawable(R.drawable.five_star_solid);

        } else {
            left = getResources().getDrawable(R.drawable.five_star_hollow);
        }
        // Bounds are set explicitly because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws the drawable at its existing bounds.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        btnCollection.setCompoundDrawables(left, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                share(v);
                break;
            case R.id.tv_collect:
                ((IArticlePresenter)iPresenter).collection();
                if (isCollected()) {
                    track.trackUserAction("Favorite_Experience", new Attachment().
                            putAction("取消收藏文章").
                            putObjectId(article.articleId).
                            putValue("is_favorite", "false"));
                } else {
                    track.trackUserAction("Favorite_Experience", new Attachment().
                            putAction("收藏文章").
                            putObjectId(article.articleId).
                            putValue("is_favorite", "true"));
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same numbering as in initData; the last position equals imageList.size() and is the
        // share page, where the counter is hidden.
        title.setText(position + 1 + "/" + (article.imageList.size() + 1));
        if (position == article.imageList.size()) {
            title.setVisibility(View.INVISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        Attachment objectInfo = new Attachment();
        objectInfo.putObjectId(article.articleId);
        // The position is added so each page view is logged with its index.
        objectInfo.put("index", position);
        objectInfo.putEntity("article_picture");
        objectInfo.putAction("浏览学经验文章-分屏显示");
        track.trackUserAction("Read_Article", objectInfo);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // This image-pager screen has no comment bar, so the comment counts the presenter reports
    // are not shown here.
    @Override
    public void setComment(boolean isComment) {
    }

    @Override
    public void setNewReviewCount(int count) {
    }

    @Override
    public void setCommentCount(String count) {
    }

    @Override
    public boolean getSpecialState() {
        // The presenter's special state here is whether the user is logged in.
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public String getArtcleId() {
        return article.articleId;
    }

    @Override
    public String getUserid() {
        return app.getUserId_2();
    }

    @Override
    public boolean isCollected() {
        // Reads the article's current state, not the isCollected field, which keeps the value from
        // when the page opened.
        return article.isCollected;
    }

    @Override
    public void collectionSuccess(int collectCount) {
        // Takes the count passed in and shows it with the same 9999+ cap as initData.
        article.isCollected = true;
        article.collectCount = collectCount;
        btnCollection.setText(String.format("%s", collectCount > 9999 ? "9999+" : collectCount));
        setCollected(true);
    }

    @Override
    public void collectionFailure() {

    }

    @Override
    public void unCollectionSuccess() {
        article.isCollected = false;
        // Decrements the stored count first, then shows the new value; e.g. 10 becomes 9.
        btnCollection.setText(String.format("%s", --article.collectCount));
        setCollected(false);
    }

    @Override
    public void showToast(String msg) {
        new PromptToast(this).setText(msg);
    }

    @Override
    public void showToast(int resId) {
        new PromptToast(this).setText(getString(resId));
    }

    @Override
    public void unCollectionFailure() {

    }

    private SharePopupWindow mSharePopupWindow;
    public ProgressDialog mProgressDialog;

    private void share(View v) {
        // The popup and its listener are created once and reused on later taps.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            track.trackButton("share_expArticle_to_wechat_friend");
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            track.trackButton("share_expArticle_to_wechat_circle");
                            break;
                    }
                    final ShareModel shareModel = new ShareModel();
                    // The first image page supplies both the title and the image of the share.
                    shareModel.title = article.imageList.get(0).body;
                    shareModel.shareUrl = String.format("%s/zmzx/article/%s",
                            "http://m.decor.example", article.articleId);
                    shareModel.description = res.getString(R.string.exp_article_image_description);
                    shareModel.applogoId = R.drawable.ic_launcher;
                    Log.e(article.imageList.get(0).imageUrl);
                    // start shows the progress dialog and success or failed dismisses it; only
                    // success shares, with the downloaded file path as the image.
                    FileUtils.downloadImage(article.imageList.get(0).imageUrl, new FileUtils.DownloadCallBack() {
                        @Override
                        public void start() {
                            mProgressDialog.show();
                        }

                        @Override
                        public void success(String imagePath) {
                            mProgressDialog.dismiss();
                            shareModel.imagePath = imagePath;
                            // index is read when the download finishes, so it is the last target
                            // chosen by then.
                            switch (index) {
                                case 3:
                                    ShareUtils.shareToWeChatFriends(
                                            ArticleActivity.this, shareModel, new ShareCallBack() {
                                                @Override
                                                public void shareSuccess() {
                                                    // Only a completed share is logged; failures are
                                                    // ignored.
                                                    track.trackUserAction("Share_Article", new Attachment()
                                                            .putAction("分享学经验文章")
                                                            .putValue("action_object_id", article.articleId));
                                                }

                                                @Override
                                                public void shareFailed(MSG msg) {

                                                }
                                            });
                                    break;
                                case 4:
                                    ShareUtils.shareToWeChatCircle(
                                            ArticleActivity.this, shareModel, new ShareCallBack() {
                                                @Override
                                                public void shareSuccess() {
                                                    track.trackUserAction("Share_Article", new Attachment()
                                                            .putAction("分享学经验文章")
                                                            .putValue("action_object_id", article.articleId));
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
                            mProgressDialog.dismiss();
                        }
                    });
                    // The popup closes right after the download is started, not when it ends.
                    mSharePopupWindow.dismiss();
                }
            });
        }
        mSharePopupWindow.show(v);
    }

    private class ArticleImageAdapter extends FragmentStatePagerAdapter {

        public ArticleImageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instances built in initData, in imageList order with the share page at
            // the end.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
