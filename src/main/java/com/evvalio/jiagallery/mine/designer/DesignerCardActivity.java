/*
 * Shows the signed-in designer's card image and offers visiting, sharing or closing it. onCreate
 * binds the views, wires a MyCardPresenter to this activity as its view, shows progress and
 * requests the card. setRespone decodes the base64 image text into a bitmap, displays it and saves
 * it to a local file whose path is kept in mBarCodePath. showFailedToast only hides progress.
 * Button taps reach onClick through the generated binding.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.android.data.entity.mine.MyCardEntity;
import com.selsavex.android.domain.mine.share.IMyCardPresenter;
import com.selsavex.android.domain.mine.share.MyCardPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.DesignerCardHtmlActivity;
import com.evvalio.jiagallery.share.ShareDesignerActivity;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.wxapi.WXManager;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DesignerCardActivity extends BaseActivity implements IMyCardPresenter.IMyCardView {

    @BindView(R.id.img_designer_card)
    JiaSimpleDraweeView mImgDesignerCard;
    @BindView(R.id.btn_visit_card)
    Button mBtnVisitCard;
    @BindView(R.id.btn_share_card)
    Button mBtnShare;

    private MyCardPresenter presenter;
    /**
     * Stays empty until setRespone saves the decoded image, and stays empty if decoding or saving
     * throws.
     */
    private String mBarCodePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_card);
        ButterKnife.bind(this);
        // setView must run before getMyCard so the presenter has this activity to report to; the
        // progress shown here is hidden in setRespone or showFailedToast.
        presenter = new MyCardPresenter();
        presenter.setView(this);
        showProgress();
        presenter.getMyCard();
    }


    private void share(){
        ShareModel model = new ShareModel();
        model.applogoId = R.drawable.ic_share_logo;
        model.sharePageName = "分享名片";
        // userId is left unset when the user id is empty.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            model.userId = app.getUserInfo().user_id;
        }
        model.imagePath = app.getUserInfo().designer.getPortrait();
        // The user id string is parsed with Integer.valueOf so it can fill the %d slot of the
        // mini-program path.
        model.path = String.format(Locale.getDefault(), "/pages/designer/showCard/showCard?designerId=%d&isShare=1", Integer.valueOf(app.getUserInfo().user_id));
        model.shareUrl = "http://zm.gallery.example/zuimei/sjs/landing-page/" + app.getUserInfo().user_id;
        model.title = String.format("我发现了一个天赋异禀的设计师「%s」，快来看看", app.getUserInfo().designer.getAccountName());
        model.description = "为你推荐最美装修设计师，请惠存！";
        startActivity(ShareDesignerActivity.getStartIntent(this, model));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Builds the request parameters as a JSON string: scene carries getUserId_2, plus a page path
     * and a width of 57.
     */
    @Override
    public String getJsonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", app.getUserId_2());
        map.put("page", "pages/designer/showCard/main");
        map.put("width", 57);
        return Util.objectToJson(map);
    }

    @Override
    public void setRespone(MyCardEntity cardEntity) {
        Log.d(cardEntity.getRecord());
        // Strips the JPEG data-URI header so only the base64 payload reaches the decoder; text
        // with any other header is passed on unchanged.
        String base64 = cardEntity.getRecord().replace("data:image/jpg;base64,","");
        try {
            byte[] bytes = Base64Util.decode(base64);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            mImgDesignerCard.setImageBitmap(bitmap);
            // The file name is fixed, so each response overwrites the image saved by the previous
            // one.
            File bitmapFile = FileUtils.getFileForData("dimensionalCode.png");
            FileUtils.saveBitmapToLocal(bitmapFile,bitmap);
            mBarCodePath = bitmapFile.getAbsolutePath();
        }catch (Exception e){
            Log.d(e.toString());
        }
        hideProgress();
    }

    @Override
    public void showFailedToast() {
        hideProgress();
    }

    @OnClick({R.id.btn_visit_card, R.id.btn_share_card, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_visit_card:
                visitDesignerCard();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.btn_share_card:
                share();
                break;
        }
    }



    public void visitDesignerCard()
    {
        // A non-empty card activation time sends the user to the WeChat mini program; otherwise
        // the web page for the not-yet-activated card is opened.
        if(!TextUtils.isEmpty(app.getUserInfo().designer.getCardActivationTime())){
            WXManager.visitWXMini(this);
        }else{
            Intent intent = new Intent(this, DesignerCardHtmlActivity.class);
            intent.putExtra("path","http://tuku-wap.gallery.example/v1.2.4/designer-card/index?isActivation=false");
            startActivity(intent);
        }
    }


}
