/*
 * Runs the same three-step designer form as the apply page, but for editing an existing designer
 * profile. Before they are added, the three step fragments are filled from the stored designer, if
 * one exists. Each step merges its values into the shared param map through onNextStep, with
 * status fixed to "A". After the last step, local photo or portrait paths are uploaded and swapped
 * for the returned URLs before the presenter's updateDesigner is called. On success the auditing
 * page opens with isNewApply set to false, and back is routed to a confirm-to-quit dialog.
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
 * 新的修改设计师信息页面
 */
public class NewDesignerInfoActivity extends BaseActivity implements BaseStepFragment.NextStepListener
        , IApplyTobeDesignerPresenter.IApplyTobeDesignerView {

    ApplyTobeDesignerPresenter mPresenter;
    FirstStepFragment firstFragment;
    SecondStepFragment secondFragment;
    ThirdStepFragment thirdStepFragment;
    StepView stepView;
    /**
     * Collects fields from every step and is never cleared; later steps overwrite earlier values
     * that use the same key.
     */
    HashMap<String, Object> param = new HashMap<>();
    private ApplyGiveupDialog giveupDialog;
    public static Intent getStartIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, NewDesignerInfoActivity.class);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_to_designer);

        // This is null unless the caller adds an "avatar" extra, because getStartIntent sets none.
        String avatar =  getIntent().getStringExtra("avatar");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mPresenter = new ApplyTobeDesignerPresenter(this);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("设计师资料修改");
        Designer designer = MainApplication.getInstance().getUserInfo().designer;
        stepView = (StepView) findViewById(R.id.step_view);
        stepView.setStep(0);
        firstFragment = new FirstStepFragment();
        firstFragment.initAvatarPath(avatar);
        firstFragment.setNextStepListener(this);
        secondFragment = new SecondStepFragment();
        secondFragment.setNextStepListener(this);
        thirdStepFragment =  new ThirdStepFragment();
        thirdStepFragment.setNextStepListener(this);
        // The designer is passed in before the fragments are attached, so each step can open
        // already filled in; without a stored designer the steps open empty.
        if(designer != null) {
            firstFragment.setDesigner(designer);
            secondFragment.setDesigner(designer);
            thirdStepFragment.setDesigner(designer);
        }
        // The fragments are added in reverse order, but initStepView(0) leaves only the first one
        // visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,thirdStepFragment);
        transaction.add(R.id.fragment_container,secondFragment);
        transaction.add(R.id.fragment_container,firstFragment);
        transaction.commitAllowingStateLoss();
        initStepView(0);
    }

    /**
     * Only steps 0 to 2 switch the view; any other value commits an empty transaction.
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
        param.put("user_id",MainApplication.getInstance().getUserId_2());
        param.put("user_name",MainApplication.getInstance().getUserInfo().nickname);
        param.put("status","A");

        // Steps 0 and 1 move to the next step; step 2 starts the upload and submit.
        if(currentStep < 2) initStepView(currentStep+1);
        else{
            // Both keys must hold non-null values by this point, because toString is called on
            // each.
            String photo = param.get("photo").toString();
            String portrait = param.get("portrait").toString();
            // Bit mask: 1 means a local photo, 2 means a local portrait, 3 means both. Values that
            // start with http count as already uploaded and are sent as they are.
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
        HashMap<String, Object> topParams = new HashMap<>();
        topParams.put("app_version", Util.getVersionName(this));
        topParams.put("designer", param);
        return Util.objectToJson(topParams);
    }

    @Override
    public void createDesignerSuccess() {
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent(getContext(), ApplyAuditingActivity.class);
        // false marks this as an edit of an existing profile rather than a new application.
        intent.putExtra("isNewApply",false);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.failed_to_be_designer);
    }

    /**
     * Progress is hidden here only when the upload fails; once the upload succeeds, control passes
     * to updateDesigner.
     */
    private void uploadAvatar(List<File> fileList, final int uploadType){
        showProgress();
        if(fileList.isEmpty()) mPresenter.updateDesigner();
        else RequestUtil.UpLoadImage(fileList, new CallBack() {

            @Override
            public void onSuccess(Object o) {
                ImageModelResult model = (ImageModelResult) o;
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
                    // Submits the update only after the uploaded URLs are in param.
                    mPresenter.updateDesigner();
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
    public void onBackPressed() {
        // Back never closes the page directly; the give-up dialog must be confirmed first.
        showGiveUpDialog();
    }

    /**
     * The dialog is built once and reused; on confirm, the third step gets setDestorying(true)
     * before finish.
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
        return "ApplyTobeDesignerActivity";
    }
}
