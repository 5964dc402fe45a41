/*
 * A form for applying to become a designer. It collects an avatar, nickname, current and
 * serviceable cities, mobile number, local and remote fees, design idea, introduction, some photos
 * and an agreement tick. The activity is the view for IBedesignerPresenter. The presenter opens
 * the pickers and writes their results back through the setters, reads the form through the
 * getters, and calls checkState after edits so it can switch the submit button through
 * setSubmitState. The init order matters because several setters touch views that earlier init
 * steps look up.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.guide.Guide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The form values live in plain fields instead of being read back from the widgets. Every row tap
 * goes through the single onClick below, except the edit fields, which track their own clicks.
 */
public class BeDesignerActivity extends BaseActivity implements IBedesignerView, View.OnClickListener {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ProgressDialog mProgressDialog = null;

    private TextView submitBtn;

    private View avatarview;//头像
    private EditText nickNameEdit;//昵称
    private TextView errorInputText;//用于提示用户昵称不符合规范
    private View nicknameview;
    private View cityview;//城市
    private View serviceableview;//可服务城市
    private View mobileview;//手机
    private View feeview;//设计费
    private EditText feeEdit;//设计费
    private View remotefeeview;//异地费
    private EditText remoteFeeEdit;//异地费
    private View ideaview;//设计理念
    private View descriptionview;//介绍

    private CheckBox agreement;

    private String avatarPath;//选择的头像路径
    private String avatarLink;//头像链接

    private UserInfo userinfo;

    private String city;//当前所在城市
    private String serveCity;//可服务城市
    private String mobile;//手机号
    private String nickname;//昵称
    private String fee;//设计费
    private String remoteFee;//异地费
    private String idea;//设计理念
    private String introduction;//介绍

    /**
     * Remote photo URLs, filled only through setPicsUrl. The local photo paths live in the
     * adapter's list instead.
     */
    private List<String> photoLinks = new ArrayList<String>();//图片链接

    private IBedesignerPresenter presenter;

    private AbsAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_designer_verify);

        userinfo = app.getUserInfo();
        city = userinfo.city;
        // serveCity must be non-null before init runs. initCity calls setCity, which calls
        // refreshFee, and refreshFee calls serveCity.equals.
        serveCity = "";
        nickname = userinfo.nickname;
        init();

        // guide
        Guide.onPageStart(this, "我要成为设计师");
        //segment
        track.onPageCreate("BecomeDesignerPage");
    }

    private void init() {
        presenter = new BedesignerPresenter(this);
        initSubmitBtn();
        initTitle();
        initAvatar();
        initNickname();
        // initFee and initRemoteFee must run before initCity, since setCity calls refreshFee,
        // which uses feeview, remotefeeview, feeEdit and remoteFeeEdit.
        initFee();
        initRemoteFee();
        initCity();
        initServiceableCity();
        initMobile();
        initIdea();
        initIntroduction();
        initImage();
        initAgreement();
        // This first checkState lets the presenter set the submit button's state from the
        // prefilled city, nickname and mobile.
        presenter.checkState();
    }

    private void initSubmitBtn() {
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.designer_vertify);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
        // Refresh and load-more are both turned off, so the widget acts only as a scroll
        // container.
        mPullToRefreshScrollView.setRefreshEnable(false);
        mPullToRefreshScrollView.setLoadMoreEnable(false);

    }

    private void initAvatar() {
        //头像
        avatarview = findViewById(R.id.item_add_avatar);
        avatarview.setOnClickListener(this);

        // The avatar URL comes from the launching intent's "avatar" extra. When it is missing or
        // empty, the layout's own image is left as is.
        avatarLink = getIntent().getStringExtra("avatar");

        if (!TextUtils.isEmpty(avatarLink)) {
            ImageView avatar = ((ImageView) avatarview.findViewById(R.id.iv_avatar));
            mImageLoader.displayImage(avatarLink, avatar, MainApplication.getDefaultAddAvatarOptions());
        }
    }

    private void initNickname() {
        //昵称
        nicknameview = findViewById(R.id.item_nickname);
        nicknameview.setOnClickListener(this);

        ((TextView) nicknameview.findViewById(R.id.item_txt_name)).setText(R.string.my_nickname);
        errorInputText = (TextView) nicknameview.findViewById(R.id.item_txt_error);
        nickNameEdit = (EditText) nicknameview.findViewById(R.id.item_edit_content);
        // Typed nicknames are capped at 12 characters. The bracketed display text from
        // formatNickName must also pass this filter, and its longest form, such as "[abcdef...]",
        // is 11 characters.
        nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        //点击回车，收监听
        nickNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nickNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("set_nickname");
            }
        });
        // This is the same view as nickNameEdit, looked up again.
        EditText edit = ((EditText) nicknameview.findViewById(R.id.item_edit_content));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while focused count as user input. The bracketed text set by
                // formatNickName after focus is lost would otherwise overwrite nickname.
                if (nickNameEdit.isFocused()) {
                    nickname = s.toString();
                    presenter.checkState();
                }
            }
        });
        nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, the bracketed display is swapped for the raw nickname and
                    // the cursor moves to the end, so the user edits the real value.
                    if (!Util.isEmpty(((EditText) v).getText().toString())) {
                        if (nickNameEdit.getText().length() > 0) {
                            nickNameEdit.setText(nickname);
                            nickNameEdit.setSelection(nickNameEdit.getText().length());
                        }
                    }
                } else {
                    if (!Util.isEmpty(nickname)) {
                        // On losing focus, a valid nickname is shown bracketed. An invalid one
                        // hides the edit box and shows the error text on a red-bordered row, which
                        // stays until the row is tapped in onClick.
                        if (Util.isNickName(nickname)) {
                            formatNickName();
                        } else {
                            errorInputText.setVisibility(View.VISIBLE);
                            nickNameEdit.setVisibility(View.GONE);
                            nicknameview.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_line));
                            // Padding is set again after the background change, because a new
                            // background drawable can replace the view's padding.
                            nicknameview.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_15), getResources().getDimensionPixelSize(R.dimen.padding_15), getResources().getDimensionPixelSize(R.dimen.padding_15), getResources().getDimensionPixelSize(R.dimen.padding_15));

                        }
                    }
                }
            }
        });
        // Shows the nickname taken from the user info in its bracketed form before the user
        // touches it.
        formatNickName();
    }

    private void formatNickName() {
        if (!Util.isEmpty(nickname)) {
            // For example, "abcdefgh" becomes "[abcdef...]" and "abc" becomes "[abc]". An empty or
            // null nickname leaves the field untouched.
            if (nickname.length() > 6) {
                nickNameEdit.setText(String.format("[%s...]", nickname.substring(0, 6)));
            } else {
                nickNameEdit.setText(String.format("[%s]", nickname));
            }
        }
    }

    private void initIdea() {
        //设计设计理念
        ideaview = findViewById(R.id.item_idea);
        ideaview.setOnClickListener(this);
        ((TextView) ideaview.findViewById(R.id.item_txt_name)).setText(R.string.my_design_mind);
    }

    private void initIntroduction() {
        //设计介绍
        descriptionview = findViewById(R.id.item_introduction);
        descriptionview.setOnClickListener(this);

        ((TextView) descriptionview.findViewById(R.id.item_txt_name)).setText(R.string.my_introduce);
    }

    private void initCity() {
        //所在城市
        cityview = findViewById(R.id.item_city);
        cityview.setOnClickListener(this);

        ((TextView) cityview.findViewById(R.id.item_txt_name)).setText(R.string.my_city);
        ((TextView) cityview.findViewById(R.id.item_txt_content)).setMaxEms(6);
        // setCity also runs refreshFee, so this first call decides whether the remote fee row
        // starts visible.
        setCity(userinfo.city);
    }

    private void initServiceableCity() {
        //可服务城市
        serviceableview = findViewById(R.id.item_serviceable_city);
        serviceableview.setOnClickListener(this);
        ((TextView) serviceableview.findViewById(R.id.item_txt_name)).setText(R.string.serviceable_cities);
    }

    private void initFee() {
        //设计费
        feeview = findViewById(R.id.item_fee);
        ((TextView) feeview.findViewById(R.id.item_txt_name)).setText(R.string.design_fee);
        feeEdit = (EditText) feeview.findViewById(R.id.item_edit_content);
        feeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        //点击回车，收监听
        feeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        feeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("set_fee");
            }
        });
        feeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same pattern as the nickname: raw digits while editing, and on blur a fee of
                    // "300" is shown as "[¥300/㎡]". An empty fee is left as typed.
                    if (!Util.isEmpty(fee)) {
                        feeEdit.setText(fee);
                        feeEdit.setSelection(feeEdit.getText().length());
                    }
                } else {
                    if (!Util.isEmpty(fee)) {
                        feeEdit.setText(String.format("[¥%s/㎡]", fee));
                    }
                }
            }
        });
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // By the time the blur handler sets the formatted text, the field is no longer
                // focused, so fee keeps the raw digits and not the display string.
                if (feeEdit.isFocused()) {
                    fee = s.toString();
                    presenter.checkState();
                }
            }
        });

    }

    private void initRemoteFee() {
        //异地设计费
        remotefeeview = findViewById(R.id.item_remote_fee);
        ((TextView) remotefeeview.findViewById(R.id.item_txt_name)).setText(R.string.remote_design_fee);
        remoteFeeEdit = (EditText) remotefeeview.findViewById(R.id.item_edit_content);
        remoteFeeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("set_remote_fee");
            }
        });
        remoteFeeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        //点击回车，收监听
        remoteFeeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        remoteFeeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!Util.isEmpty(remoteFee)) {
                        remoteFeeEdit.setText(remoteFee);
                        remoteFeeEdit.setSelection(remoteFeeEdit.getText().length());
                    }
                } else {
                    // Mirrors the local fee. For example, a remoteFee of "50" is displayed as
                    // "[¥50/㎡]" once focus leaves.
                    if (!Util.isEmpty(remoteFee)) {
                        remoteFeeEdit.setText(String.format("[¥%s/㎡]", remoteFee));
                    }
                }
            }
        });
        remoteFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only focused input updates remoteFee, as with the local fee.
                if (remoteFeeEdit.isFocused()) {
                    remoteFee = s.toString();
                    presenter.checkState();
                }
            }
        });
    }

    private void initMobile() {
        // 个人手机
        mobileview = findViewById(R.id.item_mobile);
        ((TextView) mobileview.findViewById(R.id.item_txt_name)).setText(R.string.private_mobile);
        // The mobile row has no click listener, so its value comes only from the user info or from
        // the presenter calling setMobile.
        setMobile(userinfo.phone);
    }

    private void initImage() {
        GridView photoView = (GridView) findViewById(R.id.gv);
        // The adapter gets the presenter so its add tile can ask for more pictures.
        adapter = new PhotoAdapter(this, presenter);
        photoView.setAdapter(adapter);
    }

    private void initAgreement() {
        agreement = (CheckBox) findViewById(R.id.cb_rule);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }


    private void refreshFee() {
        // The remote fee row shows only when the serviceable cities differ from the current city
        // yet contain it. For example, city "X" with serveCity "X" hides it; "X" with "X,Y" shows
        // it and relabels the fee as local; "X" with "Y" hides it. contains is a plain substring
        // test.
        if (serveCity.equals(city)) {
            remotefeeview.setVisibility(View.GONE);
            ((TextView) feeview.findViewById(R.id.item_txt_name)).setText(R.string.design_fee);
        } else {
            remotefeeview.setVisibility(city != null && serveCity.contains(city) ? View.VISIBLE : View.GONE);
            if (city != null && serveCity.contains(city)) {
                ((TextView) feeview.findViewById(R.id.item_txt_name)).setText(R.string.local_design_fee);
            } else {
                ((TextView) feeview.findViewById(R.id.item_txt_name)).setText(R.string.design_fee);
            }
        }

        // Any change to either city wipes both fees and clears their fields, so the user must
        // enter fees again for the new city setup.
        fee = "";
        remoteFee = "";

        feeEdit.setText("");
        remoteFeeEdit.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BecomeDesignerPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("BecomeDesignerPage");
    }

    // IBedesignerView
    @Override
    public void showProgress() {
        // The dialog is created on first use and reused on later calls. hideProgress does nothing
        // if it was never shown.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public String getUserid() {
        return userinfo.user_id;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public void setAvatarPath(String path) {
        this.avatarPath = path;
        mImageLoader.displayImage("file://" + path, (ImageView) avatarview.findViewById(R.id.iv_avatar), MainApplication.getDefaultAddAvatarOptions());

    }


    @Override
    public String getAvatarUrl() {
        return avatarLink;
    }

    @Override
    public void setAvatarUrl(String url) {
        // Replaces the stored avatar URL and redraws the avatar from it.
        avatarLink = url;
        mImageLoader.displayImage(url, (ImageView) avatarview.findViewById(R.id.iv_avatar), MainApplication.getDefaultAddAvatarOptions());
    }

    @Override
    public String getNickname() {
        return nickname;
    }


    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
        setTextViewSatus(cityview, city);
        refreshFee();
    }

    @Override
    public String getServeCity() {
        return serveCity;
    }

    @Override
    public void setServeCity(String city) {
        serveCity = city;
        setTextViewSatus(serviceableview, city);
        refreshFee();
    }


    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
        setTextViewSatus(mobileview, mobile);
    }


    @Override
    public String getFee() {
        return fee;
    }


    @Override
    public String getRemoteFee() {
        return remoteFee;
    }

    @Override
    public String getIdea() {
        return idea;
    }

    @Override
    public void setIdea(String idea) {
        this.idea = idea;
        setTextViewSatus(ideaview, idea);
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    @Override
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        setTextViewSatus(descriptionview, introduction);
    }

    @Override
    public int getImgCount() {
        // This works from the adapter's tile count, which includes the add tile. With no photos,
        // getCount is 1, so this returns 3. With two photos, getCount is 3, so it returns 1.
        return 4 - adapter.getCount();
    }

    @Override
    public void setPicsPath(List<String> paths) {
        // The paths are appended to the adapter's list, not swapped in. notifyDataSetChanged makes
        // the grid redraw with them.
        adapter.getList().addAll(paths);
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<String> getPicsPath() {
        return adapter.getList();
    }

    @Override
    public void setPicsUrl(List<String> urls) {
        // Clears and refills the same list, so the list returned by getPicsUrl is always this
        // field.
        photoLinks.clear();
        photoLinks.addAll(urls);
    }

    @Override
    public List<String> getPicsUrl() {
        return photoLinks;
    }


    @Override
    public boolean isAgreeProtocol() {
        return agreement.isChecked();
    }

    @Override
    public void onUpdate2DesignerSuccess() {
        // The caller gets RESULT_OK before the activity closes. The tracking call after finish
        // still runs, because finish only schedules the close.
        setResult(RESULT_OK);
        finish();
        track.trackUserAction("Open_Designer_Card", ObjectInfo.create(app).putAction("申请成为设计师"));
    }

    @Override
    public void setSubmitState(boolean enable) {
        // Enabling also swaps the background and text colour, so the button's look always matches
        // its enabled state.
        if (enable) {
            submitBtn.setEnabled(true);
            submitBtn.setBackgroundResource(R.drawable.bg_btn_designer_submit);
            submitBtn.setTextColor(getResources().getColor(R.color.color_upload_submit));
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackgroundResource(R.drawable.bg_cancel_light_gray);
            submitBtn.setTextColor(getResources().getColor(R.color.sliver_gray));
        }
    }

    @Override
    public boolean showRemoteFee() {
        // Reports the visibility rule that refreshFee applies, so the presenter can tell whether a
        // remote fee is expected.
        return remotefeeview.getVisibility() == View.VISIBLE;
    }

    // onClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.item_add_avatar:
                presenter.setAvatar();
                // Clearing the nickname's focus fires its blur handler, which formats or flags the
                // nickname before another screen opens. The other row cases below do the same.
                nickNameEdit.clearFocus();
                track.trackButton("set_avatar");
                break;
            case R.id.item_nickname:
                //昵称不合规时可进行修改
                if (!Util.isNickName(nickname)) {
                    nicknameview.setBackgroundColor(getResources().getColor(R.color.white));
                    errorInputText.setVisibility(View.GONE);
                    nickNameEdit.setVisibility(View.VISIBLE);
                    nickNameEdit.requestFocus();
                }
                break;
            case R.id.item_city:
                presenter.setCity();
                nickNameEdit.clearFocus();
                track.trackButton("set_city");
                break;
            case R.id.item_serviceable_city:
                presenter.setServeCity();
                nickNameEdit.clearFocus();
                track.trackButton("set_serve_city");
                break;
            case R.id.item_idea:
                presenter.setIdea();
                nickNameEdit.clearFocus();
                track.trackButton("set_design_idea");
                break;
            case R.id.item_introduction:
                presenter.setIntroduction();
                nickNameEdit.clearFocus();
                track.trackButton("set_own_introduction");
                break;
            case R.id.tv_rule:
                presenter.navigateToAgreement();
                nickNameEdit.clearFocus();
                track.trackButton("user_protocol");
                break;
            case R.id.submit_btn:
                // Submitting hands everything to the presenter, which reads the form through the
                // getters.
                presenter.uploadInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter without any filtering by request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    private void setTextViewSatus(View item, String text) {
        TextView txtRight = (TextView) item.findViewById(R.id.item_txt_right);
        // Null, empty, or a value that trims to "0" (such as " 0 ") all count as not filled and
        // show the not_filled label.
        if (text == null || text.length() == 0 || text.trim().equals("0")) {
            txtRight.setText(R.string.not_filled);
        } else {
            // Once a value is shown, the content layout stays visible and the right-hand label
            // stays hidden. A later empty value only changes the label's text.
            LinearLayout containerLayout = (LinearLayout) item.findViewById(R.id.content_layout);
            TextView content = (TextView) item.findViewById(R.id.item_txt_content);
            containerLayout.setVisibility(View.VISIBLE);
            txtRight.setVisibility(View.GONE);
            String show;
            if ((item == cityview || item == serviceableview)) {
                // City texts are cut to six characters: "ABCDEFGH" shows as "ABCDEF...".
                if (text.length() > 6) {
                    show = text.substring(0, 6) + "...";
                } else {
                    show = text;
                }
            } else {
                show = text;
            }
            // The idea and introduction rows show only the has_filled label, never the text
            // itself.
            content.setText(item == ideaview || item == descriptionview ? getString(R.string.has_filled) : show);
        }
    }


    /**
     * Backs the photo grid with a list of local file paths plus an optional trailing add tile. The
     * grid shows at most three tiles.
     */
    private static class PhotoAdapter extends AbsAdapter<String> implements View.OnClickListener {

        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private IBedesignerPresenter presenter;
        private int width = 0;

        public PhotoAdapter(Context context, IBedesignerPresenter presenter) {
            super(context);
            this.presenter = presenter;
            // Tile size is the device width minus a padding dimension, divided by 5. For example,
            // 1080 minus 150 gives 930 / 5 = 186 pixels.
            width = (int) (Util.getDeviceWidth(context) - context.getResources().getDimension(R.dimen.padding_50)) / 5;
        }

        @Override
        public String getItem(int position) {
            // Positions past the real list return "", which getView draws as the add tile.
            return position >= super.getCount() ? "" : super.getItem(position);
        }

        @Override
        public int getCount() {
            // With 0 or 1 photos there is one extra tile for adding (counts 1 and 2). From 2
            // photos on the count is fixed at 3, so 2 photos plus the add tile fill the grid, and
            // with 3 or more only the first three photos show, with no add tile.
            return super.getCount() < 2 ? super.getCount() + 1 : 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_image_with_del, null);
                mViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
                mViewHolder.iv.setOnClickListener(this);
                mViewHolder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
                mViewHolder.ivDel.setOnClickListener(this);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Views are recycled, so the position tags are reset on every bind. onClick reads
            // these tags to know which tile was tapped.
            mViewHolder.iv.setTag(position);
            mViewHolder.ivDel.setTag(position);

            Util.resetViewSize(mViewHolder.iv, width, width);

            String path = getItem(position);

            // A real path shows a cropped photo with its delete badge visible.
            if (!TextUtils.isEmpty(path)) {
                mViewHolder.ivDel.setVisibility(View.VISIBLE);
                mViewHolder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage("file://" + path, mViewHolder.iv, MainApplication.getInstance().getDefaultLoadImageOptions());
            } else {
                // An empty path is the add tile: the delete badge is hidden and a stretched
                // placeholder drawable is shown.
                mViewHolder.ivDel.setVisibility(View.GONE);
                mViewHolder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageLoader.displayImage("drawable://2130837810", mViewHolder.iv, MainApplication.getInstance().getDefaultAddImageOptions());
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Views without a position tag are ignored.
            if (v.getTag() == null) {
                return;
            }

            int position = (Integer) v.getTag();
            // Any tap on the add tile asks the presenter for pictures. On a photo tile, only the
            // delete badge acts and the image itself does nothing.
            if (position >= super.getCount()) {
                presenter.setPics();
            } else {
                switch (v.getId()) {
                    case R.id.iv_del:
                        // Removing shifts later photos down one position. notifyDataSetChanged
                        // rebinds the tiles, so their tags match again.
                        list.remove(position);
                        notifyDataSetChanged();
                        break;
                }
            }
        }

        /**
         * Caches the two image views per recycled tile so getView skips repeated lookups.
         */
        private static class ViewHolder {
            ImageView iv;
            ImageView ivDel;
        }
    }
}
