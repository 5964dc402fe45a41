/*
 * Screen where the user picks interests from the check boxes inside a PreferView, with at most two
 * kept selected. The user then either submits through the presenter or skips, and both paths open
 * the home screen and finish this activity. The presenter is created in onStart and detached and
 * dropped in onStop, so it exists only while the activity is started. getInterestValues and
 * getDeviceId_2 supply the comma-joined selection and the device id through the view interface.
 */
package com.evvalio.jiagallery.prefer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.domain.prefer.IUserPreferPresenter;
import com.selsavex.android.domain.prefer.UserPreferPresenter;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PreferView;

import java.util.ArrayList;

public class UserPreferAcitvity extends BaseActivity implements IUserPreferPresenter.IUserPreferView, View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {

    private IUserPreferPresenter presenter;
    private Button btnSubmit;
    /**
     * Selected boxes in the order they were checked, oldest first. The 3 is only a capacity hint,
     * and onCheckedChanged keeps the list at two or fewer.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprefer);
        TextView title = (TextView)findViewById(R.id.title);
        // The title string resource contains HTML markup, so it is parsed rather than set as plain
        // text.
        title.setText(Html.fromHtml(getString(R.string.txt_select_prefer)));
        findViewById(R.id.skip_btn).setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(this);
        PreferView preferView = (PreferView)findViewById(R.id.prefer_view);
        final int childCount = preferView.getChildCount();
        CheckBox checkBox;
        // Every child of the PreferView is cast to CheckBox, so the layout must hold only check
        // boxes there.
        for(int i = 0; i < childCount; ++i){
            checkBox = (CheckBox) preferView.getChildAt(i);
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new presenter is made on each start. It is paired with onStop, which detaches this
        // view and clears the field.
        presenter = new UserPreferPresenter();
        presenter.setUserPreferView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn:
                // The submit is fired and the screen moves on at once. The result callbacks below
                // have empty bodies.
                presenter.submitUserPrefer();
                navigateToHome();
                break;
            case R.id.skip_btn:
                // Only skipping logs a tracking event before leaving.
                JiaTrack.create(this).trackButton("skip_interests");
                navigateToHome();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.setUserPreferView(null);
        presenter = null;
    }

    @Override
    public String getPageId() {
        return "interests_page";
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getInterestValues() {
        // Joins the content descriptions of the selected boxes with commas and then drops the
        // trailing comma. For example, boxes described as A and B give "A,B".
        final int size = checkBoxes.size();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < size; ++i){
            stringBuilder.append(checkBoxes.get(i).getContentDescription()).append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId();
    }

    @Override
    public void onSubmitSuccess()  {

    }

    @Override
    public void onSubmitFailure()  {

    }

    /**
     * finish() removes this screen, so pressing back from home does not return here.
     */
    private void navigateToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFailedToast() {
        Toast.makeText(this, this.getString(R.string.get_data_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking adds a box once, and a third selection unchecks the oldest. For example,
        // checking A, B, then C leaves B and C. The unchecked A re-enters this method with
        // isChecked false, but it was already removed, so that branch does nothing.
        if(isChecked){
            btnSubmit.setEnabled(true);
            if(!checkBoxes.contains(buttonView)){
                checkBoxes.add((CheckBox) buttonView);
                if(checkBoxes.size() > 2){
                    checkBoxes.remove(0).setChecked(false);
                }
            }
        }else{
            // Unchecking removes the box, and submit is disabled once no box remains.
            if(checkBoxes.contains(buttonView)){
                checkBoxes.remove(buttonView);
                if(checkBoxes.size() == 0){
                    btnSubmit.setEnabled(false);
                }
            }
        }
    }
}
