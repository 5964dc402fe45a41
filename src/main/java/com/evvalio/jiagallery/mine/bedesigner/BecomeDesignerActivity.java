/*
 * Drives the "become a designer" form: each row shows one profile value, tapping a row asks the
 * presenter to open an editor screen, and the value returned in onActivityResult is stored in a
 * field and rendered through setContent. The activity is both the Android screen and the
 * presenter's view: the presenter reads the fields back through the getters, and checkState runs
 * after each change to update the submit button. The home city comes from an asynchronous profile
 * request. Whether the remote-fee row is visible, decided by updateDesignFee from city and
 * serveCity, also controls which fees go into the JSON built by getJsonParams.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.domain.designer.BecomeDesignerPresenter;
import com.selsavex.android.domain.designer.IBecomeDesignerPresenter;
import com.selsavex.android.guide.Guide;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.login.BindMobileActivity;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.mine.DesignFeeActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.EditMinorMsgActivity;
import com.evvalio.jiagallery.mine.user.beans.UserInformationBean;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Function:  成为设计师页面-表单。
 */
public class BecomeDesignerActivity extends BaseActivity implements View.OnClickListener,
        IBecomeDesignerPresenter.IBecomeDesignerView {
    /**
     * Request codes for every editor screen this form launches, chained upward from 1000 (1000 to
     * 1011) so each is distinct; onActivityResult routes results by these values.
     */
    private static final int REQUEST_CODE_AVATAR_SELECT = 1000;
    private static final int REQUEST_CODE_CLIP_IMAGE = REQUEST_CODE_AVATAR_SELECT + 1;
    private static final int REQUEST_CODE_SET_NICKNAME = REQUEST_CODE_CLIP_IMAGE + 1;
    private static final int REQUEST_CODE_CITY_SELECT = REQUEST_CODE_SET_NICKNAME + 1;
    private static final int REQUEST_CODE_CITY_CHANGE = REQUEST_CODE_CITY_SELECT + 1;
    private static final int REQUEST_CODE_PHONE_BIND = REQUEST_CODE_CITY_CHANGE + 1;
    private static final int REQUEST_CODE_DESIGN_FEE = REQUEST_CODE_PHONE_BIND + 1;
    private static final int REQUEST_CODE_REMOTE_FEE = REQUEST_CODE_DESIGN_FEE + 1;
    private static final int REQUEST_CODE_SELECT_STYLES = REQUEST_CODE_REMOTE_FEE + 1;
    private static final int REQUEST_CODE_DESIGN_MIND = REQUEST_CODE_SELECT_STYLES + 1;
    private static final int REQUEST_CODE_INTRODUCTION = REQUEST_CODE_DESIGN_MIND + 1;
    private static final int REQUEST_CODE_ADDRESS = REQUEST_CODE_INTRODUCTION + 1;

    /**
     * Logged-in user's profile, read once in initData; it supplies the starting nickname and phone
     * and the user id sent on submit.
     */
    private UserInfo userinfo;
    /**
     * Local file path of a newly clipped avatar; when non-empty, submitting uploads it first, and
     * the upload's URL then replaces avatarLink.
     */
    private String avatarPath;
    /**
     * Server avatar reference, first taken from the "avatar" intent extra and sent as "photo" in
     * the request body.
     */
    private String avatarLink;
    private String nickName;
    /**
     * Home city; initData sets it to "" rather than null because updateDesignFee calls string
     * methods on it and on serveCity.
     */
    private String city;
    private String serveCity;
    /**
     * feeRange is the display text shown on the fee row, while fee and maxFee hold the minimum and
     * maximum sent to the server.
     */
    private String feeRange;
    private String fee;
    private String maxFee;
    /**
     * Remote counterpart of feeRange; it starts as null, which setContent treats the same as
     * empty.
     */
    private String remoteFeeRange;
    private String remoteFee;
    private String maxRemoteFee;
    private String mobile;
    /**
     * Styles chosen in StyleSelectActivity, sent back to that screen so it opens with the current
     * choice; it is replaced only when a non-empty list comes back.
     */
    private final ArrayList<StyleSelectActivity.Item> styleList = new ArrayList<>(3);
    /**
     * Style titles split out of the joined display text by setFavorite; this list goes into the
     * request body as good_at_style_list.
     */
    private final List<String> favoriteStyles = new ArrayList<>(3);
    private String idea;
    private String introduction;
    private String address;
    /**
     * Mirrors the protocol switch, starting at true; the presenter reads it through
     * isAgreeProtocol.
     */
    private boolean isAgree = true;

    private View avatarView;
    private View nickNameView;
    private View cityView;
    private View serveCityView;
    private View mobileView;
    private View feeView;
    private View remoteFeeView;
    private View favoriteView;
    private View ideaView;
    private View introductionView;
    private View addressView;

    /**
     * Created after init(), so the click listeners set up in initViews only reach it on later user
     * taps, never during setup.
     */
    private IBecomeDesignerPresenter presenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BecomeDesignerActivity.class);
    }

    /**
     * Order matters: the views must exist before the presenter's first checkState reads state and
     * sets the submit button, and initCity's response writes into cityView, which init() has
     * already looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_designer);
        Guide.onPageStart(BecomeDesignerActivity.this, getString(R.string.want_to_be_designer));//Guide统计
        init();
        presenter = new BecomeDesignerPresenter(this);
        presenter.checkState();
        initCity();
    }

    /**
     * Fetches the user's personal info with a Volley GET and takes only the city from it; a
     * failure shows the error text in a toast and leaves city as "".
     */
    private void initCity() {
        String url = String.format("%s/hybrid/user-center/personal-info?userId=%s", "http://mobile-web" +
                ".example/v1.2.4", MainApplication.getInstance().getUserId_2());
        JsonRequest<UserInformationBean> request = new JsonRequest<UserInformationBean>(com.android.volley.Request
                .Method.GET, url, UserInformationBean.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BecomeDesignerActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<UserInformationBean>() {
            @Override
            public void onResponse(UserInformationBean response) {
                // A missing city becomes "" so that updateDesignFee's equals and contains calls
                // get a non-null argument; the steps match setCity apart from this null handling.
                city = response.getCity() == null ? "" : response.getCity();
                setContent(cityView, city);
                updateDesignFee();
            }
        });
        // The request runs asynchronously, so for a short time after onCreate the city row still
        // shows its empty placeholder.
        NetworkManager.getRequestQueue().add(request);
    }

    private void init() {
        initData();
        initTitle();
        initViews();
    }

    /**
     * Seeds the form from the stored profile; the fee, city and service-city strings start as ""
     * so the first setContent and updateDesignFee calls see empty values.
     */
    private void initData() {
        userinfo = app.getUserInfo();
        nickName = userinfo.nickname;
        city = "";
        serveCity = "";
        feeRange = "";
        mobile = userinfo.phone;
    }

    /**
     * Sets up the title bar, where the right-hand text acts as the submit button, and turns off
     * pull-to-refresh and load-more on the scroll container.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.designer_vertify);

        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);

        TextView submit = (TextView) findViewById(R.id.tv_right);
        submit.setText(R.string.submit);
        submit.setTextColor(ContextCompat.getColorStateList(this, R.color.bg_btn_txt));
        submit.setOnClickListener(this);

        PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
        mPullToRefreshScrollView.setRefreshEnable(false);
        mPullToRefreshScrollView.setLoadMoreEnable(false);
    }

    /**
     * Looks up each form row, sets its label and click listener, and renders the starting value
     * through the matching setter.
     */
    private void initViews() {
        avatarView = findViewById(R.id.item_avatar);
        avatarView.requestFocus();
        avatarView.setOnClickListener(this);
        // An avatar passed in by the caller is shown at once and reused as avatarLink if no new
        // image is picked.
        avatarLink = getIntent().getStringExtra("avatar");
        if (!TextUtils.isEmpty(avatarLink)) {
            JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) avatarView.findViewById(R.id.iv_avatar);
            avatar.setImageUrl(Util.getAvatarUrl(avatarLink));
        }

        nickNameView = findViewById(R.id.item_nickname);
        nickNameView.setOnClickListener(this);
        TextView name = (TextView) nickNameView.findViewById(R.id.rowName);
        name.setText(R.string.true_name);
        setNickName(nickName);

        // feeView and remoteFeeView must be looked up before setCity runs below, because setCity
        // calls updateDesignFee, which changes both rows.
        feeView = findViewById(R.id.item_fee);
        feeView.setOnClickListener(this);
        name = (TextView) feeView.findViewById(R.id.rowName);
        name.setText(R.string.design_fee);
        setFeeRange(feeRange);

        remoteFeeView = findViewById(R.id.item_remote_fee);
        remoteFeeView.setOnClickListener(this);
        name = (TextView) remoteFeeView.findViewById(R.id.rowName);
        name.setText(R.string.remote_design_fee);
        setRemoteFeeRange(remoteFeeRange);

        cityView = findViewById(R.id.item_city);
        cityView.setOnClickListener(this);
        name = (TextView) cityView.findViewById(R.id.rowName);
        name.setText(R.string.my_city);

        // With city and serveCity both "" at this point, updateDesignFee hides the remote-fee row
        // and sets remoteFee and maxRemoteFee to "0".
        setCity(city);

        serveCityView = findViewById(R.id.item_serviceable_city);
        serveCityView.setOnClickListener(this);
        name = (TextView) serveCityView.findViewById(R.id.rowName);
        name.setText(R.string.serviceable_cities);

        mobileView = findViewById(R.id.item_mobile);
        mobileView.setOnClickListener(this);
        name = (TextView) mobileView.findViewById(R.id.rowName);
        name.setText(R.string.private_mobile);
        setMobile(mobile);

        favoriteView = findViewById(R.id.item_favorite_style);
        favoriteView.setOnClickListener(this);
        name = (TextView) favoriteView.findViewById(R.id.rowName);
        name.setText(R.string.favorite_style);

        ideaView = findViewById(R.id.item_idea);
        ideaView.setOnClickListener(this);
        name = (TextView) ideaView.findViewById(R.id.rowName);
        name.setText(R.string.my_design_mind);

        introductionView = findViewById(R.id.item_introduction);
        introductionView.setOnClickListener(this);
        name = (TextView) introductionView.findViewById(R.id.rowName);
        name.setText(R.string.my_introduce);

        addressView = findViewById(R.id.item_address);
        addressView.setOnClickListener(this);
        name = (TextView) addressView.findViewById(R.id.rowName);
        name.setText(R.string.my_company_address);
        // The address row drops the label's compound drawables and uses a fixed left padding
        // instead.
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        name.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_14), 0, 0, 0);

        View protocol = findViewById(R.id.item_user_protocol);
        View protocolText = protocol.findViewById(R.id.rowName);
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.consultProtocol();
                track.trackButton("user_protocol");
            }
        });

        // Each toggle stores the new state and calls checkState again, so the submit button
        // follows the agreement switch.
        Switch switchButton = (Switch) findViewById(R.id.switchButton);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
                presenter.checkState();
                track.trackButton("user_protocol");
            }
        });
    }

    /**
     * Renders one row: an empty value shows the disabled placeholder icon, and a non-empty value
     * shows text formatted for that row, or for idea, introduction and address only an enabled
     * icon.
     */
    private void setContent(View view, String content) {
        if (!TextUtils.isEmpty(content)) {

            // A mobile number that is already set makes its row non-clickable; the empty branch
            // below makes rows clickable again.
            if (view.getId() == R.id.item_mobile) {
                view.setClickable(false);
            }

            if (view.getId() == R.id.item_idea
                    || view.getId() == R.id.item_introduction
                    || view.getId() == R.id.item_address) {
                view.findViewById(R.id.rowContent).setVisibility(View.GONE);
                view.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rowIcon).setEnabled(true);
            } else {
                view.findViewById(R.id.rowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rowIcon).setVisibility(View.GONE);

                switch (view.getId()) {
                    case R.id.item_favorite_style:
                    case R.id.item_nickname:
                        // Example: a 14-character nickname "ABCDEFGHIJKLMN" becomes
                        // "[ABCDEFGHIJKL...]", while a name of 12 characters or fewer is only
                        // wrapped in brackets.
                        if (content.length() > 12) {
                            content = String.format("[%s...]", content.substring(0, 12));
                        } else {
                            content = String.format("[%s]", content);
                        }

                        break;
                    case R.id.item_city:
                    case R.id.item_serviceable_city:
                        // City labels are cut at 6 characters, so a service-city list longer than
                        // that shows only its first 6 characters followed by "...".
                        if (content.length() > 6) {
                            content = String.format("[%s...]", content.substring(0, 6));
                        } else {
                            content = String.format("[%s]", content);
                        }

                        break;
                    case R.id.item_mobile:
                        content = String.format("[%s]", content);
                        break;
                    case R.id.item_fee:
                    case R.id.item_remote_fee:
                        // The value "0" is treated like an empty fee and shows the disabled icon;
                        // any other value, for example "200", is shown as "¥ 200/㎡".
                        if (content.equals("0")) {
                            view.findViewById(R.id.rowContent).setVisibility(View.GONE);
                            view.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.rowIcon).setEnabled(false);
                        } else {
                            view.findViewById(R.id.rowContent).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.rowIcon).setVisibility(View.GONE);
                            content = String.format("¥ %s/㎡", content);
                        }
                        break;
                }

                TextView contentView = (TextView) view.findViewById(R.id.rowContent);
                contentView.setText(content);
            }
        } else {
            // Null or empty content leaves no text visible, whatever the row.
            view.findViewById(R.id.rowContent).setVisibility(View.GONE);
            view.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rowIcon).setEnabled(false);
            view.setClickable(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here, and each branch reads extras from data without
        // a null check; any other result code goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AVATAR_SELECT: {
                    // A picked photo is sent straight on to the oval clipper; only the clipped
                    // file returned from there becomes the avatar.
                    String imagePath = data.getStringExtra("url");
                    if (imagePath != null) {
                        Intent intent = ClipImageActivity.getStartIntent(this, ClipView.Shape.Oval);
                        intent.putExtra("imagePath", imagePath);
                        startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE, null);
                    }
                    break;
                }
                case REQUEST_CODE_CLIP_IMAGE:
                    // The editor screens report back through extras whose names differ by screen
                    // ("avatarPath", "editMSG", "city", "cities", "mobile"); an empty extra leaves
                    // the current value unchanged.
                    if (!TextUtils.isEmpty(data.getStringExtra("avatarPath"))) {
                        setAvatarPath(data.getStringExtra("avatarPath"));
                    }
                    break;
                case REQUEST_CODE_SET_NICKNAME:
                    if (!TextUtils.isEmpty(data.getStringExtra("editMSG"))) {
                        setNickName(data.getStringExtra("editMSG"));
                    }
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                        setCity(data.getStringExtra("city"));
                    }
                    break;
                case REQUEST_CODE_CITY_CHANGE:
                    if (!TextUtils.isEmpty(data.getStringExtra("cities"))) {
                        setServeCity(data.getStringExtra("cities"));
                    }
                    break;
                case REQUEST_CODE_PHONE_BIND:
                    if (!TextUtils.isEmpty(data.getStringExtra("mobile"))) {
                        setMobile(data.getStringExtra("mobile"));
                    }
                    break;
                case REQUEST_CODE_DESIGN_FEE:
                case REQUEST_CODE_REMOTE_FEE:
                    // Both fee editors return the same extras, so the request code decides whether
                    // the local or the remote fields get the new range.
                    this.generateFeeRange(data, requestCode);

                    break;
                case REQUEST_CODE_SELECT_STYLES: {
                    ArrayList<StyleSelectActivity.Item> list = data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);

                    // An empty or missing list keeps the previous styles, so this path never
                    // clears the selection.
                    if (list != null) {
                        if (list.size() > 0) {
                            styleList.clear();
                            styleList.addAll(list);
                            setFavorite();
                        }
                    }
                    break;
                }
                case REQUEST_CODE_DESIGN_MIND:
                    if (!TextUtils.isEmpty(data.getStringExtra("editMSG"))) {
                        setIdea(data.getStringExtra("editMSG"));
                    }
                    break;
                case REQUEST_CODE_INTRODUCTION:
                    if (!TextUtils.isEmpty(data.getStringExtra("editMSG"))) {
                        setIntroduction(data.getStringExtra("editMSG"));
                    }
                    break;
                case REQUEST_CODE_ADDRESS:
                    if (!TextUtils.isEmpty(data.getStringExtra("editMSG"))) {
                        setAddress(data.getStringExtra("editMSG"));
                    }
                    break;
                default:
                    break;
            }

            // Runs after every OK result so the presenter can re-check the form and update the
            // submit button.
            presenter.checkState();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns the minFee and maxFee extras into a display range: equal bounds, e.g. "100" and "100",
     * show as just "100"; different bounds are filled into the fee_range string resource. Both raw
     * bounds are also stored for the request body.
     */
    private void generateFeeRange(Intent data, int requestCode) {
        String minFee = data.getStringExtra("minFee");
        String maxFee = data.getStringExtra("maxFee");
        String range;

        if (minFee.equals(maxFee)) {
            range = minFee;
        } else {
            range = getString(R.string.fee_range, minFee, maxFee);
        }

        if (requestCode == REQUEST_CODE_DESIGN_FEE) {
            setFeeRange(range);
            setFee(minFee);
            setMaxFee(maxFee);
        } else {
            setRemoteFeeRange(range);
            setRemoteFee(minFee);
            setMaxRemoteFee(maxFee);
        }
    }

    /**
     * Title-bar buttons submit or close the page; form rows hand off to the presenter, which calls
     * back into the select and set methods below; every row except favorite style also records a
     * tracking event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Submitting goes through the avatar upload first, so the request body holds the
                // uploaded image URL.
                uploadAvatar();

                break;
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.item_avatar:
                presenter.setAvatar();
                track.trackButton("set_avatar");
                break;
            case R.id.item_nickname:
                presenter.setEditAction(EditMainMsgActivity.EDITID_NICKNAME);
                track.trackButton("set_nick_name");
                break;
            case R.id.item_city:
                presenter.setCity();
                track.trackButton("set_city");
                break;
            case R.id.item_serviceable_city:
                presenter.setServeCity();
                track.trackButton("set_serve_city");
                break;
            case R.id.item_mobile:
                presenter.bindMobile();
                track.trackButton("set_mobile");
                break;
            case R.id.item_fee:
                presenter.setFee();
                track.trackButton("set_fee");
                break;
            case R.id.item_remote_fee:
                presenter.setRemoteFee();
                track.trackButton("set_remote_fee");
                break;
            case R.id.item_favorite_style:
                presenter.setStyles();
                break;
            case R.id.item_idea:
                presenter.setEditAction(EditMinorMsgActivity.EDIT_DESIGN_MIND);
                track.trackButton("set_design_idea");
                break;
            case R.id.item_introduction:
                presenter.setEditAction(EditMinorMsgActivity.EDIT_INTRODUCE);
                track.trackButton("set_own_introduction");
                break;
            case R.id.item_address:
                presenter.setEditAction(EditMinorMsgActivity.EDIT_ADDRESS);
                track.trackButton("set_address");
                break;
            default:
                break;
        }
    }

    /**
     * With a local avatar file, uploads it and calls createDesigner only after a usable URL comes
     * back; without one, calls createDesigner at once with the existing avatarLink.
     */
    private void uploadAvatar() {
        if (!TextUtils.isEmpty(getAvatarPath())) {
            showProgress();
            RequestUtil.UpLoadImage(getAvatarPath(), new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    hideProgress();
                    ImageModelResult result = (ImageModelResult) object;
                    // A null result or an empty result list stops submission here with an error
                    // toast, so createDesigner is not called.
                    if (result == null || result.result == null || result.result.size() <= 0) {
                        hideProgress();
                        showToast(getString(R.string.update_image_error));
                        return;
                    }

                    // Only the first uploaded file's URL is used.
                    setAvatarUrl(result.result.get(0).fileUrl);
                    presenter.createDesigner();
                }

                @Override
                public void onFailed(Object object) {
                    hideProgress();
                    showToast(getString(R.string.update_image_error));
                }
            });
        } else {
            presenter.createDesigner();
        }
    }

    @Override
    public String getUserId_2() {
        return userinfo.user_id;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public void setAvatarPath(String path) {
        avatarPath = path;
        JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) avatarView.findViewById(R.id.iv_avatar);
        avatar.setImageUrl("file://" + avatarPath);
    }

    @Override
    public String getAvatarUrl() {
        return avatarLink;
    }

    /**
     * Called after a successful upload; the preview switches from the local file to the server
     * image URL built by Util.getAvatarUrl.
     */
    @Override
    public void setAvatarUrl(String url) {
        avatarLink = url;
        JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) avatarView.findViewById(R.id.iv_avatar);
        avatar.setImageUrl(Util.getAvatarUrl(url));
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String name) {
        nickName = name;
        setContent(nickNameView, name);
    }

    @Override
    public String getCity() {
        return city;
    }

    /**
     * Changing the home city can change whether remote service applies, so the fee rows are
     * recomputed each time.
     */
    @Override
    public void setCity(String city) {
        this.city = city;
        setContent(cityView, city);
        updateDesignFee();
    }

    @Override
    public String getServeCity() {
        return serveCity;
    }

    /**
     * The stored value keeps the "、" separators used for display; getJsonParams and
     * selectServeCity convert them to commas when the list leaves this screen.
     */
    @Override
    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
        setContent(serveCityView, serveCity);
        updateDesignFee();
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
        setContent(mobileView, mobile);
    }

    @Override
    public void setFeeRange(String range) {
        feeRange = range;
        setContent(feeView, range);
    }

    @Override
    public String getFeeRange() {
        return feeRange;
    }

    /**
     * fee and maxFee change only in generateFeeRange, which writes the range text with them, so
     * the two always come from the same editor result.
     */
    @Override
    public void setFee(String fee) {
        this.fee = fee;
    }

    @Override
    public String getFee() {
        return fee;
    }

    @Override
    public void setMaxFee(String fee) {
        maxFee = fee;
    }

    @Override
    public String getMaxFee() {
        return maxFee;
    }

    @Override
    public void setRemoteFeeRange(String range) {
        remoteFeeRange = range;
        setContent(remoteFeeView, range);
    }

    @Override
    public String getRemoteFeeRange() {
        return remoteFeeRange;
    }

    @Override
    public void setRemoteFee(String fee) {
        remoteFee = fee;
    }

    @Override
    public String getRemoteFee() {
        return remoteFee;
    }

    @Override
    public void setMaxRemoteFee(String fee) {
        maxRemoteFee = fee;
    }

    @Override
    public String getMaxRemoteFee() {
        return maxRemoteFee;
    }

    /**
     * Returns the live list, not a copy, so a caller sees later updates made by setFavorite.
     */
    @Override
    public List<String> getFavorite() {
        return favoriteStyles;
    }

    /**
     * Joins every selected title through a format resource, drops the final character of the
     * joined text, and splits the rest on "、"; the list holds separate titles only when that
     * resource ends each entry with this mark.
     */
    @Override
    public void setFavorite() {
        if (styleList.size() > 0) {
            StringBuilder contentBuilder = new StringBuilder();
            for (int i = 0; i < styleList.size(); i++) {
                contentBuilder.append(getString(R.string.write_diary_info_style_format, styleList.get(i).getTitle()));
            }

            favoriteStyles.clear();
            favoriteStyles.addAll(Arrays.asList(contentBuilder.substring(0, contentBuilder.length() - 1).split
                    ("、")));

            // The trimmed joined text is also the row's display value, so setContent cuts it at 12
            // characters like a nickname.
            setContent(favoriteView, contentBuilder.substring(0, contentBuilder.length() - 1));
        }

    }

    @Override
    public String getIdea() {
        return idea;
    }

    @Override
    public void setIdea(String idea) {
        this.idea = idea;
        setContent(ideaView, idea);
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    @Override
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        setContent(introductionView, introduction);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
        setContent(addressView, address);
    }

    @Override
    public boolean isAgreeProtocol() {
        return isAgree;
    }

    /**
     * The presenter's checkState result ends here, turning the submit text on or off.
     */
    @Override
    public void setSubmitState(boolean state) {
        findViewById(R.id.tv_right).setEnabled(state);
    }

    /**
     * Limits the picker to one photo; the result arrives under REQUEST_CODE_AVATAR_SELECT and then
     * goes to the clipper.
     */
    @Override
    public void selectAvatar() {
        Intent intent = new Intent(this, PickPhotoActivity.class);
        intent.putExtra("maxCount", 1);
        startActivityForResult(intent, REQUEST_CODE_AVATAR_SELECT, null);
    }

    @Override
    public void selectCity() {
        startActivityForResult(CitySelectedActivity.getStartPageIntent(this), REQUEST_CODE_CITY_SELECT);
    }

    @Override
    public void selectServeCity() {
        // Starts from "" so the city screen gets an empty list when no service city is set yet.
        String serveCity = "";
        if (!Util.isEmpty(getServeCity())) {
            // Replace the Chinese enumeration comma with an ASCII comma
            serveCity = getServeCity().replace("、", ",");
        }
        Intent intent = new Intent(this, CityChangedActivity.class);
        intent.putExtra("cities", serveCity);
        startActivityForResult(intent, REQUEST_CODE_CITY_CHANGE);
    }

    /**
     * The title changes with the remote-fee row: when that row is visible this editor sets only
     * the local fee. The current range text is passed in as the starting value.
     */
    @Override
    public void selectDesignFee() {
        Intent intent = new Intent(this, DesignFeeActivity.class);
        intent.putExtra("title", getString(showRemoteFee() ? R.string.local_design_fee_title : R.string.my_design_fee));
        intent.putExtra("submit", false);
        intent.putExtra("design_fee", true);
        intent.putExtra("fee_range", getFeeRange());
        startActivityForResult(intent, REQUEST_CODE_DESIGN_FEE);
    }

    /**
     * Same editor as the design fee, with design_fee set to false; the result comes back under
     * REQUEST_CODE_REMOTE_FEE.
     */
    @Override
    public void selectRemoteFee() {
        Intent intent = new Intent(this, DesignFeeActivity.class);
        intent.putExtra("title", getString(R.string.remote_design_fee_title));
        intent.putExtra("submit", false);
        intent.putExtra("design_fee", false);
        intent.putExtra("fee_range", getRemoteFeeRange());
        startActivityForResult(intent, REQUEST_CODE_REMOTE_FEE);
    }

    /**
     * Passes the current selection and a limit of 3, matching the starting capacity of styleList
     * and favoriteStyles.
     */
    @Override
    public void selectStyles() {
        Intent intent = new Intent(this, StyleSelectActivity.class);
        intent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, styleList);
        intent.putExtra(StyleSelectActivity.SELECT_SIZE, 3);
        intent.putExtra(StyleSelectActivity.FROM_DESIGNER, true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STYLES);
    }

    /**
     * Nickname editing opens EditMainMsgActivity directly; idea, introduction and address pass
     * their request code, action id and current text to the presenter, while unknown ids do
     * nothing.
     */
    @Override
    public void setEditInfo(int actionId) {
        switch (actionId) {
            case EditMainMsgActivity.EDITID_NICKNAME: {
                Intent intent = new Intent(this, EditMainMsgActivity.class);
                intent.putExtra("title", getString(R.string.true_name));
                intent.putExtra("name", getString(R.string.my_true_name));
                intent.putExtra("id", actionId);
                intent.putExtra("msg", getNickName());
                intent.putExtra("status", 0);
                intent.putExtra("isSubmit", false);
                startActivityForResult(intent, REQUEST_CODE_SET_NICKNAME);
                break;
            }
            case EditMinorMsgActivity.EDIT_DESIGN_MIND:
                presenter.setInfo(REQUEST_CODE_DESIGN_MIND, actionId, getIdea());
                break;
            case EditMinorMsgActivity.EDIT_INTRODUCE:
                presenter.setInfo(REQUEST_CODE_INTRODUCTION, actionId, getIntroduction());
                break;
            case EditMinorMsgActivity.EDIT_ADDRESS:
                presenter.setInfo(REQUEST_CODE_ADDRESS, actionId, getAddress());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the shared text editor with the previous text; the edited text comes back in "editMSG"
     * under the given request code.
     */
    @Override
    public void goToEditPage(int requestCode, int actionId, String msg) {
        Intent intent = new Intent(this, EditMinorMsgActivity.class);
        intent.putExtra("id", actionId);
        intent.putExtra("isSubmit", false);
        intent.putExtra("oldMSG", msg);
        startActivityForResult(intent, requestCode, null);
    }

    /**
     * Builds the request body as {"app_version": ..., "designer": {...}} and serializes it with
     * Util.objectToJson; the nickname fills both user_name and account_name.
     */
    @Override
    public String getJsonParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("app_version", Util.getVersionName(this));
        HashMap<String, Object> designerMap = new HashMap<>();
        designerMap.put("user_name", getNickName());
        designerMap.put("account_name", getNickName());
        designerMap.put("city", getCity());
        // Service cities go to the server comma-separated, e.g. "A、B" becomes "A,B".
        designerMap.put("serve_city", getServeCity().replace("、", ","));
        designerMap.put("description", getIntroduction());
        designerMap.put("company_address", getAddress());
        designerMap.put("design_concept", getIdea());
        designerMap.put("design_fee", getFee());
        designerMap.put("max_design_fee", getMaxFee());
        // Remote fees are sent only while the remote-fee row is visible; otherwise these keys are
        // left out of the body.
        if (showRemoteFee()) {
            designerMap.put("remote_design_fee", getRemoteFee());
            designerMap.put("max_remote_design_fee", getMaxRemoteFee());
        }

        designerMap.put("phone", getMobile());
        designerMap.put("photo", getAvatarUrl());
        designerMap.put("user_id", getUserId_2());
        designerMap.put("status", "A");
        designerMap.put("good_at_style_list", getFavorite());
        param.put("designer", designerMap);

        return Util.objectToJson(param);
    }

    @Override
    public void bindMobile() {
        startActivityForResult(new Intent(this, BindMobileActivity.class), REQUEST_CODE_PHONE_BIND);
    }

    /**
     * Tells the caller with RESULT_OK that the designer profile was created, then closes the page
     * and records the action.
     */
    @Override
    public void createDesignerSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
        track.trackUserAction("Open_Designer_Card", ObjectInfo.create(app).putAction(getString(R.string.designer_vertify)));
    }

    @Override
    public void consultProtocol() {
        Intent intent = new Intent(this, ProtocolActivity.class);
        intent.putExtra("isDesignerRule", true);
        startActivity(intent);
    }

    /**
     * The row's visibility, set by updateDesignFee, is the only record of whether remote service
     * applies, so the request body and the fee editor title both follow it.
     */
    @Override
    public boolean showRemoteFee() {
        return remoteFeeView.getVisibility() == View.VISIBLE;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.failed_to_be_designer);
    }

    /**
     * Decides whether a remote fee applies by comparing home city and service cities; whenever the
     * remote row is hidden, the remote fee bounds are set to "0" and no remote fees are sent.
     */
    private void updateDesignFee() {
        // Same city on both sides, e.g. "" and "" at startup: the user is a local-only designer,
        // so the remote row is hidden and the fee row keeps its plain label.
        if (serveCity.equals(city)) {
            remoteFeeView.setVisibility(View.GONE);
            remoteFee = "0";
            maxRemoteFee = "0";
            TextView feeTv = (TextView) feeView.findViewById(R.id.rowName);//当只为本地设计师时，设计费为设计费
            feeTv.setText(R.string.design_fee);
        } else {
            TextView feeTv = (TextView) remoteFeeView.findViewById(R.id.rowName);
            feeTv.setText(getString(R.string.remote_design_fee));
            // contains is a substring test, so the remote row shows whenever the home city text
            // appears anywhere in the service-city list; an empty home city always matches.
            remoteFeeView.setVisibility(serveCity.contains(city) ? View.VISIBLE : View.GONE);
            if (!serveCity.contains(city)) {
                remoteFee = "0";
                maxRemoteFee = "0";
            }
            feeTv = (TextView) feeView.findViewById(R.id.rowName);//当设计师提供远程服务时，设计费位“本地设计费”。
            feeTv.setText(serveCity.contains(city) ? R.string.local_design_fee : R.string.design_fee);
        }
    }

    /**
     * Fixed page name that identifies this screen.
     */
    @NonNull
    @Override
    public String getPageId() {
        return "BecomeDesignerPage";
    }
}
