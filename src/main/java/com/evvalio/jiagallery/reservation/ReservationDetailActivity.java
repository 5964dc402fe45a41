/*
 * Shows the details of one reservation. The activity works out a detail id from its launch intent,
 * builds its screen, registers itself as the view of a ReservationDetailPresenter and asks it to
 * load the detail. The presenter reads request data back through getJson, getOrderJson,
 * getDetailId and getDesignerId. It pushes results in through setReservationDetail, which picks a
 * stub layout from the payment flag and bid status code, inflates it once and fills the cached
 * views. Values kept from the latest result are reused by the click handlers for calling the
 * designer, confirming or cancelling the bid, and prefilling a new reservation form.
 */
package com.evvalio.jiagallery.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.domain.reservate.IReservationDetailPresenter;
import com.selsavex.android.domain.reservate.ReservationDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationDetailActivity extends BaseActivity implements View.OnClickListener,
        IReservationDetailPresenter.ReservationDetailView {
    private IReservationDetailPresenter presenter;
    private View headLay, reminderLay, stubView, viewContainer;
    private TextView reservStatu, cityText, budgetText, areaText, nameText, phoneText, subTitle, titleText;
    private TextView timeText;
    private ViewStub viewStub;
    /**
     * These values are copied from the latest result so later handlers can use them: seqNum feeds
     * getOrderJson, designerPhone feeds call(), and nickName, city, area, budget and time become
     * extras in findNewDesigner.
     */
    private String detailId, designerId, seqNum,nickName,city,area,budget,time,designerPhone;
    private Designer designer;
    private ArrayList<String> statusList = null;
    private static final String PENDING_STATUS = "PENDINGREVIEW";//待审核
    /**
     * A status is matched against this value with contains(), so combined values such as
     * "PASS,WAITING" also count as passing, while PENDING_STATUS is matched only by exact
     * equality.
     */
    private static final String PASS_STATUS = "PASS";//通过
    /**
     * Intent extra holding a JSON push payload whose detail_id field names the reservation.
     */
    private static final String DATA = "data";
    private View bottomView, bottomView1, bottomTipLay;
    /**
     * Preferred intent extra for the detail id; intData checks it before the push payload and the
     * path extra.
     */
    public static final String EXTRA_DETAIL_ID = "extra_detail_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intData();
        setContentView(R.layout.activity_reservation_detail);
        // Views must be cached before the presenter is asked for data, because
        // setReservationDetail writes straight into these fields.
        initViews();
        presenter = new ReservationDetailPresenter();
        presenter.setView(this);
        presenter.getReservationDetail();
    }

    /**
     * Sets detailId from the first non-empty source: the explicit extra, then the JSON "data"
     * extra, then the "path" extra. If none is present, or the JSON fails to parse, detailId stays
     * null and getJson leaves it out.
     */
    private void intData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DETAIL_ID))) {
            detailId = getIntent().getStringExtra(EXTRA_DETAIL_ID);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(DATA))) {
            String pushMsg = getIntent().getStringExtra(DATA);
            try {
                JSONObject jsonObject = new JSONObject(pushMsg);
                // optString returns an empty string when detail_id is missing, so detailId can be
                // empty rather than null here.
                detailId = jsonObject.optString("detail_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            // Every slash is removed, not just the leading one: "/123/" becomes "123".
            detailId = getIntent().getStringExtra("path").replace("/", "");
        }
        statusList = new ArrayList<String>();
        statusList.add(PENDING_STATUS);
        statusList.add("PASS,DESIGNATED");
        statusList.add("PASS,WAITING");
        statusList.add("PASS,ORGANIZATION");
        statusList.add("DUPLICATED");
        statusList.add("WAIT,ALIPAY");
    }

    private void initViews() {
        viewContainer = getView(R.id.view_container);
        headLay = getView(R.id.head_layout);
        reminderLay = getView(R.id.reminder_layout);
        viewStub = (ViewStub) getView(R.id.view_stub);
        findViewById(R.id.btn_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setTextColor(getResources().getColor(R.color.black_3333));

        reservStatu = (TextView) findViewById(R.id.reservation_statu);
        // Builds the icon from an icon-font glyph, tinted light grey at the 13-size text
        // dimension; the same glyph is rebuilt in orange for the bottom tip.
        TypefaceDrawable leftDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.light_grey), "\ue810", getResources().getDimension(R.dimen.text_size_13)));

        ImageView leftImageView = (ImageView) getView(R.id.icon_left);
        leftImageView.setImageDrawable(leftDrawable);
        subTitle = (TextView) getView(R.id.sub_title);
        //城市
        MenuItem cityMenuItem = (MenuItem) getView(R.id.tv_city);
        // Clears any compound drawables on each MenuItem label; only the right-hand text view is
        // kept for later updates.
        cityMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        cityText = cityMenuItem.getRightView();
        //装修预算
        MenuItem budgetMenuItem = (MenuItem) getView(R.id.tv_budget);
        // Square brackets in the string resource are swapped for parentheses before HTML parsing,
        // so "Budget[x]" is shown as "Budget(x)".
        budgetMenuItem.getLeftView().setText(Html.fromHtml(getString(R.string.decoration_budget).replace("[", "(").replace("]", ")")));
        budgetMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        budgetText = budgetMenuItem.getRightView();
        //房屋面积
        MenuItem houseAreaMenuItem = (MenuItem) getView(R.id.tv_house_area);
        houseAreaMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        areaText = houseAreaMenuItem.getRightView();
        //装修时间
        MenuItem timeMenuItem = (MenuItem) getView(R.id.tv_decoration_time);
        timeMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        timeText = timeMenuItem.getRightView();
        //用户昵称
        MenuItem nickNameMenuItem = (MenuItem) getView(R.id.tv_nickname);
        nickNameMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nameText = nickNameMenuItem.getRightView();
        //电话
        MenuItem phoneMenuItem = (MenuItem) getView(R.id.tv_phone);
        phoneMenuItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        phoneText = phoneMenuItem.getRightView();
        //底部提示
        leftDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6d), "\ue810", getResources().getDimension(R.dimen.text_size_11)));
        ImageView leftImageViewBottom = (ImageView) getView(R.id.icon_left_bottom);
        leftImageViewBottom.setImageDrawable(leftDrawable);
        bottomTipLay = getView(R.id.bottom_tip_lay);
        bottomView = getView(R.id.bottom_view);
        bottomView1 = getView(R.id.bottom_view1);
        TextView findOtherDesigner = (TextView) getView(R.id.find_other_designer);
        // Only the fixed buttons get listeners here; the designer phone view is inside the stub
        // layout and gets its listener in initStubView after inflation.
        TextView btnCannelBid = (TextView) getView(R.id.tv_cancel_bid);
        TextView btnConfirmBid = (TextView) getView(R.id.tv_confirm_bid);
        findOtherDesigner.setOnClickListener(this);
        btnCannelBid.setOnClickListener(this);
        btnConfirmBid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.find_other_designer:
                presenter.findNewDesigner();
                break;
            // This id exists only in the two stub layouts that show the designer phone, so this
            // case fires only after one of them has been inflated.
            case R.id.tv_designer_phone:
                call();
                break;
            case R.id.tv_cancel_bid:
                // Only the positive button acts; the negative listener is null, so declining just
                // closes the dialog.
                DialogUtils.TwoButtonShowMessageDialog(this, "", getResources().getString(R.string.user_cancelbid_tip)
                        , getResources().getString(R.string.yes), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.CancelBid();

                    }
                }, null, false);
                break;
            case R.id.tv_confirm_bid:
                // Asks for confirmation, then lets the presenter confirm the bid.
                DialogUtils.TwoButtonShowMessageDialog(this, "", getResources().getString(R.string.user_confirmbid_tip)
                        , getResources().getString(R.string.yes), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                presenter.ConfirmBid();
                            }
                        }, null, false);

            default:
                break;
        }

    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    /**
     * Builds the detail request body from user_id and detail_id, leaving out each key whose value
     * is null or empty.
     */
    @Override
    public String getJson() {
        HashMap<String, String> parms = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId_2()))
            parms.put("user_id", getUserId_2());
        if (!TextUtils.isEmpty(detailId))
            parms.put("detail_id", detailId);
        return Util.objectToJson(parms);
    }

    /**
     * The same id is sent under bid_id here, together with the payment sequence number from the
     * latest result. Before setReservationDetail has run, seqNum is null and that key is left out.
     */
    @Override
    public String getOrderJson() {
        HashMap<String, String> parms = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId_2()))
            parms.put("user_id", getUserId_2());
        if (!TextUtils.isEmpty(detailId))
            parms.put("bid_id", detailId);
        if (!TextUtils.isEmpty(seqNum))
            parms.put("alipay_sequence_number", seqNum);
        return Util.objectToJson(parms);
    }

    @Override
    public String getDetailId() {
        return detailId;
    }

    /**
     * Returns an empty string instead of null so the presenter always gets a usable string.
     */
    @Override
    public String getDesignerId() {
        if (TextUtils.isEmpty(designerId))
            return "";
        else
            return designerId;
    }

    @Override
    public void setReservationDetail(ReservationDetailResult reservationDetailResult) {
        // Resets the bottom padding first, so padding added for status 1 on an earlier result does
        // not carry over; initStubView may set it again.
        viewContainer.setPadding(0, 0, 0, 0);
        if (reservationDetailResult != null) {
            // Zero means no stub layout. Status 0 and any code outside 1–4 on an unpaid
            // reservation keep it at zero.
            int contentLayoutId = 0;
            seqNum = reservationDetailResult.alipaySeqNum;
            // The paid flag takes priority over the status code: any paid reservation uses the fee
            // layout.
            if (reservationDetailResult.alipayBid) {//已支付
                contentLayoutId = R.layout.layout_reservation_with_fee;
            } else {//未支付
                int statuCode = reservationDetailResult.bidStatusCode;
                switch (statuCode) {
                    case 0://等待客服分配
                        break;
                    case 1://等待指定设计师接单
                        contentLayoutId = R.layout.layout_usericon_with_name;
                        break;
                    case 2://自选设计师待支付
                    case 3://等待选标
                        contentLayoutId = R.layout.layout_userinfo_with_designfee;
                        break;
                    case 4://超过时间预约失败
                        contentLayoutId = R.layout.layout_usericon_with_name;
                        break;
                }
            }
            designer = reservationDetailResult.designatedDesigner;
            if (designer != null) {
                designerPhone = designer.getPhone();
            }
            // A ViewStub can be inflated only once, so a later result that maps to a different
            // layout still fills the stub view inflated first.
            if (contentLayoutId > 0 && viewStub != null && stubView == null) {
                viewStub.setLayoutResource(contentLayoutId);
                stubView = viewStub.inflate();
            }
            // Runs even when no layout was chosen; it then touches the stub only if one was
            // inflated earlier.
            initStubView(reservationDetailResult, contentLayoutId);
        }
        // For a null result, only the padding reset above has taken effect.
        if (reservationDetailResult == null) {
            return;
        }
        // An empty tips message hides the reminder row, but its text is still set, to empty.
        String statu = reservationDetailResult.tipsMsg;
        if (TextUtils.isEmpty(statu)) {
            reminderLay.setVisibility(View.GONE);
        } else {
            reminderLay.setVisibility(View.VISIBLE);
        }
        reservStatu.setText(statu);
        if (!TextUtils.isEmpty(reservationDetailResult.tipsTitle)) {
            titleText.setText(reservationDetailResult.tipsTitle);
        } else {
            titleText.setText(getString(R.string.waiting_for_service));
        }
        if (!TextUtils.isEmpty(reservationDetailResult.nickName)) {
            nickName = reservationDetailResult.nickName;
            nameText.setText(reservationDetailResult.nickName);
        }
        if (!TextUtils.isEmpty(reservationDetailResult.phone)) {
            phoneText.setText(reservationDetailResult.phone);
        }
        // Exact "PENDINGREVIEW" selects the processing prompt. Any status containing "PASS", and
        // every other non-empty value such as "DUPLICATED", selects the success prompt.
        if (!TextUtils.isEmpty(reservationDetailResult.status)) {
            if (reservationDetailResult.status.contains(PASS_STATUS)) {
                setSuccessPrompt();
            } else if (reservationDetailResult.status.equals(PENDING_STATUS)) {
                setProcessingPrompt();
            } else {
                setSuccessPrompt();
            }
        }
        if (!TextUtils.isEmpty(reservationDetailResult.city)) {
            city = reservationDetailResult.city;
        }
        if (!TextUtils.isEmpty(reservationDetailResult.area)) {
            // The square-metre sign is removed before parsing. "85㎡" shows as "85㎡". "0" or a
            // negative value shows the not-filled text, and so does "abc" through the caught parse
            // exception. The stripped value is still kept in area for the new-reservation extras.
            area = reservationDetailResult.area.replace("㎡", "");
            try {
                if (Float.parseFloat(area) <= 0) {
                    setContent(areaText, getResources().getString(R.string.no_fill_in));
                } else {
                    setContent(areaText, area + "㎡");
                }
            } catch (Exception e) {
                setContent(areaText, getResources().getString(R.string.no_fill_in));
            }
        } else {
            setContent(areaText, getResources().getString(R.string.no_fill_in));
        }
        if (!TextUtils.isEmpty(reservationDetailResult.budge)) {
            budget = reservationDetailResult.budge;
        }
        if (!TextUtils.isEmpty(reservationDetailResult.decorationTime)) {
            time = reservationDetailResult.decorationTime;
        }

        // These calls overwrite the texts set above and show the placeholder in grey for any empty
        // value.
        setContent(timeText, reservationDetailResult.decorationTime);
        setContent(cityText, reservationDetailResult.city);
        setContent(budgetText, reservationDetailResult.budge);
        setContent(phoneText, reservationDetailResult.phone);
        setContent(nameText, reservationDetailResult.nickName);
        MenuItem budgetMenuItem = (MenuItem) getView(R.id.tv_budget);
        // The budget row is hidden once the reservation is paid.
        if (reservationDetailResult.alipayBid) {//已经支付
            budgetMenuItem.setVisibility(View.GONE);
        } else {
            budgetMenuItem.setVisibility(View.VISIBLE);
        }

        TextView bottomLayoutTip = (TextView) getView(R.id.bottom_tip);
        String bottomTip = reservationDetailResult.bottomMsg;
        // The tip row is hidden when the message is empty; its text is set either way.
        if (!TextUtils.isEmpty(bottomTip)) {
            bottomTipLay.setVisibility(View.VISIBLE);

        } else {
            bottomTipLay.setVisibility(View.GONE);
        }
        bottomLayoutTip.setText(bottomTip);
    }


    /**
     * Fills the inflated stub for the chosen layout, changes alpha and visibility by status code,
     * and finally sets the stub's bottom padding, converting the dp value kept in padding to
     * pixels.
     */
    private void initStubView(ReservationDetailResult reservationDetailResult, int layoutId) {
        // Padding in dp: 21 for the design-fee and icon-with-name layouts, and 0 for the fee
        // layout or when no layout was chosen.
        int padding = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TextView stubNickNameText = null;
        JiaSimpleDraweeView authorImg = null;
        if (stubView != null) {
            authorImg = (JiaSimpleDraweeView) stubView.findViewById(R.id.user_avatar);
            stubNickNameText = (TextView) stubView.findViewById(R.id.user_name);
            if (designer != null) {
                // All three stub layouts are read for the same avatar and name ids, filled from
                // the designated designer when one is present.
                authorImg.setImageUrl(designer.getPhoto());
                stubNickNameText.setText(designer.getAccountName());
            }
            authorImg.setOnClickListener(this);
        }
        switch (layoutId) {
            case R.layout.layout_userinfo_with_designfee:
                if (stubView != null) {
                    TextView designFeeText = (TextView) stubView.findViewById(R.id.tv_design_fee);
                    TextView designerPhoneText = (TextView) stubView.findViewById(R.id.tv_designer_phone);
                    // A green icon-font glyph placed as the left compound drawable of the phone
                    // text.
                    TypefaceDrawable rightDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.green_a2d007), "\ue80d", getResources().getDimension(R.dimen.text_size_13)));
                    designerPhoneText.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
                    if (designer != null) {
                        // Prefixes "¥" to the formatted design fee range of the designer.
                        designFeeText.setText("¥" + getString(R.string.unit_fee_format1, designer.getDesignFeeRange()));
                        designerPhoneText.setText(designer.getPhone());
                        designerPhoneText.setOnClickListener(this);
                    }
                }
                bottomView.setVisibility(View.VISIBLE);
                padding = 21;
                break;
            case R.layout.layout_reservation_with_fee:
                if (stubView != null) {
                    MenuItem reservationFeeText = (MenuItem) stubView.findViewById(R.id.tv_resveration_fee);
                    MenuItem reservationIdText = (MenuItem) stubView.findViewById(R.id.tv_resveration_id);
                    MenuItem reservationTimeText = (MenuItem) stubView.findViewById(R.id.tv_resveration_time);
                    TypefaceDrawable rightDrawable1 = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.green_a2d007), "\ue80d", getResources().getDimension(R.dimen.text_size_13)));
                    TextView designerPhoneText1 = (TextView) stubView.findViewById(R.id.tv_designer_phone);
                    designerPhoneText1.setCompoundDrawablesWithIntrinsicBounds(rightDrawable1, null, null, null);
                    if (designer != null) {
                        designerPhoneText1.setText(designer.getPhone());
                        designerPhoneText1.setOnClickListener(this);
                    }
                    // The fee is rounded to one decimal with half-down rounding and printed as a
                    // double: 12.25 becomes "¥ 12.2" and 20 becomes "¥ 20.0".
                    double payMoney = reservationDetailResult.alipayFee;
                    BigDecimal b = new BigDecimal(payMoney);
                    double payMoneyForShow = b.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                    reservationFeeText.getRightView().setText("¥ " + payMoneyForShow);
                    reservationIdText.getRightView().setText(reservationDetailResult.alipaySeqNum);
                    // Replaces "T" with a space and dashes with dots, then keeps the first 16
                    // characters. For a value in the form yyyy-MM-ddTHH:mm:ss this keeps the time
                    // down to the minute, giving yyyy.MM.dd HH:mm.
                    String time = reservationDetailResult.bidTime;
                    if (time != null) {
                        time = time.replace("T", " ").replace("-", ".");
                        if (time.length() > 16) {
                            time = time.substring(0, 16);
                        }
                    }
                    String showtime = time;
                    reservationTimeText.getRightView().setText(showtime);
                }
                // Status 1 on a paid reservation shows bottomView1 and adds padding_50 below the
                // container; any other code hides it and clears the padding.
                if (reservationDetailResult.bidStatusCode == 1) {//待指定服务接单
                    bottomView1.setVisibility(View.VISIBLE);
                    viewContainer.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_50));
                } else {
                    bottomView1.setVisibility(View.GONE);
                    viewContainer.setPadding(0, 0, 0, 0);
                }
                // Status codes 3 and 4 dim the designer's avatar and name to 30% opacity.
                if (reservationDetailResult.bidStatusCode > 2) {
                    authorImg.setAlpha(0.3f);
                    stubNickNameText.setAlpha(0.3f);
                }
                break;
            case R.layout.layout_usericon_with_name:
                // On this layout only status 4 is dimmed; status 1 keeps full opacity.
                if (reservationDetailResult.bidStatusCode == 4) {//预约失败
                    authorImg.setAlpha(0.3f);
                    stubNickNameText.setAlpha(0.3f);
                }
                bottomView.setVisibility(View.GONE);
                padding = 21;
                break;
            default:
                break;

        }

        if (stubView != null) {

            // Converts dp to pixels for the current screen: 21 dp at density 2.0 gives 42 px.
            stubView.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, dm));
        }
    }

    /**
     * Non-empty content is shown in dark text; null or empty content shows the not-filled string
     * in grey.
     */
    private void setContent(TextView view, String content) {
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
            view.setTextColor(ContextCompat.getColor(this, R.color.black_3333));
        } else {
            view.setText(R.string.no_fill_in);
            view.setTextColor(ContextCompat.getColor(this, R.color.gray_99_99));
        }
    }

    @Override
    public void setSuccessPrompt() {
    }

    @Override
    public void setProcessingPrompt() {
    }

    /**
     * Called by the presenter. When the dialog's listener fires, the fill-in form opens with the
     * cached values as extras, and null or empty ones are left out. Area is passed without its
     * unit sign.
     */
    @Override
    public void findNewDesigner() {
        DialogUtils.RecommendNewDesignerDialog(ReservationDetailActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转填写预约信息界面
                Intent intent = ReservationFillInActivity.getStartIntent(ReservationDetailActivity.this);
                if (!TextUtils.isEmpty(nickName))
                    intent.putExtra("extra_nick_name", nickName);
                if (!TextUtils.isEmpty(city))
                    intent.putExtra("extra_city", city);
                if (!TextUtils.isEmpty(area))
                    intent.putExtra("extra_area", area);
                if (!TextUtils.isEmpty(budget))
                    intent.putExtra("extra_budget", budget);
                if (!TextUtils.isEmpty(time))
                    intent.putExtra("extra_time", time);
                startActivity(intent);
            }
        });
    }
    @Override
    public void call() {
        // Dials the phone of the designated designer from the latest result; it is null if no
        // designer has been received yet.
        Util.dialNumber(designerPhone,this);
    }

    @Override
    public void showFailedToast() {

    }
    @Override
    public void setResult() {
        // Uses the Activity overload to return RESULT_OK with extra databack set to "HasChanged"
        // to the launching screen.
        Intent intent=new Intent();
        intent.putExtra("databack","HasChanged");
        setResult(RESULT_OK,intent);
    }

    @Override
    public String getPageId() {
        // Fixed page id returned for this screen.
        return "ReservationDetail";
    }
}
