/*
 * Shows one page of a diary player: an image entry with a zoomable photo, a text-only entry, or a
 * closing page with share buttons and, when a designer id is given, a designer card. newInstance
 * packs the entry and ids into arguments, onCreate reads them back, and onCreateView picks a
 * layout from whether diaryItem and designer_id are null. On the designer page it fires two
 * network requests whose callbacks fill the card. Tapping the photo slides the activity's title
 * bar and the stage panel out or back, and a long press offers to save the loaded bitmap. Share
 * clicks notify the presenter, download the cover, then hand a ShareModel to ShareUtils.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.circlefriends.myorfriendalbum.uk.co.senab.photoview.PhotoView;
import com.example.circlefriends.myorfriendalbum.uk.co.senab.photoview.PhotoViewAttacher;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.company.CompanyActivity;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DiaryInfoResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CircleImageView;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;

public class DiaryFragment extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener,
        View.OnLongClickListener, View.OnClickListener {

    /**
     * Set in onAttach; it supplies the title view and page name, and serves as context for toasts,
     * dialogs and intents.
     */
    private DiaryPlayActivity mActivity;
    /**
     * Injected through setPresenter; the share branches of onClick call it, so it must be set
     * before a share button can be tapped.
     */
    private IDiaryPlayPresenter presenter;

    private static final String PARAM_DATA_KEY = "diary";

    /**
     * True while the title bar and stage panel are on screen; onPhotoTap picks hide or show from
     * it.
     */
    private boolean bTitleStatus = true;

    /**
     * Null marks the closing page; otherwise this is the entry the page shows.
     */
    private DiaryInfoResult.DiaryInfo.DiaryItem diaryItem;
    private PhotoView mImageView;
    private TextView mStageTextView;
    private TextView mContentTextView;

    private CircleImageView mDesignerImageView;
    private TextView mDesignerNameTextView;
    private TextView mDesignFeeTextView;
    private TextView mDecorateCompanyTextView;
    private TextView mDesignDecTextView;
    private TextView mAppointButton;
    private TextView mWechatFriendTextView;
    private TextView mWechatCircleTextView;

    private PromptToast mPromptToast;
    private SaveImagePopupWindow mSaveImagePopupWindow;

    private View mContentLayout;
    /**
     * Assigned only once ImageLoader finishes loading, so the long press and the save button do
     * nothing before that.
     */
    private Bitmap mImageBitmap;

    private ProgressDialog mProgressDialog;
    private String title;
    private String cover_url;
    private String designer_id;
    private String diary_id;
    private String company_id;
    /**
     * Taken from the company response, unlike company_id, which is the argument used to request
     * it; it stays null until that response succeeds, and CompanyActivity then receives null.
     */
    private String decorate_company_id;

    public void setPresenter(IDiaryPlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The keys must match those read in onCreate and onClick; a null diaryInfo gives the closing
     * page, and a null designer_id drops the designer card from it.
     */
    public static DiaryFragment newInstance(DiaryInfoResult.DiaryInfo.DiaryItem diaryInfo, String designer_id, String title, String cover_url, String diary_id, String company_id) {
        DiaryFragment fragment = new DiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_DATA_KEY, diaryInfo);
        bundle.putString("designer_id", designer_id);
        bundle.putString("title", title);
        bundle.putString("cover_url", cover_url);
        bundle.putString("diary_id", diary_id);
        bundle.putString("company_id", company_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting this fragment in any other activity throws ClassCastException here.
        mActivity = (DiaryPlayActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null and these reads throw.
        diaryItem = (DiaryInfoResult.DiaryInfo.DiaryItem) getArguments().getSerializable(
                PARAM_DATA_KEY);
        designer_id = getArguments().getString("designer_id");
        title = getArguments().getString("title");
        cover_url = getArguments().getString("cover_url");
        diary_id = getArguments().getString("diary_id");
        company_id = getArguments().getString("company_id");
        // Built here and not in field initializers because mActivity is set only in onAttach,
        // which runs before onCreate.
        mPromptToast = new PromptToast(mActivity);
        mProgressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (diaryItem != null) {
            // A non-null cover_url selects the image layout; any other entry is shown as text.
            if (diaryItem.cover_url != null) {//图片
                view = inflater.inflate(R.layout.fragment_diary_image, container, false);
                mImageView = (PhotoView) view.findViewById(R.id.iv_image);
                mContentLayout = view.findViewById(R.id.ll_stage);
                mStageTextView = (TextView) view.findViewById(R.id.tv_stage);
                mContentTextView = (TextView) view.findViewById(R.id.tv_content);
                mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                mImageView.setOnPhotoTapListener(this);
                mImageView.setOnLongClickListener(this);

                // The listener keeps the decoded bitmap so that saveImage can write it to the
                // album later.
                ImageLoader.getInstance().displayImage(diaryItem.cover_url, mImageView, MainApplication.getInstance().getDefaultLoadImageOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mImageBitmap = loadedImage;
                    }
                });
                // The line after the content sets the date, with every '-' in modify_date turned
                // into '.' and the result wrapped in brackets.
                mStageTextView.setText(diaryItem.decorate_level);
                mContentTextView.setText(diaryItem.content);
                ((TextView) view.findViewById(R.id.tv_date)).setText("[" + diaryItem.modify_date.replace("-", ".") + "]");

            } else {//文字
                view = inflater.inflate(R.layout.fragment_diary_text, container, false);
                mStageTextView = (TextView) view.findViewById(R.id.tv_stage);
                mContentTextView = (TextView) view.findViewById(R.id.tv_content);
                mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                mContentTextView.setText(diaryItem.content);
                mStageTextView.setText(diaryItem.decorate_level);
                ((TextView) view.findViewById(R.id.tv_date)).setText("[" + diaryItem.modify_date.replace("-", ".") + "]");
            }
        } else {
            // The closing page has two forms, chosen only by whether a designer id was passed.
            if (designer_id != null) {
                view = inflater.inflate(R.layout.fragment_diary_last_with_designer, container, false);
                mDesignerImageView = (CircleImageView) view.findViewById(R.id.iv_designer);
                mDesignerNameTextView = (TextView) view.findViewById(R.id.tv_designer_name);
                mDesignFeeTextView = (TextView) view.findViewById(R.id.tv_design_fee);
                mDecorateCompanyTextView = (TextView) view.findViewById(R.id.tv_decorate_company);
                mDecorateCompanyTextView.setOnClickListener(this);
                mDesignDecTextView = (TextView) view.findViewById(R.id.tv_description);
                mAppointButton = (TextView) view.findViewById(R.id.btn_appoint);
                mAppointButton.setOnClickListener(this);
                mWechatFriendTextView = (TextView) view.findViewById(R.id.tv_wechat_friend);
                mWechatCircleTextView = (TextView) view.findViewById(R.id.tv_wechat_circle);
                mWechatCircleTextView.setOnClickListener(this);
                mWechatFriendTextView.setOnClickListener(this);

                // Both requests run asynchronously and their callbacks write into the views found
                // above, so those views must be assigned before these calls.
                getDesingerInfo();
                getDecorationCompany();

            } else {
                // Only the share buttons exist here; the designer views stay null, so the refresh
                // methods may only run for the designer layout.
                view = inflater.inflate(R.layout.fragment_diary_last_without_designer, container, false);
                mWechatFriendTextView = (TextView) view.findViewById(R.id.tv_wechat_friend);
                mWechatCircleTextView = (TextView) view.findViewById(R.id.tv_wechat_circle);
                mWechatCircleTextView.setOnClickListener(this);
                mWechatFriendTextView.setOnClickListener(this);
            }
        }
        return view;
    }

    private void getDecorationCompany() {
        // Only a "success" status updates the label; on an error nothing in the view changes.
        RequestUtil.getDecorateCompany(company_id, new Response.Listener<DecorateCompanyResult>() {
            @Override
            public void onResponse(DecorateCompanyResult decorateCompanyResult) {
                // Putting the constant first means a null status counts as failure instead of
                // throwing.
                if ("success".equals(decorateCompanyResult.status)) {
                    refreshDecorationCompany(decorateCompanyResult.decorate_company_info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void getDesingerInfo() {
        // Same pattern as getDecorationCompany: only a "success" status fills the card, and an
        // error leaves it as the layout drew it.
        RequestUtil.getDesignerInfo(designer_id, new Response.Listener<UserInfoResult>() {
            @Override
            public void onResponse(UserInfoResult userInfoResult) {
                if ("success".equals(userInfoResult.status)) {
                    refreshDesigner(userInfoResult.user_info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * A null result is ignored; the id is kept even without a name, but the label is made visible
     * only when a name exists, e.g. "隶属于[name]".
     */
    public void refreshDecorationCompany(DecorateCompanyResult.DecorateCompany result) {
        if (result != null) {
            decorate_company_id = result.id;
            if (result.name != null) {
                mDecorateCompanyTextView.setText("隶属于[" + result.name + "]");
                mDecorateCompanyTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Both result and result.designer must be non-null, since they are dereferenced without
     * checks.
     */
    public void refreshDesigner(UserInfo result) {
        String url = result.designer.getPhoto();
        if (url != null) {
            int last = url.lastIndexOf(".");
            // Puts a size suffix before the extension, so "a/b.jpg" becomes "a/b!100x100.jpg". A
            // URL with no extension is left as it is.
            if (last > url.lastIndexOf("/")) {
                url = String.format("%s%s.%s", url.substring(0, last), "!100x100", url.substring(last + 1));
            }
        }
        ImageLoader.getInstance().displayImage(url, mDesignerImageView, MainApplication.getInstance().getDefaultAvatarOptions());
        mDesignerNameTextView.setText(result.designer.getAccountName() + "[" + result.designer.getCity() + "]");
        // A fee of "0" leaves the field as the layout drew it; a fee of "120" is shown as "￥120/㎡"
        // in a changed text colour.
        if (!"0".equals(result.designer.getDesignFee())) {
            mDesignFeeTextView.setText("￥" + result.designer.getDesignFee() + "/㎡");
            mDesignFeeTextView.setTextColor(0xff7cb342);
        }
        mDesignDecTextView.setText(result.designer.getDescription());


    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Each tap flips between the two states; the flag is updated at once, so a second tap
        // during an animation starts the opposite animation from its fixed start values.
        if (bTitleStatus)
            hide();
        else {
            show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed whether or not the popup opens.
        if (mImageBitmap != null) {
            saveImage();
        }
        return false;
    }

    private void saveImage() {
        // The popup is created once and reused; its button reads mImageBitmap at click time and
        // dismisses the popup whether or not it saved.
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(mActivity, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mImageBitmap != null) {
                        Util.flushAlbum(mActivity, mImageBitmap);
                        mPromptToast.setText("保存成功");
                    }
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        // mContentLayout is only found in the image layout, which is the only one where the
        // photo's long-press listener is set.
        mSaveImagePopupWindow.show(mContentLayout);
    }

    private void show() {
        AnimatorSet set = new AnimatorSet();
        // The title starts one full height above its place and the stage panel one full height
        // below its place; both slide back to zero together over 1000 ms.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(mActivity.getTitleView(), "translationY", -mActivity.getTitleView().getHeight(), 0);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mContentLayout, "translationY", mContentLayout.getHeight(), 0);

        set.playTogether(anim0, anim1);
        set.setDuration(1000);
        set.start();
        bTitleStatus = true;
    }

    private void hide() {
        AnimatorSet set = new AnimatorSet();
        // Mirrors show: both views move from zero to one full height outward, the title up and the
        // panel down.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(mActivity.getTitleView(), "translationY", 0, -mActivity.getTitleView().getHeight());
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mContentLayout, "translationY", 0, mContentLayout.getHeight());

        set.playTogether(anim0, anim1);
        set.setDuration(1000);
        set.start();
        bTitleStatus = false;
    }

    @Override
    public void onClick(View v) {
        // Each id exists only in some layouts, so only the buttons present on the current page can
        // reach these cases.
        switch (v.getId()) {
            case R.id.tv_decorate_company://查看公司
                Intent intent = new Intent(mActivity, CompanyActivity.class);
                // decorate_company_id comes from the company response, not from the company_id
                // argument.
                intent.putExtra("company_id", decorate_company_id);
                intent.putExtra("diary_title",title);
                intent.putExtra("cover_url",getArguments().getString("cover_url"));
                intent.putExtra("diary_id",diary_id);
                startActivity(intent);
                break;
            case R.id.btn_appoint://快速预约
                applyDesign();
                break;
            case R.id.tv_wechat_friend://分享好友
                // The presenter is told before the cover download starts; share type 0 means
                // friends and 1 means circle.
                presenter.shareToFriend();
                share(0);
                break;
            case R.id.tv_wechat_circle://分享微信流
                presenter.shareToCircle();
                share(1);
                break;
        }
    }

    private void share(final int type) {
        // start shows the progress dialog, success dismisses it and shares, and failed only
        // dismisses it, so a failed download shares nothing.
        FileUtils.downloadImage(cover_url, new FileUtils.DownloadCallBack() {
            @Override
            public void start() {
                mProgressDialog.show();
            }

            @Override
            public void success(String imagePath) {
                // The user may have left the page while the cover was downloading.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // Any type other than 0 or 1 dismisses the dialog and shares nothing.
                switch (type) {
                    case 0:

                        ShareUtils.shareToWeChatFriends(mActivity, getShareModel(imagePath), null);
                        break;
                    case 1:
                        ShareUtils.shareToWeChatCircle(mActivity, getShareModel(imagePath), null);
                        break;
                }
            }

            @Override
            public void failed() {
                mProgressDialog.dismiss();
            }
        });
    }

    private void applyDesign() {
        // A user who is not logged in is sent to log in and must tap the button again afterwards;
        // nothing resumes the request.
        if (!isLogin()) {
            doLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, HybridActivity.class);
            // designer_id is appended as the value of the designerId query parameter.
            String mUrl = String.format("%s%s%s", "http://wap.example/v1.2.4", "/new-bid/user/requirement?designerId=", designer_id);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }


    }

    /**
     * Combines the downloaded image path, the title argument, a string resource description, a
     * fixed link, the activity's page name and the application's user id.
     */
    public ShareModel getShareModel(String imagePath) {
        ShareModel shareModel = new ShareModel();
        shareModel.imagePath = imagePath;//图片地址
        shareModel.title = title;
        shareModel.description = getString(R.string.diary_content);
        shareModel.shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvalio.jiagallery&g_f=991653"; //要分享的地址
        shareModel.sharePageName = mActivity.getName();
        shareModel.userId = MainApplication.getInstance().getUserId_2();
        return shareModel;
    }

    private boolean isLogin() {
        // Logged in means a non-null, non-empty user_id; getUserInfo itself must not return null.
        return MainApplication.getInstance().getUserInfo().user_id != null && MainApplication.getInstance().getUserInfo().user_id.length() > 0;
    }

    private void doLogin() {
        Intent intent = new Intent();
        // Resolved only by action, so startActivity throws ActivityNotFoundException if no
        // installed activity handles it.
        String action = "com.evvalio.jiagallery.action.MULTILOGIN";
        intent.setAction(action);
        startActivity(intent);
    }
}
