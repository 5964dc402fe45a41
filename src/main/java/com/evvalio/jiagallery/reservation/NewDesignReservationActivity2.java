/*
 * Provides a reservation form for a specific designer on top of ReservationWithDesignerActivity,
 * using the designer id as the object id. The factories, flags and onNewIntent flow match the
 * sibling form: onNewIntent clears the designer, rereads the flags and title, swaps the designer
 * panel and the source type, then rebuilds the title, the submit button and the requirement.
 * Without alipay, submit logs a tracking event and calls the presenter directly. Success then
 * reports coins, opens ReservationSuccessActivity and finishes, while the alipay path is handled
 * by the parent.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPicker;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

public class NewDesignReservationActivity2 extends ReservationWithDesignerActivity
    implements View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener,
        DateWheelPicker.OnItemSelectedListener {

  public static final String EXTRA_OPEN_ALIPAY = "extra_open_alipay";
  public static final String EXTRA_CANCHANGE_DESIGNER = "extra_canchange_designer";
  private View alipayView;
  private TextView tvRight;

  /**
   * The parent's object id is the designer id, which onNewIntent can replace.
   */
  @Override
  protected String getObjectId() {
    return designerId;
  }

  /**
   * Base factory that every other factory builds on. An empty designer id hides the designer panel
   * in onNewIntent.
   */
  public static Intent getStartIntent(Context context, String designerId) {
    Intent intent = new Intent(context, NewDesignReservationActivity2.class);
    intent.putExtra("extra_designer_id", designerId);
    return intent;
  }

  public static Intent getStartIntent(
      Context context, String designerId, boolean openAlipay, boolean canChangeDesigner) {
    Intent intent = getStartIntent(context, designerId);
    intent.putExtra(EXTRA_OPEN_ALIPAY, openAlipay);
    intent.putExtra(EXTRA_CANCHANGE_DESIGNER, canChangeDesigner);
    return intent;
  }

  /**
   * Adds the design case id; the diary, strategy and show-home factories below do the same with
   * their own keys.
   */
  public static Intent getStartIntentFromDesignCase(
      Context context, String designerId, String designCaseId) {
    Intent intent = getStartIntent(context, designerId);
    intent.putExtra("extra_design_case_id", designCaseId);
    return intent;
  }

  public static Intent getStartIntentFromDiary(
      Context context, String designerId, String diaryId) {
    Intent intent = getStartIntent(context, designerId);
    intent.putExtra("extra_diary_id", diaryId);
    return intent;
  }

  public static Intent getStartIntentFromStrategy(
      Context context, String designerId, String strategyId) {
    Intent intent = getStartIntent(context, designerId);
    intent.putExtra("extra_strategy_id", strategyId);
    return intent;
  }

  public static Intent getStartIntentFromShowHome(
      Context context, String designerId, String showhomeId) {
    Intent intent = getStartIntent(context, designerId);
    intent.putExtra("extra_showhome_id", showhomeId);
    return intent;
  }

  @Override
  protected void initData() {
    super.initData();
    // Runs after super.initData, so these values replace the parent's. Both flags default to
    // false.
    openAlipay = getIntent().getBooleanExtra(EXTRA_OPEN_ALIPAY, false);
    canChange = getIntent().getBooleanExtra(EXTRA_CANCHANGE_DESIGNER, false);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // The designer is cleared so that submitSuccess does not show the previous intent's account
    // name before a new designer loads.
    designer = null;
    openAlipay = intent.getBooleanExtra(EXTRA_OPEN_ALIPAY, false);
    canChange = intent.getBooleanExtra(EXTRA_CANCHANGE_DESIGNER, false);
    designerId = intent.getStringExtra("extra_designer_id");
    if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
      title = getIntent().getStringExtra("extra_title");
    } else {
      title = getString(R.string.order_fee_design);
    }
    // Source type switches between the with-designer (301) and no-designer (305) variants
    if (TextUtils.isEmpty(designerId)) {
      designerInfoView.setVisibility(View.GONE);
      // Only 301 and 305 are swapped. For example, 305 with a non-empty designer id becomes 301,
      // while any other source type is kept.
      if (sourceType == 301) {
        sourceType = 305;
      }
    } else {
      designerInfoView.setVisibility(View.VISIBLE);
      if (sourceType == 305) {
        sourceType = 301;
      }
    }
    initTitle();
    initSubmitButton();
    getRequirement();
  }

  @Override
  protected void initTitle() {
    super.initTitle();

    tvRight = (TextView) getView(R.id.tv_right);
    if (canChange) {
      tvRight.setText("更改设计师");
      TypefaceDrawable mDrawable =
          new TypefaceDrawable(
              new TypefaceIcon(
                  ContextCompat.getColorStateList(this, R.color.black_3333),
                  "\ue802",
                  getResources().getDimension(R.dimen.text_size_13)));
      tvRight.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.padding_7));
      tvRight.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);

      tvRight.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Designer search gets the current city and designerId read when clicked, so it does
              // not depend on a loaded designer object.
              Intent intent =
                  FindDesignerActivity.getStartIntent(
                      NewDesignReservationActivity2.this, city, designerId);
              startActivity(intent);
            }
          });
    } else {
      tvRight.setVisibility(View.GONE);
    }

    // This runs last, so the final visibility of the right text follows designerId alone and
    // overrides the canChange branch.
    if (TextUtils.isEmpty(designerId)) {
      tvRight.setVisibility(View.GONE);
    } else {
      tvRight.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initSubmitButton() {
    alipayView = getView(R.id.alipay_section);
    super.initSubmitButton();
    // Without alipay, the submit button gets fixed text, the payment section is hidden and a
    // listener that submits directly.
    if (!openAlipay) {
      submitBtn.setText("马上预约TA");
      alipayView.setVisibility(View.GONE);

      submitBtn.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The tracking event is logged before submit, so it is recorded even if submission
              // fails.
              track.trackButton("article_detail_require_click");

              presenter.submit();
            }
          });
    } else {
      alipayView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void submitSuccess(BidSuccessResult result) {
    if (openAlipay) {
      super.submitSuccess(result);
    } else {
      if (null != result) {
        // Reports the new bid through RequestUtil.userGoldCoinsApi with code XW00022 before
        // leaving.
        RequestUtil.userGoldCoinsApi(
            app.getUserId_2(), "XW00022", result.getBidId(), getString(R.string.design_reservation));
        // With no loaded designer, the success screen shows a fixed matching label instead of an
        // account name.
        startActivity(
            ReservationSuccessActivity.getStartIntent(
                this, designer == null ? "智能匹配设计师" : designer.getAccountName()));
        finish();
      }
    }
  }

  @NonNull
  @Override
  public String getPageId() {
    return "page_require_design_request";
  }
}
