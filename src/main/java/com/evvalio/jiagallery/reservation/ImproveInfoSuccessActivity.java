/*
 * Shows the result screen after a reservation's details are completed. Intent extras decide the
 * title and whether the share and login panels show. The presenter's recommendations fill a
 * RecyclerView through GuessLikeAdapter. The presenter calls back into setRecommends and setGift,
 * and setGift writes hasTaked and giftId, which onResume reads later. A click passed to
 * onViewClicked may first request a gift, then sets resumeFromShare so that the next onResume
 * opens the gift web page when a gift id is known and finishes the activity either way.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.alipay.GiftResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.reservate.IImproveSuccessPresenter;
import com.selsavex.android.domain.reservate.ImproveSuccessPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.alipay.GuessLikeAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventGoUserCenter;
import com.evvalio.jiagallery.html.NewHybridActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImproveInfoSuccessActivity extends BaseShareActivity
    implements View.OnClickListener, IImproveSuccessPresenter.IImproveSuccessView {
  /**
   * Public intent key for the bid id, which getGiftParams sends as bid_detail_id.
   */
  public final static String EXTRA_BID_ID = "extra_bid_id";
  private final static String EXTRA_DESIGNER_NAME = "extra_designer_name";
  private final static String EXTRA_IS_FROM_CRM = "extra_is_from_crm";
  private final static String EXTRA_HASTAKED_COUPON = "extra_hastaked_coupon";
  private TextView link;
  private View loginView;
  private GuessLikeAdapter adapter;
  private IImproveSuccessPresenter presenter;
  /**
   * hasTaked starts from the intent extra and is also set by a successful setGift. It picks the
   * title, hides the share panel and gates the gift page in onResume.
   */
  private boolean hasDesigner, hasTaked;
  private String bidId;
  /**
   * Set only when a gift response succeeds with status 200. While it is null or empty, onResume
   * opens no gift page.
   */
  private String giftId;
  private ShareModel shareModel;
  private View shareView;
  private boolean isFromCrm;
  /**
   * Stays false until onViewClicked runs, after which the next onResume always finishes the
   * activity.
   */
  private boolean resumeFromShare = false;
  private View viewClicked;

  /**
   * Used after a reservation. The designer name is only tested for emptiness and is otherwise not
   * kept.
   */
  public static Intent getStartIntent(
      Context context, String designerName, String bidId, boolean hasTakedCoupon) {
    Intent intent = new Intent(context, ImproveInfoSuccessActivity.class);
    intent.putExtra(EXTRA_DESIGNER_NAME, designerName);
    intent.putExtra(EXTRA_BID_ID, bidId);
    intent.putExtra(EXTRA_HASTAKED_COUPON, hasTakedCoupon);

    return intent;
  }

  /**
   * Used for the CRM path, which hides both panels and shows the apply_success title. This intent
   * carries no bid id, so bidId stays null.
   */
  public static Intent getStartIntent(Context context, boolean isFromCrm) {
    Intent intent = new Intent(context, ImproveInfoSuccessActivity.class);
    intent.putExtra(EXTRA_IS_FROM_CRM, isFromCrm);
    return intent;
  }

  @NonNull
  @Override
  public String getPageId() {
    return this.getClass().getSimpleName();
  }

  @Override
  public String getClassFrom() {
    return getClass().getName();
  }

  @Override
  public ShareModel getShareModel() {
    // Builds a new ShareModel on every call and also stores it in the field.
    shareModel = new ShareModel();
    shareModel.applogoId = R.drawable.ic_share_logo;
    shareModel.title = "快来最美装修领取装修千元优惠券";
    shareModel.description = "我在最美装修领取了装修千元优惠券，你也快来领一张吧";
    shareModel.shareUrl =
        String.format("%s/future-house?fromShare=Y", "http://share.example");
    return shareModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All extras must be read before initViews, because its title and panel choices branch on
    // isFromCrm and hasTaked.
    hasDesigner = !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGNER_NAME));
    hasTaked = getIntent().getBooleanExtra(EXTRA_HASTAKED_COUPON, false);
    bidId = getIntent().getStringExtra(EXTRA_BID_ID);
    isFromCrm = getIntent().getBooleanExtra(EXTRA_IS_FROM_CRM, false);
    initViews();

    // The presenter is created after initViews so that setRecommends finds the adapter already
    // attached.
    presenter = new ImproveSuccessPresenter();
    presenter.setView(this);
    presenter.getRecommendsRequest();
  }

  private void initViews() {
    findViewById(R.id.ibtn_back).setOnClickListener(this);
    TextView tvTitle = (TextView) findViewById(R.id.tv_title);
    if (isFromCrm) {
      tvTitle.setText(R.string.apply_success);
    } else {
      tvTitle.setText(
          hasTaked ? R.string.get_chance_for_free : R.string.share_toget_gift);
    }

    ImageButton btn = (ImageButton) findViewById(R.id.ibtn_right);
    btn.setVisibility(View.GONE);
    btn.setBackgroundResource(R.drawable.ic_home);
    btn.setOnClickListener(this);

    loginView = findViewById(R.id.login_layout);
    shareView = findViewById(R.id.share_layout);
    link = (TextView) findViewById(R.id.login_btn);
    link.setOnClickListener(this);

    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    adapter = new GuessLikeAdapter(this);
    recyclerView.setAdapter(adapter);

    ImageView back = (ImageView) getView(R.id.icon_left);
    back.setImageDrawable(
        new TypefaceDrawable(
            new TypefaceIcon(
                getResources().getColorStateList(R.color.color_42bd56),
                "\ue831",
                getResources().getDimension(R.dimen.text_size_27))));

    // CRM hides both panels, a taken coupon hides only the share panel, and otherwise the share
    // panel shows. Outside CRM, the login panel is set again on each resume.
    if (isFromCrm) {
      shareView.setVisibility(View.GONE);
      loginView.setVisibility(View.GONE);
    } else if (hasTaked) {
      shareView.setVisibility(View.GONE);
    } else {
      shareView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // In CRM mode the login panel is never touched here, so it stays GONE from initViews.
    if (!isFromCrm) {
      if (app.getLoginStatus()) {
        loginView.setVisibility(View.GONE);
      } else {
        loginView.setVisibility(View.VISIBLE);
      }
    }
    // Example: a click with no gift yet asks the presenter for one. If setGift then receives
    // success with status 200, giftId is filled before resume and the hybrid page opens with that
    // id in its path. If giftId is still empty at resume, the activity only finishes.
    if (resumeFromShare) {
      if (hasTaked && !TextUtils.isEmpty(giftId)) {
        String url = String.format(
                "%s/future-house/share-get-gift/%s?appVersion=%s&deviceId=%s",
                "http://mobile.example/v1.2.4", giftId, Util.getVersionName(this), Util.getDeviceId());
        // The userId parameter is appended only for a logged-in user.
        if (MainApplication.getInstance().getLoginStatus()) {
          url += "&userId=" + app.getUserId_2();
        }
        Intent intent = new Intent();
        intent.putExtra("url",url);
        intent.setClass(getContext(), NewHybridActivity.class);
        startActivity(intent);
      }
      finish();
    }
  }

  @Override
  public int getContentView() {
    return R.layout.activity_improveinfo_success;
  }

  /**
   * Presenter failures show nothing on this screen.
   */
  @Override
  public void showFailedToast() {
  }

  @Override
  public void onClick(View v) {

    int id = v.getId();
    if (id == R.id.ibtn_back) {
      setBack();

    } else if (id == R.id.ibtn_right) {
      goToHome();
    } else if (id == R.id.login_btn) {
      linkClick();
    }
  }

  @Override
  public void setBack() {
    onBackPressed();
  }

  @Override
  public void linkClick() {
    // A logged-in user with identity "1" and designer status "A" goes to the mine center and this
    // screen closes. Any other logged-in user goes to the bid list, and a logged-out user goes to
    // login.
    if (app.getLoginStatus()) {

      if ("1".equals(app.getUserInfo().identity) && "A"
          .equals(app.getUserInfo().designer.getStatus())) {
        goToMineCenter();
        finish();
      } else {
        goToBids();
      }

    } else {
      goToLoginScreen();
    }
  }

  @Override
  public void goToHome() {
    Intent intent = new Intent(this, HomeActivity.class);
    // HomeActivity receives the script "returnTab(2);" in the "js" extra.
    intent.putExtra("js", "returnTab(2);");
    startActivity(intent);
    finish();
  }

  @Override
  public void goToMineCenter() {
    Intent intent = new Intent();
    intent.setAction("com.evvalio.jiagallery.action.MINE");
    startActivity(intent);
    // Starts the implicit MINE action and also posts EventGoUserCenter on the default EventBus.
    EventBus.getDefault().post(new EventGoUserCenter());
  }

  @Override
  public void goToBids() {
    Intent intent = new Intent();
    intent.putExtra("url",
                String.format("%s/new-bid/list/%s?city=%s",
                        "http://mobile.example/v1.2.4", app.getUserId_2(),
                        JiaLocationManager.getInstance().getUserSelectCity(this)));
    intent.setClass(this, HybridActivity.class);
    // A negative request code makes this behave like startActivity, so no result comes back.
    startActivityForResult(intent,-1);
  }

  @Override
  public void goToLoginScreen() {
    startActivity(LoginActivity.getStartIntent(this));
  }

  @Override
  public void setRecommends(RecmdResult result) {
    // A null or empty record list leaves the adapter's current list unchanged.
    if (result.getRecords() != null && !result.getRecords().isEmpty()) {
      adapter.setList(result.getRecords());
    }
  }

  @Override
  public void setGift(GiftResult result) {
    // Success marks the coupon as taken even when the status is not 200. In that case giftId stays
    // empty and resume only finishes.
    if (result.isSuccess()) {
      hasTaked = true;
      if (result.getStatusCode() == 200) {
        giftId = result.message;
      }
    }
  }

  @Override
  public String getGiftParams() {
    // Serialises device id, bid id and app version into a JSON string through Util.objectToJson.
    Map<String, String> map = new HashMap<>();
    map.put("device_id", Util.getDeviceId());
    map.put("bid_detail_id", bidId);
    map.put("app_version", Util.getVersionName(this));
    return Util.objectToJson(map);
  }

  @Override
  public void onViewClicked(View viewClicked) {
    // A gift is requested only when there is neither a gift id nor a taken coupon. The clicked
    // view is kept, and the base class still handles the click.
    if (TextUtils.isEmpty(giftId) && !hasTaked) {
      presenter.getFutureHouseGift();
      this.viewClicked = viewClicked;
    }
    super.onViewClicked(viewClicked);
    resumeFromShare = true;
  }
}
