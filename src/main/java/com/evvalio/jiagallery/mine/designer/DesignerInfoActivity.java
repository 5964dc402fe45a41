/*
 * Shows a designer's profile rows and acts as the view for DesignerInfoPresenter. onCreate fills
 * the rows from the cached UserInfo designer, and each row click asks the presenter to start the
 * matching edit flow. onActivityResult forwards every result to the presenter. The presenter reads
 * current values through the getters here, builds request JSON with getParamJson, and writes
 * values back through the setters, so the text views hold the state it works from.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑设计师资料：每一行点开对应的编辑页，结果交给 DesignerInfoPresenter 提交，成功后刷新这一行。
 */
public class DesignerInfoActivity extends BaseActivity implements IDesignerInfoView, View.OnClickListener {

    private DesignerInfoPresenter presenter;
    private JiaSimpleDraweeView ivAvatar;
    private TextView tvNickname;
    private TextView tvCity;
    private TextView tvServeCity;
    private TextView tvFee;
    private TextView tvRemoteFee;
    private TextView tvDescription;
    private TextView tvIdea;
    private TextView tvAddress;
    private TextView tvStyles;
    private TextView tvMobile;
    /**
     * Read by isRemoteFeeShow; nothing in this class changes its visibility.
     */
    private View rowRemoteFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_info);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.designer_info);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ivAvatar = (JiaSimpleDraweeView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvServeCity = (TextView) findViewById(R.id.tv_serve_city);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvRemoteFee = (TextView) findViewById(R.id.tv_remote_fee);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvIdea = (TextView) findViewById(R.id.tv_idea);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvStyles = (TextView) findViewById(R.id.tv_styles);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        rowRemoteFee = findViewById(R.id.row_remote_fee);
        // One listener serves all twelve rows. row_password has no text view here and only starts
        // a presenter flow.
        int[] rows = {R.id.row_avatar, R.id.row_nickname, R.id.row_city, R.id.row_serve_city, R.id.row_fee,
                R.id.row_remote_fee, R.id.row_description, R.id.row_idea, R.id.row_address, R.id.row_styles,
                R.id.row_mobile, R.id.row_password};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new DesignerInfoPresenter(this);
        // A null user, or a user without a designer, leaves every row at its layout default.
        showDesigner(app.getUserInfo());
    }

    private void showDesigner(UserInfo userInfo) {
        Designer designer = userInfo == null ? null : userInfo.designer;
        if (designer == null) {
            return;
        }
        setAvatar(designer.getPhoto());
        setNickname(designer.getAccountName());
        setCity(designer.getCity());
        setServeCity(designer.getServeCity());
        setFee(designer.getDesignFeeRange());
        setRemoteFee(designer.getRemoteDesignFeeRange());
        setDescription(designer.getDescription());
        setIdea(designer.getDesignConcept());
        setAddress(designer.getCompanyAddress());
        setFavoriteStyles(designer.getStyles());
        setMobile(designer.getPhone());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is handled here; every row id maps to one presenter call and an
        // unknown id does nothing.
        if (id == R.id.ibtn_left) {
            finish();
        } else if (id == R.id.row_avatar) {
            presenter.setAvatar();
        } else if (id == R.id.row_nickname) {
            presenter.setNickname();
        } else if (id == R.id.row_city) {
            presenter.setCity();
        } else if (id == R.id.row_serve_city) {
            presenter.setServeCity();
        } else if (id == R.id.row_fee) {
            presenter.setFee();
        } else if (id == R.id.row_remote_fee) {
            presenter.setRemoteFee();
        } else if (id == R.id.row_description) {
            presenter.setDescription();
        } else if (id == R.id.row_idea) {
            presenter.setIdea();
        } else if (id == R.id.row_address) {
            presenter.setAddress();
        } else if (id == R.id.row_styles) {
            presenter.setStyles();
        } else if (id == R.id.row_mobile) {
            presenter.setMobile();
        } else if (id == R.id.row_password) {
            presenter.setPassword();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result code goes to the presenter unchanged; this activity
        // handles none itself.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private static String text(TextView tv) {
        // A null text becomes "", so the getters below never return null.
        return tv.getText() == null ? "" : tv.getText().toString();
    }

    @Override
    public void setAvatar(String avatar) {
        // The stored avatar value becomes the image address through Util.getAvatarUrl.
        ivAvatar.setImageUrl(Util.getAvatarUrl(avatar));
    }

    @Override
    public String getNickname() {
        return text(tvNickname);
    }

    @Override
    public void setNickname(String name) {
        tvNickname.setText(name);
    }

    @Override
    public void setFavoriteStyles(String styles) {
        tvStyles.setText(styles);
    }

    @Override
    public String getCity() {
        return text(tvCity);
    }

    @Override
    public void setCity(String city) {
        tvCity.setText(city);
    }

    @Override
    public String getServeCity() {
        return text(tvServeCity);
    }

    @Override
    public void setServeCity(String cities) {
        tvServeCity.setText(cities);
    }

    @Override
    public String getFee() {
        return text(tvFee);
    }

    @Override
    public void setFee(String fee) {
        tvFee.setText(fee);
    }

    @Override
    public String getRemoteFee() {
        return text(tvRemoteFee);
    }

    @Override
    public void setRemoteFee(String fee) {
        tvRemoteFee.setText(fee);
    }

    @Override
    public String getDescription() {
        return text(tvDescription);
    }

    @Override
    public void setDescription(String description) {
        tvDescription.setText(description);
    }

    @Override
    public String getFavoriteStyles() {
        return text(tvStyles);
    }

    @Override
    public String getAddress() {
        return text(tvAddress);
    }

    @Override
    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public String getIdea() {
        return text(tvIdea);
    }

    @Override
    public void setIdea(String idea) {
        tvIdea.setText(idea);
    }

    @Override
    public boolean isRemoteFeeShow() {
        // Both GONE and INVISIBLE count as hidden.
        return rowRemoteFee.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getMobile() {
        return text(tvMobile);
    }

    @Override
    public void setMobile(String mobile) {
        tvMobile.setText(mobile);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Delegates straight to Activity; results of pages started through it come back to
        // onActivityResult above.
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public String getParamJson(HashMap<String, Object> maps) {
        // Copies the map, so the caller's map is not changed. user_id is always added, and
        // designer_id only when the cached designer has a non-empty id. Both replace same-named
        // keys from maps, so {city: x} becomes {city: x, user_id: <id>} before JSON encoding.
        HashMap<String, Object> params = new HashMap<>(maps);
        params.put("user_id", app.getUserId_2());
        UserInfo userInfo = app.getUserInfo();
        if (userInfo != null && userInfo.designer != null && !TextUtils.isEmpty(userInfo.designer.getId())) {
            params.put("designer_id", userInfo.designer.getId());
        }
        return JSON.toJSONString(params);
    }

    @Override
    public ArrayList<StyleSelectActivity.Item> getStyleList() {
        // Always a new empty list.
        return new ArrayList<>();
    }

    @Override
    public String getPageId() {
        return "DesignerInfoPage";
    }
}
