/*
 * Lets the user pick at most two interest styles from the check boxes inside a PreferView, then
 * either skip or submit; both paths replace this screen with HomeActivity. Boxes are kept in
 * checkBoxes in the order they were checked, and checking a third unchecks the oldest. The submit
 * button is enabled while at least one box is checked. The presenter exists only between onStart
 * and onStop. getInterestValues joins the selected boxes' content descriptions and also stores
 * that string through SharePreferenceUtil.
 */
package com.evvalio.jiagallery.prefer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selsavex.android.domain.prefer.IUserPreferPresenter;
import com.selsavex.android.domain.prefer.UserPreferPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PreferView;

import java.util.ArrayList;

public class UserPreferActivity extends BaseActivity implements
        IUserPreferPresenter.IUserPreferView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private IUserPreferPresenter presenter;
    /**
     * Checked boxes, oldest first; onCheckedChanged trims the list back to two entries whenever a
     * third is added.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>(3);
    private Button btnSubmit;
    private SharePreferenceUtil mSharePreferenceUtil;

    public static Intent getStartIntent(Context context){
        return new Intent(context,UserPreferActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprefer);
        mSharePreferenceUtil = new SharePreferenceUtil(this);

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(Html.fromHtml(getString(R.string.txt_select_prefer)));

        findViewById(R.id.skip_btn).setOnClickListener(this);

        btnSubmit = (Button)findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(this);

        PreferView preferView = (PreferView) findViewById(R.id.prefer_view);

        int childCount = preferView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Every child of the PreferView must be a CheckBox, or this cast throws.
            CheckBox child = (CheckBox) preferView.getChildAt(i);
            child.setOnCheckedChangeListener(this);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return super.getPageId();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created in onStart and dropped in onStop, so onClick, which runs only while the screen
        // is visible, finds a live presenter.
        presenter = new UserPreferPresenter();
        presenter.setUserPreferView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                //跳过
                navigateToHome();
                break;
            case R.id.submit_btn:
                //提交数据
                presenter.submitUserPrefer();
                navigateToHome();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this activity before dropping the presenter, so the presenter no longer refers
        // to the stopped screen.
        presenter.setUserPreferView(null);
        presenter = null;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getInterestValues() {

        int size = checkBoxes.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(checkBoxes.get(i).getContentDescription());
            builder.append(",");
        }

        // Drops the trailing comma. For example, boxes described A then B give "A,B," and then
        // "A,B". The result is saved as the style each time this method is called.
        String style =builder.substring(0, builder.length() - 1);

        mSharePreferenceUtil.setStyle(style);
        return style;
    }


    @Override
    public String getDeviceId_2() {
        //需要由设备id产生
        return Util.getDeviceId();
    }

    /**
     * finish removes this screen, so Back from HomeActivity does not return to it.
     */
    private void navigateToHome(){
        Intent intent = new Intent();
        intent.setClass(this,HomeActivity.class);

        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitSuccess() {
    }

    @Override
    public void onSubmitFailure() {
    }

    @Override
    public void showFailedToast() {
        Toast.makeText(this,getString(R.string.get_data_failed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Any check enables submit. contains guards against a box being added twice.
        if (isChecked) {
            btnSubmit.setEnabled(true);

            if (!checkBoxes.contains(buttonView)) {
                checkBoxes.add((CheckBox) buttonView);

                if (checkBoxes.size() > 2) {
                    // For a third selection, remove(0) takes the oldest box and unchecks it. That
                    // re-enters this listener with isChecked false, but the box is already out of
                    // the list, so the else branch does nothing.
                    checkBoxes.remove(0).setChecked(false);
                }
            }
        } else {
            if (checkBoxes.contains(buttonView)) {
                checkBoxes.remove(buttonView);
                // Unchecking the last selected box disables submit again.
                if (checkBoxes.size() == 0){
                    btnSubmit.setEnabled(false);
                }
            }
        }
    }
}
