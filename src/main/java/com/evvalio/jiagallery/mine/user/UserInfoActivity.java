/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birth date, renovation
 * date, house area, house type, liked styles, city and budget. onCreate reads the cached user from
 * the application, builds the views and pickers, then asks MineInfoPresenter for the budget list
 * and the full profile. The presenter answers through the IMineInfoView callbacks, and
 * setUserInfoMationShow keeps the bean in mInformationBean and fills the rows. All row clicks go
 * to one shared ClickEvent, which opens a wheel picker or pop window or hands off to the
 * presenter, and picker choices go back to the presenter as formatted strings. Pickers that
 * preselect from the profile do nothing until mInformationBean is loaded.
 */
package com.evvalio.jiagallery.mine.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.mine.user.beans.UserInformationBean;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.DateUtil;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.StringUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPickerSex;
import com.evvalio.jiagallery.widget.DateWheelPickerUserTime;
import com.evvalio.jiagallery.widget.DateWheelPickerWillHasTime;
import com.evvalio.jiagallery.widget.HousePopWindow;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements IMineInfoView, ArrayWheelPicker.OnItemSelectedListener {
    private ScrollView mScrollView;
    private JiaSimpleDraweeView mSDVHead;
    private MenuItem mMenuHead;
    private MenuItem mMenuName;
    private MenuItem mMenuSex;
    private MenuItem mMenuBirthday;
    private MenuItem mMenuHasTime;
    private MenuItem mMenuHomeStyle;
    private MenuEditableItem mMenuArea;
    private MenuItem mMenuLikeStyle;
    private MenuItem mMenuIncity;
    private MenuItem mMenuWillPay;
    private EditText mUseArea;

    private HousePopWindow popWindowHouseType;
    private UserInfo mUserInfo;
    /**
     * Mirrors the area field's focus. initShow reads it to decide whether the area is written with
     * or without the "㎡" unit.
     */
    private boolean mEditHasFocus;

    private ArrayWheelPicker budgetPicker;
    private ArrayWheelPicker timePicker;
    /**
     * Set by setBudgetList. While it is null, budget picks in OnItemSelected are ignored.
     */
    private String[] mBudgetList;

    private MineInfoPresenter mPresenter;
    private View mVBack;
    private DateWheelPickerWillHasTime mPickerWillHasTime;
    private DateWheelPickerUserTime mPickerUserTime;
    private KeyboardStatusDetector mKeyboardStatusDetector;
    private DateWheelPickerSex mPickerSex;
    /**
     * Updated by the keyboard detector. While it is true, any click first hides the keyboard.
     */
    private boolean mKeyboardVisible;

    /**
     * Built from the profile's favourite-style string and returned by getStyleList. It is null
     * when the profile has no styles.
     */
    private ArrayList<StyleSelectActivity.Item> mStyleSelectItems;
    private ClickEvent mClickEvent;
    private UserInformationBean mInformationBean;
    /**
     * Starting wheel positions for the house-type picker, with every wheel at 1.
     */
    private int[] houseTypePosition = {1, 1, 1, 1};
    /**
     * Latest raw text of the area field from onTextChanged, which may still carry the "㎡" unit. It
     * is sent to the presenter when focus leaves.
     */
    private String mAreaValue = "";

    /**
     * The init calls run in this order because initListener attaches listeners to pickers and
     * views that initView and initPickers create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached user, read first because both presenter requests below need its user_id.
        mUserInfo = MainApplication.getInstance().getUserInfo();
        setContentView(R.layout.activity_user_info);

        mPresenter = new MineInfoPresenter(this);
        initView();
        initPickers();
        // With a null bean, initShow changes nothing. Real values arrive later through
        // setUserInfoMationShow.
        initShow(null);
        initListener();
        mPresenter.getBudgetList(mUserInfo.user_id);
        mPresenter.getUserInformation(mUserInfo.user_id);

        // 编辑时去掉单位，失去焦点时补上单位并提交面积
        mUseArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEditHasFocus = hasFocus;
                String areaText = mUseArea.getText().toString().trim();

                // Empty text sends an empty area right away, whether focus is gained or lost, and
                // skips the unit handling below.
                if (areaText.equals("")) {
                    mPresenter.setArea(areaText.replace("㎡", ""));
                    return;
                }
                if (mEditHasFocus && areaText.contains("㎡")) {
                    mUseArea.setText(areaText.replace("㎡", ""));
                }
                // Worked example: the user types "120" and leaves the field. setText("120㎡") fires
                // onTextChanged, so mAreaValue becomes "120㎡", and the branch below strips the
                // unit and sends "120". If the text already has the unit when focus leaves,
                // nothing is sent.
                if (!mEditHasFocus && !areaText.contains("㎡")) {
                    mUseArea.setText(areaText + "㎡");

                    if (mAreaValue != null && mAreaValue.contains("㎡")) {
                        mPresenter.setArea(mAreaValue.replace("㎡", ""));
                    } else {
                        mPresenter.setArea(mAreaValue);
                    }
                }
            }
        });

        mUseArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAreaValue = s.toString();
                if (mAreaValue.equals("")) {
                    return;
                }

                int area = 0;

                // Text that is not a number, such as a value that overflows int, leaves area
                // at 0, so no clamp is applied.
                try {
                    area = Integer.valueOf(mAreaValue.replace("㎡", ""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Example: typing "12345" parses to 12345, so the text becomes "9999" with the
                // cursor after its 4 characters. That setText runs this method again with 9999,
                // which does not exceed the limit, so it does not loop.
                if (area > 9999) {
                    mUseArea.setText("9999");
                    mUseArea.setSelection(4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fills every row from the profile bean and does nothing for null. Text values pass through
     * CheckValueReturnNotNull before display.
     */
    @NonNull
    private void initShow(UserInformationBean informationBean) {
        if (informationBean != null) {
            mSDVHead.setImageUrl(informationBean.getPhotoUrl());
            mMenuName.getRightView().setText(StringUtil.CheckValueReturnNotNull(informationBean.getNickName()));
            mMenuSex.getRightView().setText(StringUtil.CheckValueReturnNotNull(informationBean.getSex()) + "");
            mMenuBirthday.getRightView().setText(StringUtil.CheckValueReturnNotNull(informationBean.getBirthDate()) + "");
            mMenuHasTime.getRightView().setText(StringUtil.CheckValueReturnNotNull(informationBean.getDecorateDate()) + "");

            // A missing area, or the literal text "null", is treated as empty.
            if (informationBean.getHouseArea() == null || "null".equals(informationBean.getHouseArea())) {
                informationBean.setHouseArea("");
            }
            // While editing, the area is shown as received. Otherwise any unit is stripped and one
            // is appended, so both "85" and "85㎡" show as "85㎡", and an empty area leaves the
            // field as it is. The cursor length is read from mMenuArea's right view, which is
            // mUseArea itself.
            if (mEditHasFocus) {
                mUseArea.setText(StringUtil.CheckValueReturnNotNull(informationBean.getHouseArea()) + "");
                mUseArea.setSelection(mMenuArea.getRightView().getText().toString().trim().length());
            } else {
                if (!"".equals(informationBean.getHouseArea())) {
                    mUseArea.setText(StringUtil.CheckValueReturnNotNull(informationBean.getHouseArea().replace("㎡", "")) + "㎡");
                    mUseArea.setSelection(mMenuArea.getRightView().getText().toString().trim().length());
                }
            }

            mStyleSelectItems = dealStyleLike(informationBean.getFavouriteStyle());
            if (informationBean.getFavouriteStyle() != null) {
                // Space-separated styles are shown joined with "、".
                mMenuLikeStyle.getRightView().setText("" + StringUtil.CheckValueReturnNotNull(informationBean.getFavouriteStyle().replaceAll(" ", "、")));
            }
            mMenuIncity.getRightView().setText("" + StringUtil.CheckValueReturnNotNull(informationBean.getCity()));
            if (informationBean.getDecorateBudget() != null) {
                // Spaces are removed from the budget and house type before display.
                mMenuWillPay.getRightView().setText("" + StringUtil.CheckValueReturnNotNull(informationBean.getDecorateBudget().replace(" ", "")));
            }
            if (informationBean.getHouseType() != null) {
                mMenuHomeStyle.getRightView().setText("" + StringUtil.CheckValueReturnNotNull(informationBean.getHouseType().replace(" ", "")));
            }
        }
    }

    /**
     * Splits on "、" first and falls back to spaces when that yields only one piece. For example,
     * "A、B" gives two items, "A B" gives one piece and then two after the space split, and "A"
     * gives one item. Each item's index is its position in the perfer_style array, or -1 when the
     * name is not in it. Returns null for null or empty input.
     */
    public ArrayList<StyleSelectActivity.Item> dealStyleLike(String data) {
        if (data == null || "".equals(data)) return null;
        ArrayList<StyleSelectActivity.Item> itemList = new ArrayList<>(3);
        List<String> styleArray = Arrays.asList(getResources().getStringArray(R.array.perfer_style));
        List<String> values = Arrays.asList(data.split("\\、"));
        if (values.size() == 1)
            values = Arrays.asList(data.split(" "));

        for (int i = 0; i < values.size(); i++) {
            int index = styleArray.indexOf(values.get(i));
            StyleSelectActivity.Item item = new StyleSelectActivity.Item(index);
            item.setTitle(values.get(i));
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // One ClickEvent instance serves every clickable row and bar, and it tells them apart by
        // view id.
        mClickEvent = new ClickEvent();
        findViewById(R.id.top_bar).setOnClickListener(mClickEvent);
        findViewById(R.id.outside).setOnClickListener(mClickEvent);
        mVBack.setOnClickListener(mClickEvent);
        mMenuHead.setOnClickListener(mClickEvent);
        mMenuName.setOnClickListener(mClickEvent);
        mMenuSex.setOnClickListener(mClickEvent);
        mMenuBirthday.setOnClickListener(mClickEvent);
        mMenuHasTime.setOnClickListener(mClickEvent);
        mMenuArea.setOnClickListener(mClickEvent);
        mMenuLikeStyle.setOnClickListener(mClickEvent);
        mMenuIncity.setOnClickListener(mClickEvent);
        mMenuWillPay.setOnClickListener(mClickEvent);
        mMenuHomeStyle.setOnClickListener(mClickEvent);
        // The area field gets a Done action and a numeric keyboard.
        mUseArea.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mUseArea.setInputType(InputType.TYPE_CLASS_NUMBER);

        mPickerUserTime.setItemSelectedListener(new DateWheelPickerUserTime.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(int year, int month) {
                // The month is not zero-padded, so year 1990 and month 3 become "1990年3月".
                mPresenter.setBrithday(year + "年" + month + "月");
            }
        });
        mPickerWillHasTime.setItemSelectedListener(new DateWheelPickerWillHasTime.OnItemSelectedListener() {

            @Override
            public void OnItemSelected(int year, int month) {
                // The year values -1 and -2 stand for the two status choices and are sent as
                // status strings instead of a date.
                if (-1 == year) {
                    mPresenter.setDecorateDate("正在装修中");
                } else if (-2 == year) {
                    mPresenter.setDecorateDate("已经装修完");
                } else {
                    mPresenter.setDecorateDate(year + "年" + month + "月");
                }
            }
        });
        mPickerSex.setItemSexSelectedListener(new DateWheelPickerSex.OnItemSexSelectedListener() {

            @Override
            public void OnItemSelected(String sex) {
                // Shows progress once the new sex has been passed to the presenter.
                mPresenter.setSex(sex);
                showProgress();
            }
        });

        // When the keyboard hides, the area field loses focus, and its focus listener then sends
        // the area.
        mKeyboardStatusDetector = new KeyboardStatusDetector();
        mKeyboardStatusDetector.registerView(mUseArea);
        mKeyboardStatusDetector.setVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                mKeyboardVisible = keyboardVisible;
                if (!mKeyboardVisible) {
                    mUseArea.clearFocus();
                }
            }
        });
    }

    /**
     * Shows a value in the area field with the unit appended, for example "90" becomes "90㎡".
     */
    public void setArea(String value) {
        mUseArea.setText(value + "㎡");
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.top_bar_title);
        textView.setText(R.string.userinfo);

        mVBack = findViewById(R.id.back_in_top_bar);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mSDVHead = (JiaSimpleDraweeView) findViewById(R.id.img_head);
        mMenuHead = (MenuItem) findViewById(R.id.tv_head);
        mMenuName = (MenuItem) findViewById(R.id.tv_name);
        mMenuSex = (MenuItem) findViewById(R.id.tv_sex);
        mMenuBirthday = (MenuItem) findViewById(R.id.tv_birtyday);
        mMenuHasTime = (MenuItem) findViewById(R.id.tv_hastime);
        mMenuArea = (MenuEditableItem) findViewById(R.id.tv_homearea);
        // The editable row's right view is the area input that the focus and text listeners work
        // on.
        mUseArea = mMenuArea.getRightView();
        mMenuLikeStyle = (MenuItem) findViewById(R.id.tv_likestyle);
        mMenuIncity = (MenuItem) findViewById(R.id.tv_incity);
        mMenuWillPay = (MenuItem) findViewById(R.id.tv_willpay);
        mMenuHomeStyle = (MenuItem) findViewById(R.id.tv_homestyle);

        mPickerWillHasTime = new DateWheelPickerWillHasTime(this);
        mPickerUserTime = new DateWheelPickerUserTime(this);
        mPickerSex = new DateWheelPickerSex(this);
        // Starts the avatar with an empty URL until the profile's photo is set in initShow.
        mSDVHead.setImageUrl("");
    }

    /**
     * 初始化选择框
     */
    private void initPickers() {
        // Both array pickers report to this activity's OnItemSelected, and the tag set here is the
        // "which" string that tells them apart.
        budgetPicker = new ArrayWheelPicker(this);
        budgetPicker.setItemSelectedListener(this);
        budgetPicker.setTag("Budget");


        timePicker = new ArrayWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setTag("Time");

        popWindowHouseType = new HousePopWindow(this);
        // The house picker joins its wheels with spaces, and onResult removes those spaces before
        // sending the house type.
        popWindowHouseType.setSeparator(" ");
        popWindowHouseType.setResultListener(new HousePopWindow.OnResultListener() {
            @Override
            public void onResult(String value) {
                mPresenter.setHouseType(value.replace(" ", ""));
            }
        });
        popWindowHouseType.setWheel(houseTypePosition);
    }

    /**
     * Does nothing until mInformationBean is loaded. The two
     * status strings have no date, so the picker keeps its previous date for them. A missing date
     * defaults to today.
     */
    private void showTime() {
        if (mInformationBean == null) {
            return;
        }
        // Dates are parsed with the "yyyy年MM月" pattern. A parse failure is only logged, and the
        // picker still opens.
        if (mInformationBean.getDecorateDate() != null) {
            if (!mInformationBean.getDecorateDate().equals("正在装修中") && !mInformationBean.getDecorateDate().equals("已经装修完")) {
                try {
                    Date date = DateUtil.ConverToDate(mInformationBean.getDecorateDate(), "yyyy年MM月");
                    mPickerWillHasTime.setDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mPickerWillHasTime.setDate(new Date());
        }
        mPickerWillHasTime.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setAvatar(String pic) {
        // The raw picture value is turned into a full URL by Util.getAvatarUrl before loading.
        mSDVHead.setImageUrl(Util.getAvatarUrl(pic));
    }

    @Override
    public void setNickname(String nickname) {
        mMenuName.getRightView().setText(nickname);
    }

    @Override
    public void setSex(String sex) {
    }

    /**
     * 展示获取到的用户信息
     */
    @Override
    public void setUserInfoMationShow(UserInformationBean bean) {
        // The bean is stored before the rows are filled, so the click handlers can use it for
        // preselection.
        mInformationBean = bean;
        initShow(bean);
    }

    /**
     * 获取用户id
     */
    @Override
    public String getUserId_2() {
        // Read from the application each time it is called, not cached in this activity.
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public void setMobile(String mobile) {

    }

    @Override
    public void setCity(String city) {
    }

    /**
     * "which" is the tag set in initPickers, and "index" points into mBudgetList for the budget
     * picker.
     */
    @Override
    public void OnItemSelected(String which, int index) {
        if (which.equals("Budget")) {
            if (mBudgetList != null) {
                String curValue = mBudgetList[index];
                mPresenter.setDecorateBudget(curValue);
                showProgress();
            }
        } else if (which.equals("Time")) {
        }
    }

    @Override
    public ArrayList<StyleSelectActivity.Item> getStyleList() {
        return mStyleSelectItems;
    }

    /**
     * 限制最大面积, 限制四位数
     */
    public boolean check(String sarea) {
        // Accepts only non-empty text whose value is at most 9999. For example, "9999" passes
        // while "10000" and "" fail.
        if (sarea.equals("")) {
            return false;
        }
        if (Integer.valueOf(sarea) > 9999) {
            return false;
        }
        return true;
    }

    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When the keyboard is up it is hidden, and the area focus is also cleared 200 ms
            // later on the field's message queue.
            if (mKeyboardVisible) {
                mKeyboardStatusDetector.hideKeyboard(UserInfoActivity.this);
                mUseArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUseArea.clearFocus();
                    }
                }, 200);
            }
            // Most cases clear the area focus first, so a pending area edit is sent through the
            // focus listener before another editor opens.
            switch (v.getId()) {
                case R.id.top_bar:
                    mUseArea.clearFocus();
                    break;
                case R.id.back_in_top_bar:
                    finish();
                    break;
                case R.id.outside:
                    mUseArea.clearFocus();
                    break;
                case R.id.tv_head:
                    mUseArea.clearFocus();
                    mPresenter.setAvatar();
                    break;
                case R.id.tv_name:
                    mUseArea.clearFocus();
                    mPresenter.setNickname(app.getUserInfo().nickname);
                    break;
                case R.id.tv_sex:
                    mUseArea.clearFocus();
                    if (mInformationBean == null) {
                        break;
                    }
                    showSexPopWindow();
                    break;
                case R.id.tv_birtyday:
                    mUseArea.clearFocus();
                    if (mInformationBean == null) {
                        break;
                    }
                    // A missing birth date, an empty one or the literal "null" is replaced in the
                    // bean with "1970年01月", so the picker opens on that month.
                    if (mInformationBean.getBirthDate() == null || mInformationBean.getBirthDate().equals("null") || "".equals(mInformationBean.getBirthDate())) {
                        mInformationBean.setBirthDate("1970年01月");
                    }
                    try {
                        Date date = DateUtil.ConverToDate(mInformationBean.getBirthDate(), "yyyy年MM月");
                        mPickerUserTime.setDate(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPickerUserTime.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.tv_hastime:
                    mUseArea.clearFocus();
                    mMenuHasTime.requestFocus();
                    showTime();
                    break;
                // Tapping the area row focuses it instead of clearing the area focus like the
                // other rows.
                case R.id.tv_homearea:
                    mMenuArea.requestFocus();
                    break;
                case R.id.tv_likestyle:
                    mUseArea.clearFocus();
                    mPresenter.setStyles();
                    break;
                case R.id.tv_incity:
                    mUseArea.clearFocus();
                    mPresenter.setCity();
                    break;
                case R.id.tv_willpay:
                    mUseArea.clearFocus();
                    if (mInformationBean == null) {
                        break;
                    }
                    budgetPicker.setCurData(mInformationBean.getDecorateBudget());
                    budgetPicker.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.tv_homestyle:
                    mUseArea.clearFocus();
                    if (mInformationBean == null) {
                        break;
                    }
                    String house = mInformationBean.getHouseType();
                    // A missing house type falls back to one of each room.
                    if (house == null || house.equals("null") || house.equals("")) {
                        house = "1室1厅1厨1卫";
                    }
                    // The unit characters are turned into spaces to match the picker's separator.
                    // For example, "3室2厅1厨2卫" becomes "3 2 1 2 " with a trailing space.
                    house = house.replace("室", " ").replace("厅", " ").replace("厨", " ").replace("卫", " ");
                    popWindowHouseType.setCurData(house);
                    popWindowHouseType.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
                    break;
            }
        }
    }

    /**
     * 性别弹出框
     */
    public void showSexPopWindow() {
        // Called from ClickEvent only after mInformationBean is checked for null, which the line
        // below depends on.
        mPickerSex.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        // The current sex is read from the loaded bean to preselect the picker.
        mPickerSex.setData(mInformationBean.getSex());
        mUseArea.clearFocus();
    }

    /**
     * 显示喜欢的风格
     */
    @Override
    public void setStyle(String styles) {
        mMenuLikeStyle.getRightView().setText(styles);
    }

    @Override
    public void setBudgetList(String[] list) {
        // Feeding the list to the budget picker also enables budget selections in OnItemSelected.
        mBudgetList = list;
        budgetPicker.setDataArrays(mBudgetList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed identifier for this page returned to BaseActivity.
        return "user_card_detail";
    }
}
