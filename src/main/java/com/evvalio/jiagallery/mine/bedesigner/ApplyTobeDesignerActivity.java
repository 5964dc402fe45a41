/*
 * Runs a three-step form for applying to become a designer. All three step fragments are added to
 * one container once, and initStepView only shows one and hides the others, so what the user typed
 * in each step survives moving between steps. Each step reports its values through onNextStep,
 * which merges them into the shared param map. After the last step, any photo or portrait given as
 * a local path is uploaded first, the returned URLs replace the paths, and then the presenter's
 * createDesigner is called. If the stored designer status is "I", a dialog opens on start, and its
 * query button refills the form from that designer; back is routed to a confirm-to-quit dialog.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.domain.designer.ApplyTobeDesignerPresenter;
import com.selsavex.android.domain.designer.IApplyTobeDesignerPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.fragment.BaseStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.FirstStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.SecondStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.ThirdStepFragment;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.StepView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请认证设计师页面
 */
public class ApplyTobeDesignerActivity extends BaseActivity implements BaseStepFragment.NextStepListener
        , IApplyTobeDesignerPresenter.IApplyTobeDesignerView, View.OnClickListener{

    ApplyTobeDesignerPresenter mPresenter;
    FirstStepFragment firstFragment;
    SecondStepFragment secondFragment;
    ThirdStepFragment thirdStepFragment;
    StepView stepView;
    /**
     * Holds the form fields gathered from every step and is never cleared, so a later step that
     * uses the same key overwrites the earlier value; getJsonParams sends this map as the
     * "designer" object.
     */
    HashMap<String, Object> param = new HashMap<>();
    ApplyFailureDialog dialog;
    private ApplyGiveupDialog giveupDialog;
    /**
     * The intent carries no extras, so the "avatar" extra read in onCreate is null unless the
     * caller adds it.
     */
    public static Intent getStartIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ApplyTobeDesignerActivity.class);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_to_designer);

        String avatar =  getIntent().getStringExtra("avatar");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mPresenter = new ApplyTobeDesignerPresenter(this);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("申请认证设计师");

        // A null designer gives a null status, which "I".equals treats as no match, so the dialog
        // is skipped.
        Designer currentDesigner = MainApplication.getInstance().getUserInfo().designer;
        String status = currentDesigner == null ? null : currentDesigner.getStatus();
        if("I".equals(status)){
            // Created here with this activity as its listener, so the query button runs onClick
            // below; if showAuditingDialog had to create the dialog itself, it would have no
            // listener.
            dialog = new ApplyFailureDialog();
            dialog.setOnQueryClickListener(this);
            showAuditingDialog();
        }
        stepView = (StepView) findViewById(R.id.step_view);
        stepView.setStep(0);
        firstFragment = new FirstStepFragment();
        firstFragment.initAvatarPath(avatar);
        firstFragment.setNextStepListener(this);
        secondFragment = new SecondStepFragment();
        secondFragment.setNextStepListener(this);
        thirdStepFragment =  new ThirdStepFragment();
        thirdStepFragment.setNextStepListener(this);
        // The fragments are added in reverse order, but initStepView(0) right after hides all but
        // the first, so the order added does not decide which step is visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,thirdStepFragment);
        transaction.add(R.id.fragment_container,secondFragment);
        transaction.add(R.id.fragment_container,firstFragment);
        transaction.commitAllowingStateLoss();
        initStepView(0);
    }

    /**
     * Accepts steps 0 to 2 only; any other value leaves stepView unchanged and commits an empty
     * transaction.
     */
    private void initStepView(int step){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (step){
            case 0:
                stepView.setStep(0);
                transaction.show(firstFragment).hide(secondFragment).hide(thirdStepFragment);
                break;
            case 1:
                stepView.setStep(1);
                transaction.show(secondFragment).hide(firstFragment).hide(thirdStepFragment);
                break;
            case 2:
                stepView.setStep(2);
                transaction.show(thirdStepFragment).hide(secondFragment).hide(firstFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNextStep(int currentStep, HashMap<String, Object> stepParam) {

        param.putAll(stepParam);
        // user_id, user_name and status are written again on every step, so they always hold the
        // latest values.
        param.put("user_id",MainApplication.getInstance().getUserId_2());
        param.put("user_name",MainApplication.getInstance().getUserInfo().nickname);
        param.put("status","N");

        // Step 0 leads to 1, step 1 leads to 2, and step 2 submits the form.
        if(currentStep < 2) initStepView(currentStep+1);
        else{
            // By the last step the merged map must hold non-null "photo" and "portrait" values,
            // since toString is called on both.
            String photo = param.get("photo").toString();
            String portrait = param.get("portrait").toString();
            // uploadType is a bit mask: 1 means the photo is local, 2 means the portrait is local,
            // 3 means both. fileList keeps photo before portrait. Example: a local photo path and
            // a portrait that starts with http give uploadType 1 and one file.
            int uploadType = 0;
            List<File> fileList = new ArrayList<>();
            if(!TextUtils.isEmpty(photo) && !photo.startsWith("http")){
                uploadType = 1;
                fileList.add(new File(photo));
            }
            if(!TextUtils.isEmpty(portrait) && !portrait.startsWith("http")){
                uploadType += 2;
                fileList.add(new File(portrait));
            }
            uploadAvatar(fileList,uploadType);
        }


    }

    @Override
    public String getJsonParams() {
        // Wraps param with the app version into one JSON object.
        HashMap<String, Object> topParams = new HashMap<>();
        topParams.put("app_version", Util.getVersionName(this));
        topParams.put("designer", param);
        return Util.objectToJson(topParams);
    }

    @Override
    public void createDesignerSuccess() {

        // Sets the result before starting the auditing page and finishing, so the caller gets
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(getContext(), ApplyAuditingActivity.class));
        finish();
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.failed_to_be_designer);
    }

    public void showAuditingDialog(){
        if(dialog == null){
            dialog = new ApplyFailureDialog();
        }
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The progress shown here is hidden in this method only on the two upload-error paths; the
     * success path goes straight to createDesigner.
     */
    private void uploadAvatar(List<File> fileList, final int uploadType){
        showProgress();
        if(fileList.isEmpty()) mPresenter.createDesigner();
        else RequestUtil.UpLoadImage(fileList, new CallBack() {

            @Override
            public void onSuccess(Object o) {
                ImageModelResult model = (ImageModelResult) o;
                // Results are read by position in the same order as fileList, so index 0 is the
                // first file uploaded.
                if(model != null && model.result != null && !model.result.isEmpty()) {
                    if(uploadType == 1){
                        String url = model.result.get(0).fileUrl;
                        param.put("photo", url);
                    }
                    else if(uploadType == 2){
                        String url = model.result.get(0).fileUrl;
                        param.put("portrait", url);
                    }else if(uploadType == 3){
                        String url = model.result.get(0).fileUrl;
                        param.put("photo", url);
                        url = model.result.get(1).fileUrl;
                        param.put("portrait", url);
                    }
                    // Runs only after the URLs have replaced the local paths, so the request
                    // carries uploaded URLs.
                    mPresenter.createDesigner();
                }else{
                    hideProgress();
                    ToastUtil.showToast(getContext(), getString(R.string.update_image_error));
                }
            }

            @Override
            public void onFailed(Object o) {
                hideProgress();
                ToastUtil.showToast(getContext(), getString(R.string.update_image_error));
            }
        });
    }

    @Override
    public void onClick(View v) {//重新申请
        Designer designer = MainApplication.getInstance().getUserInfo().designer;
        if(designer != null) {
            firstFragment.initWithDesigner(designer);
            secondFragment.initWithDesigner(designer);
            thirdStepFragment.initWithDesigner(designer);
        }
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    /**
     * The dialog is built once and reused; confirming calls setDestorying(true) on the third step
     * and then closes the activity.
     */
    public void showGiveUpDialog(){
        if(giveupDialog == null){
            giveupDialog = new ApplyGiveupDialog();
            giveupDialog.setOnQueryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirdStepFragment.setDestorying(true);
                    finish();
                }
            });
        }
        giveupDialog.show(getSupportFragmentManager(), null);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_post_designer_request";
    }
}
