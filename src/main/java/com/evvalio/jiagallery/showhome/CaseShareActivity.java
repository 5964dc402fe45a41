/*
 * Case share panel that shows a preview above the platform list: the viewed image, the case title
 * and the designer. getStartIntent adds the case and the image URL to the intent built by
 * fillIntent. onCreate reads them before super.onCreate and fills the preview afterwards.
 * getShareModel swaps in the viewed image URL so the platforms share that picture.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 分享设计案例：上面是要分享的那张案例图(案例标题、设计师)，下面是分享平台；
 * 各平台分享 getStartIntent 传入的内容，图片为正在看的那张图。
 */
public class CaseShareActivity extends ShareActivity {

    public static final String EXTRA_DESIGN_CASE = "extra_design_case";
    public static final String EXTRA_IMAGE_URL = "extra_image_url";

    private DesignCase designCase;
    private String imageUrl;

    public static Intent getStartIntent(Context context, DesignCase designCase, ShareModel shareModel, String imageUrl) {
        Intent intent = fillIntent(new Intent(context, CaseShareActivity.class), context, shareModel, null);
        intent.putExtra(EXTRA_DESIGN_CASE, designCase);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate, so imageUrl is already set if getShareModel
        // is called while the base is being created.
        designCase = getIntent().getParcelableExtra(EXTRA_DESIGN_CASE);
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        super.onCreate(savedInstanceState);
        JiaSimpleDraweeView image = getView(R.id.img);
        // An empty or missing URL leaves the preview image unset.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setImageUrl(imageUrl);
        }
        // Without the case extra, the title and designer rows keep their layout defaults; without
        // a designer, only the name and avatar are skipped.
        if (designCase != null) {
            ((TextView) getView(R.id.case_title)).setText(designCase.getTitle());
            Designer designer = designCase.getDesigner();
            if (designer != null) {
                ((TextView) getView(R.id.user_name)).setText(getString(R.string.case_designer, designer.getAccountName()));
                JiaSimpleDraweeView avatar = getView(R.id.row_portrait);
                avatar.setImageUrl(designer.getPhoto());
            }
        }
    }

    @Override
    protected String getShareTitle() {
        return getString(R.string.case_share_title);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_case_share;
    }

    /**
     * 分享的图为正在看的案例图
     */
    @Override
    public ShareModel getShareModel() {
        ShareModel shareModel = super.getShareModel();
        // The viewed image URL overwrites imageUrl on the model returned by the base getter; with
        // an empty URL the model keeps its own image.
        if (shareModel != null && !TextUtils.isEmpty(imageUrl)) {
            shareModel.imageUrl = imageUrl;
        }
        return shareModel;
    }
}
