/*
 * Renders one page of ArticleActivity's pager, choosing its layout from the arguments read in
 * onCreate. An entry with an image URL gives an image page whose bitmap is kept for saving on long
 * press; an entry without one gives a scrolling text page; no entry at all gives the final share
 * page with two WeChat buttons. Image sizing and sharing read from the hosting ArticleActivity, so
 * this fragment only works attached to that activity.
 */
package com.evvalio.jiagallery.decoration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.Article;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;

import java.io.File;
import java.io.FileNotFoundException;

public class ArticleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Keys must match those ArticleActivity puts in each bundle.
     */
    protected static final String PARAM_DATA_KEY = "article";
    protected static final String PARAM_ARTICLE_KEY = "article_model";
    /**
     * Both are null when the fragment is created with no arguments, which marks the share page.
     */
    private Article.ArticlePage articlePage;
    private Article article;
    private TextView mTextView;
    private ImageView mImageView;
    private ArticleActivity mActivity;
    private TextView mWechatFriendTextView;
    private TextView mWechatCircleTextView;
    private PromptToast mPromptToast;

    public static ArticleFragment newInstance(Bundle bundle) {
        // Passing null leaves the fragment without arguments, which makes it the share page.
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any host other than ArticleActivity; sharing and
        // image sizing rely on mActivity.
        mActivity = (ArticleActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Either value may be missing from the bundle; only the title page carries
            // article_model.
            article = (Article) getArguments().getSerializable(PARAM_ARTICLE_KEY);
            articlePage = (Article.ArticlePage) getArguments().getSerializable(PARAM_DATA_KEY);
        }
        mPromptToast = new PromptToast(getActivity());
    }

    private String getPageText() {
        String text;
        // With the whole article present, the text is the title and subtitle joined by an HTML
        // line break, e.g. "Tips<br>Floors", or an empty string when isShowTitle is false;
        // otherwise it is the page's own body.
        if (article != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (article.isShowTitle()) {
                if (!TextUtils.isEmpty(article.title)) {
                    stringBuilder.append(article.title);
                }
                if (!TextUtils.isEmpty(article.subTitle)) {
                    stringBuilder.append("<br>").append(article.subTitle);
                }
            }
            text = stringBuilder.toString();
        } else {
            text = articlePage.body;
        }
        return text;
    }

    private int getImageViewHeight() {
        int deviceHeight = Util.getDeviceHeight(mActivity);
        int height;
        if (deviceHeight > 800) {
            height = (int) (deviceHeight * 0.281);
        } else {
            height = deviceHeight / 3;
        }
        return height;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        if (articlePage != null) {
            if (articlePage.imageUrl != null) {
                view = inflater.inflate(R.layout.fragment_image_page, container, false);
                mImageView = (ImageView) view.findViewById(R.id.iv_image);
                mTextView = (TextView) view.findViewById(R.id.tv_body);
                ImageLoader.getInstance().displayImage(articlePage.imageUrl, mImageView, MainApplication.getDefaultLoadImageOptions(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Kept in a field so the long-press handler and the save popup can
                                // use it; it stays null until the image has loaded.
                                bitmap = loadedImage;
                                Log.e("width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
                                // Scales the height to the screen width while keeping the image's
                                // aspect ratio; e.g. an 800x600 bitmap on a 1080 pixel wide screen
                                // gives 1080 * 600 / 800 = 810. The 1.0f makes the division use
                                // floats.
                                int height = (int) (1.0f * Util.getDeviceWidth(mActivity) * bitmap.getHeight() / bitmap.getWidth());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT, height);
                                // 50 dp converted to pixels for the current screen density.
                                layoutParams.topMargin = Util.dip2px(mActivity, 50);
                                mImageView.setLayoutParams(layoutParams);
                                mImageView.requestLayout();

                            }
                        });
                mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Nothing happens before the image has loaded.
                        if (bitmap != null) {
                            saveImage();
                        }
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            } else {
                view = inflater.inflate(R.layout.fragment_article_page, container, false);
                mTextView = (TextView) view.findViewById(R.id.tv_body);
                // Lets the TextView scroll its own text when the body is longer than the view.
                mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            // Both branches above assign mTextView, so this line covers image and text pages
            // alike; the text is parsed as HTML, which turns the <br> from getPageText into a line
            // break.
            mTextView.setText(Html.fromHtml(getPageText()));
        } else {
            view = inflater.inflate(R.layout.fragment_last_page, container, false);
            mWechatFriendTextView = (TextView) view.findViewById(R.id.tv_wechat_friend);
            mWechatCircleTextView = (TextView) view.findViewById(R.id.tv_wechat_circle);
            mWechatCircleTextView.setOnClickListener(this);
            mWechatFriendTextView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat_friend:
                share(3);
                break;
            case R.id.tv_wechat_circle:
                share(4);
                break;
        }
    }

    private SaveImagePopupWindow mSaveImagePopupWindow;
    private Bitmap bitmap;

    private void saveImage() {
        // The popup is built once and reused for later long presses.
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap != null) {
                        // The file name is the current time in milliseconds, so each save in a
                        // different millisecond gets its own file.
                        File file = FileUtils.getFileForData(System.currentTimeMillis() + ".png");
                        FileUtils.saveBitmapToLocal(file, bitmap);
                        try {
                            // Adds the image to the system media store; if the file is not found
                            // the error is only printed, and the scan broadcast and the success
                            // toast below still run.
                            MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                    file.getAbsolutePath(), file.getName(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to index the saved file by its file URI.
                        mActivity
                                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                        .parse("file://" + file.getAbsolutePath())));
                        mPromptToast.setText("图片保存成功");
                    }
                    // The popup closes whether or not a bitmap was saved.
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        mSaveImagePopupWindow.show(mImageView);
    }

    /**
     * index uses the same codes as ArticleActivity: 3 for WeChat friends, 4 for Moments. Title
     * and image come from the activity's first image page.
     */
    private void share(final int index) {
        // Title, link and description are built before the download; the image path is added only
        // once it succeeds.
        final ShareModel shareModel = new ShareModel();
        shareModel.title = mActivity.article.imageList.get(0).body;
        shareModel.shareUrl = String.format("%s/zmzx/article/%s",
                "http://m.decor.example", mActivity.article.articleId);
        shareModel.description = res.getString(R.string.exp_article_image_description);
        shareModel.applogoId = R.drawable.ic_launcher;
        Log.e(mActivity.article.imageList.get(0).imageUrl);
        // Reuses the activity's progress dialog: start shows it, success or failed dismisses it,
        // and only success passes the downloaded image path to the share call.
        FileUtils.downloadImage(mActivity.article.imageList.get(0).imageUrl, new FileUtils.DownloadCallBack() {
            @Override
            public void start() {
                mActivity.mProgressDialog.show();
            }

            @Override
            public void success(String imagePath) {
                mActivity.mProgressDialog.dismiss();
                shareModel.imagePath = imagePath;
                // Any index other than 3 or 4 downloads the image but shares nothing.
                switch (index) {
                    case 3:
                        ShareUtils.shareToWeChatFriends(
                                mActivity, shareModel, new com.selsavex.share.obj.ShareCallBack() {
                                    // Neither outcome is acted on here; unlike ArticleActivity, no
                                    // share event is logged.
                                    @Override
                                    public void shareSuccess() {

                                    }

                                    @Override
                                    public void shareFailed(MSG msg) {

                                    }
                                });
                        break;
                    case 4:
                        ShareUtils.shareToWeChatCircle(
                                mActivity, shareModel, new com.selsavex.share.obj.ShareCallBack() {
                                    @Override
                                    public void shareSuccess() {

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
                mActivity.mProgressDialog.dismiss();
            }
        });
    }
}
