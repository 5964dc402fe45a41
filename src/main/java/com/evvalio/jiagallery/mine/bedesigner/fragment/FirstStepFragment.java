/*
 * Collects the first step of a designer profile: a head photo, a second portrait image, a
 * nickname, a city, an identity, a company name and award certificates. Each image is picked in
 * PickPhotoActivity and then cropped in PortraitClipActivity, and onActivityResult routes both
 * results by request code. The identity field holds 2 or 3 and indexes mIndentList as identity-2,
 * and the company row is hidden while the identity text equals the first entry. Pressing next runs
 * checkState, which validates the inputs and fills the shared param map, then passes it to the
 * listener with index 0. A Designer set before the views exist is applied through initWithDesigner
 * during onCreateView.
 */
package com.evvalio.jiagallery.mine.bedesigner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.PortraitClipActivity;
import com.evvalio.jiagallery.mine.bedesigner.AddCertificateFragment;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.DesignerIdentityWheelPicker;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirstStepFragment extends BaseStepFragment implements DesignerIdentityWheelPicker.OnItemSelectedListener,AddCertificateFragment.CertificateUpdater{

    /**
     * Request codes come in pick-then-crop pairs: 1000 picks the head photo and 1001 receives its
     * crop, while 1002 and 1003 do the same for the second image.
     */
    private static final int REQUEST_CODE_AVATAR_SELECT = 1000;

    private static final int REQUEST_CODE_CLIP_IMAGE = 1001;

    private static final int REQUEST_CODE_AVATAR_SELECT1 = 1002;

    private static final int REQUEST_CODE_CLIP_IMAGE1 = 1003;

    /**
     * Result code for the city picker, whose reply carries a "city" extra.
     */
    private static final int REQUEST_CODE_CITY_SELECT = 1004;

    /**
     * Nickname rule: 1 to 12 characters, each an ideograph in U+4E00–U+9FA5, an ASCII letter or
     * digit, an underscore or a hyphen. For example, "设计_01" matches, "a b" fails on the space,
     * and a 13-character name fails on length.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]|[0-9]|_|-){1,12}$";

    /**
     * Head photo path. It is a local file after cropping, or whatever Designer.getPhoto or
     * initAvatarPath supplied, which may be an http URL.
     */
    private String avatarPath;

    /**
     * Second image path, set by its own crop result or by Designer.getPortrait.
     */
    private String avatarPath1;

    private String city;

    private String nikeName;

    /**
     * Holds 2 or 3 when chosen in the picker (position + 2); initWithDesigner may also set 1.
     * Reset to 2 on every onCreateView.
     */
    private int identity;

    private JiaSimpleDraweeView draweeView1;

    private JiaSimpleDraweeView draweeView2;

    private TextView tvCity;

    private TextView tvIdent;

    private EditText tvName;

    private EditText tvCompany;

    private View rlCompany;

    private View rlIdent;

    private View rootView;

    private DesignerIdentityWheelPicker wheelPicker;

    /**
     * Picker choices. Position 0 maps to identity 2 and position 1 maps to identity 3.
     */
    private String[] mIndentList = {"独立自由设计师", "在设计机构工作的设计师"};

    private TextView tvRewards;

    /**
     * Reused across next-step presses. checkState overwrites its keys and removes company_name and
     * award_list when they no longer apply, so values from an earlier press are not passed on.
     */
    HashMap<String,Object> param = new HashMap<>();

    /**
     * One list instance for the fragment's lifetime. update and initWithDesigner clear and refill
     * it in place, and the same reference is given to the certificate dialog.
     */
    private List<String> certificates = new ArrayList<>();

    AddCertificateFragment certificateFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_user_baseinfo, container, false);
        rlIdent = inflate.findViewById(R.id.rl_indet);
        rlCompany = inflate.findViewById(R.id.rl_company);
        rootView = inflate.findViewById(R.id.root_view);
        draweeView1 = (JiaSimpleDraweeView) inflate.findViewById(R.id.row_portrait);
        draweeView2 = (JiaSimpleDraweeView) inflate.findViewById(R.id.row_portrait1);
        inflate.findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button does nothing, and checkState is not even run.
                if(nextStepListener!=null){
                    if(checkState()){
                        nextStepListener.onNextStep(0,param);
                    }
                }
            }
        });
        draweeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAvatar();
            }
        });
        if(avatarPath!=null){
            draweeView1.setImageUrl(avatarPath.startsWith("http")?avatarPath:"file://"+avatarPath);
        }
        draweeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAvatar1();
            }
        });
        tvCity = (TextView) inflate.findViewById(R.id.tv_city);
        ((View)tvCity.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                selectCity();
            }
        });
        wheelPicker = new DesignerIdentityWheelPicker(getContext());
        wheelPicker.setItemSelectedListener(this);
        wheelPicker.setDataArrays(mIndentList);
        tvIdent = (TextView) inflate.findViewById(R.id.tv_indet);
        tvRewards = (TextView) inflate.findViewById(R.id.tv_rewards);
        // The default is the independent designer; initWithDesigner below may override it when a
        // Designer is present.
        identity = 2;
        tvIdent.setText(mIndentList[0]);
        ((View)tvIdent.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                // Preselects the current choice: identity 2 gives index 0 and identity 3 gives
                // index 1.
                wheelPicker.setCurData(mIndentList[identity-2]);
                wheelPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        });
        tvName = (EditText) inflate.findViewById(R.id.tv_nickname);
        tvCompany = (EditText) inflate.findViewById(R.id.tv_company);
        certificateFragment = new AddCertificateFragment();
        // A new dialog is built on each view creation and is given the certificates collected so
        // far.
        certificateFragment.initCertificates(certificates);
        certificateFragment.setUpdater(this);
        if(certificates!=null&&!certificates.isEmpty()){
            // Only the first certificate is shown here, whereas update joins all of them with "/".
            tvRewards.setText(certificates.get(0));
        }
        ((View)tvRewards.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                certificateFragment.show(getChildFragmentManager(),"dialog");
            }
        });
        // A Designer set before the views existed is applied now that they can be filled.
        if(designer!=null){
            initWithDesigner(designer);
        }
        // Runs after initWithDesigner so the company row matches the final identity text.
        hintCompany(tvIdent.getText().toString().trim());
        return inflate;
    }


    public void setAvatar(){
        Intent intent = new Intent(getContext(), PickPhotoActivity.class);
        // Asks the picker for a single photo. The reply's "url" extra is read in onActivityResult.
        intent.putExtra("maxCount",1);
        intent.putExtra("title", getContext().getString(R.string.my_adatar));
        startActivityForResult(intent,REQUEST_CODE_AVATAR_SELECT);
    }

    public void setAvatar1(){
        Intent intent = new Intent(getContext(), PickPhotoActivity.class);
        intent.putExtra("maxCount",1);
        intent.putExtra("title", getContext().getString(R.string.my_adatar));
        startActivityForResult(intent,REQUEST_CODE_AVATAR_SELECT1);
    }

    public void selectCity(){
        startActivityForResult(CitySelectedActivity.getStartPageIntent(getContext()),REQUEST_CODE_CITY_SELECT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results go to super; OK results are dispatched by request
        // code.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_AVATAR_SELECT:
                    String localPath = data.getStringExtra("url");
                    if(localPath!=null){
                        // The picked image goes on to the crop screen, and its result returns
                        // under the paired crop code.
                        startActivityForResult(PortraitClipActivity.getStartIntent(getContext(),localPath),REQUEST_CODE_CLIP_IMAGE);
                    }
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    if(!TextUtils.isEmpty(data.getStringExtra("avatarPath"))) {
                        setAvatarPath(data.getStringExtra("avatarPath"));
                    }
                    break;
                case REQUEST_CODE_AVATAR_SELECT1:
                    String localPath1 = data.getStringExtra("url");
                    if(localPath1!=null){
                        // Unlike the head photo crop, this one passes an extra float argument to
                        // the crop screen.
                        startActivityForResult(PortraitClipActivity.getStartIntent(getContext(),localPath1,0.75490195f),REQUEST_CODE_CLIP_IMAGE1);
                    }
                    break;
                case REQUEST_CODE_CLIP_IMAGE1:
                    if(!TextUtils.isEmpty(data.getStringExtra("avatarPath"))) {
                        setAvatarPath1(data.getStringExtra("avatarPath"));
                    }
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    if(!TextUtils.isEmpty(data.getStringExtra("city"))) {
                        setCity(data.getStringExtra("city"));
                    }
                    break;
                default:
                    break;
            }
        }else{
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void setAvatarPath(String avatarPath){
        this.avatarPath = avatarPath;
        draweeView1.setImageUrl("file://"+this.avatarPath);
    }

    public void setAvatarPath1(String avatarPath){
        this.avatarPath1 = avatarPath;
        draweeView2.setImageUrl("file://"+this.avatarPath1);
    }

    public void setCity(String city){
        this.city = city;
        tvCity.setText(city);
    }


    @Override
    public void OnItemSelected(String text, int position) {
        // Converts picker position to identity, for example position 1 gives identity 3.
        identity = position+2;
        String identityName = mIndentList[position];
        tvIdent.setText(identityName);
        wheelPicker.setCurData(identityName);
        hintCompany(identityName);
    }

    /**
     * The parameter shadows the identity field; it compares the displayed text, not the number.
     */
    private void hintCompany(String identity){
        if(TextUtils.equals(identity,mIndentList[0])){
            rlCompany.setVisibility(View.GONE);
        }else{
            rlCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: head photo, second image,
     * nickname present, nickname pattern, city, then company (required unless identity is 2).
     * param is written only after every check passes, so a failed press leaves it as the last
     * successful press left it.
     */
    private boolean checkState(){
        if(TextUtils.isEmpty(avatarPath)){
            ToastUtil.showToast(getContext(),"请设置头像");
            return false;
        }
        if(TextUtils.isEmpty(avatarPath1)){
            ToastUtil.showToast(getContext(),"请设置形象照");
            return false;
        }
        // The nickname is read untrimmed, so leading or trailing spaces make the pattern fail.
        nikeName = tvName.getText().toString();
        if(TextUtils.isEmpty(nikeName)){
            ToastUtil.showToast(getContext(),"请填写昵称");
            return false;
        }
        Pattern pattern = Pattern.compile(NAME_PATTERN);
        Matcher matcher = pattern.matcher(nikeName);
        if (!matcher.matches()) {
            ToastUtil.showToast(getContext()," 昵称长度不超过12位，仅支持汉字、字母、数字、“-”、“_”");
            return false;
        }
        if(TextUtils.isEmpty(city)){
            ToastUtil.showToast(getContext(),"请选择城市");
            return false;
        }
        String company = tvCompany.getText().toString();
        // Identities 1 and 3 both require a company name.
        if(identity!=2&& TextUtils.isEmpty(company)){
            ToastUtil.showToast(getContext(),"请填写装修公司机构名称");
            return false;
        }
        param.put("photo",avatarPath);
        param.put("portrait",avatarPath1);
        param.put("identity",identity);
        param.put("city",city);
        param.put("account_name",nikeName);
        if(identity!=2&&!TextUtils.isEmpty(company)) {
            param.put("company_name", company);
        }else{
            param.remove("company_name");
        }
        if(certificates!=null&&!certificates.isEmpty()) {
            // Puts the live list into the map rather than a snapshot, so later update calls change
            // what the map holds.
            param.put("award_list", certificates);
        }else{
            param.remove("award_list");
        }
        return true;
    }

    @Override
    public void update(List<String> certificateList) {
        // Refills the shared list in place so the reference held by param and the dialog stays
        // current. It then joins the items with "/": ["A","B"] gives "A/B", and an empty list
        // gives "".
        certificates.clear();
        certificates.addAll(certificateList);
        String text="";
        if(certificates!=null&&!certificates.isEmpty()){
            for (String cetificate:certificates) {
                if(!TextUtils.isEmpty(text)){
                    text+="/";
                }
                text+=cetificate;
            }
        }
        tvRewards.setText(text);
    }

    @Override
    public void initWithDesigner(Designer designer) {
        avatarPath = designer.getPhoto();
        avatarPath1 = designer.getPortrait();
        city = designer.getCity();
        identity = designer.getIdentity();
        draweeView1.setImageUrl(avatarPath);
        draweeView2.setImageUrl(avatarPath1);
        tvName.setText(designer.getAccountName());
        // identity: 1 design organisation, 2 independent designer, 3 designer working at an organisation
        if(identity==3&&!TextUtils.isEmpty(designer.getOrganizationId())&&Integer.valueOf(designer.getOrganizationId())>0){
            rlIdent.setVisibility(View.VISIBLE);
            ((View) tvIdent.getParent()).setEnabled(false);
            tvIdent.setText("在设计机构工作的设计师");
            tvCompany.setEnabled(false);
        }else if(identity==2||identity==3){
            rlIdent.setVisibility(View.VISIBLE);
            ((View)tvIdent.getParent()).setEnabled(true);
            tvIdent.setText(mIndentList[identity-2]);
            hintCompany(mIndentList[identity-2]);
            wheelPicker.setCurData(mIndentList[identity-2]);
            tvCompany.setEnabled(true);
        }else if(identity==1){
            rlIdent.setVisibility(View.GONE);
            ((View)tvIdent.getParent()).setEnabled(false);
            tvIdent.setText("设计机构（公司）");
            tvCompany.setEnabled(true);
        }
        tvCompany.setText(designer.getCompanyName());
        List<String> certificateList = designer.getAwardList();
        certificates.clear();
        // The dialog is re-initialised and the rewards text rebuilt only when the designer has
        // awards.
        if(certificateList!=null&&!certificateList.isEmpty()) {
            certificates.addAll(certificateList);
            String text="";
            if(certificates!=null&&!certificates.isEmpty()){
                for (String cetificate:certificates) {
                    if(!TextUtils.isEmpty(text)){
                        text+="/";
                    }
                    text+=cetificate;
                }
            }
            tvRewards.setText(text);
            certificateFragment.initCertificates(certificates);
        }
        tvCity.setText(city);
        // Moves the cursor to the end of the prefilled nickname and company text.
        Editable text = tvName.getText();
        Selection.setSelection(text,text.length());
        Editable et = tvCompany.getText();
        Selection.setSelection(et,et.length());
    }

    public void initAvatarPath(String avatarPath){
        if(!TextUtils.isEmpty(avatarPath)){
            this.avatarPath = avatarPath;
            if(draweeView1!=null){
                if(avatarPath.startsWith("http")){
                    draweeView1.setImageUrl(avatarPath);
                }else{
                    setAvatarPath(avatarPath);
                }
            }
        }
    }

}
