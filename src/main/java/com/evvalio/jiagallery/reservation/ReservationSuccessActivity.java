/*
 * Shows the confirmation page after a reservation or submission. Its title depends on whether a
 * designer name was passed in. Its follow-up link changes text and target with login state, and
 * the page also shows a list of recommendations. onCreate reads the extra, builds the views, then
 * wires a SuccessPresenter to this activity as its view and asks it for recommendations, which
 * come back through setRecommends into the GuessLikeAdapter. onResume refreshes the note and link
 * text on every return, and clicks are routed through onClick to the navigation methods of the
 * view interface.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.reservate.ISuccessPresenter;
import com.selsavex.android.domain.reservate.SuccessPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.alipay.GuessLikeAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventGoUserCenter;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import org.greenrobot.eventbus.EventBus;

public class ReservationSuccessActivity extends BaseActivity implements View.OnClickListener, ISuccessPresenter
        .ISuccessView {

    private static final String EXTRA_DESIGNER_NAME = "extra_designer_name";
    private GuessLikeAdapter adapter;
    private ImageView iconTop;
    private TextView link;
    private boolean hasDesigner;

    private TextView textNoteTitle;
    private ISuccessPresenter presenter;

    /**
     * Starts the page with an empty designer name, which onCreate reads as no designer, so the
     * submit-success title is shown.
     */
    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, "");
    }

    public static Intent getStartIntent(Context context, String designerName) {
        Intent intent = new Intent(context, ReservationSuccessActivity.class);
        intent.putExtra(EXTRA_DESIGNER_NAME, designerName);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String designerName = getIntent().getStringExtra(EXTRA_DESIGNER_NAME);
        // Computed before initViews, which picks the title from this flag; a null extra and an
        // empty one both give false.
        hasDesigner = !TextUtils.isEmpty(designerName);
        setContentView(R.layout.activity_reservation_success);
        initViews();
        // The view is attached before the request so that the presenter's result callback,
        // setRecommends, has a target.
        presenter = new SuccessPresenter();
        presenter.setView(this);
        presenter.getRecommendsRequest();
    }

    private void initViews() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(hasDesigner ? R.string.reservation_success : R.string
                .submit_success);
        // Builds the top icon from a font glyph, tinted with the green color list and sized by a
        // dimension resource, then wraps it as a drawable for the ImageView.
        TypefaceIcon icon = new TypefaceIcon(getResources().getColorStateList(R.color.color_42bd56), "\ue85f",
                getResources().getDimension(R.dimen.padding_42));
        TypefaceDrawable drawable = new TypefaceDrawable(icon);
        iconTop = (ImageView) getView(R.id.icon_top);
        iconTop.setImageDrawable(drawable);
        link = (TextView) findViewById(R.id.login_btn);
        link.setOnClickListener(this);
        textNoteTitle = (TextView) findViewById(R.id.text3);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setHasFixedSize(true);
        adapter = new GuessLikeAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the note and link label switch to
        // the logged-in wording after the user comes back from the login screen.
        if (app.getLoginStatus()) {
            textNoteTitle.setText(String.format("%s,%s", getResources().getString(R.string.saving_in_mine_center),
                    getResources().getString(R.string.arrive_to_consult)));
            link.setText(R.string.arrive_right_now);
        } else {
            textNoteTitle.setText(String.format("%s,%s", getResources().getString(R.string.log_in_zui_mei_app),
                    getResources().getString(R.string.see_consult_progress)));
            link.setText(R.string.log_in_right_now);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                setBack();
                break;
            case R.id.login_btn:
                linkClick();
                break;
            case R.id.ibtn_right:
                goToHome();
                break;
        }
    }

    @Override
    public void setBack() {
        onBackPressed();
    }

    @Override
    public void linkClick() {
        // Three outcomes: a logged-in user whose identity is "1" and whose designer status is "A"
        // goes to the mine center and this page closes; any other logged-in user goes to the bids
        // page; a logged-out user goes to login, and this page stays open so onResume can relabel
        // the link. The designer field is read only when identity is "1", because && stops at the
        // first false test.
        if (app.getLoginStatus()) {
            if ("1".equals(app.getUserInfo().identity) && "A".equals(app.getUserInfo().designer.getStatus())) {
                goToMineCenter();
                finish();
            } else goToBids();
        } else {
            goToLoginScreen();
        }
    }

    @Override
    public void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Passes a script string under the "js" extra for HomeActivity to read.
        intent.putExtra("js", "returnTab(2);");
        startActivity(intent);
        finish();
    }

    @Override
    public void goToMineCenter() {
        // The event is posted on the default EventBus before the page is launched, so subscribers
        // registered at that moment receive it first; the page itself is resolved by the custom
        // action through an implicit intent.
        EventBus.getDefault().post(new EventGoUserCenter());
        Intent mineIntent = new Intent();
        mineIntent.setAction("com.evvalio.jiagallery.action.MINE");
        startActivity(mineIntent);
    }

    @Override
    public void goToBids() {
        Intent intent = new Intent();
        // The bids address is built from the user id as a path segment and the city the location
        // manager holds as the user's choice as a query value.
        String url = "http://mobile.example/v1.2.4" + "/new-bid/list/" + app.getUserId_2() + "?city=" + JiaLocationManager
                .getInstance().getUserSelectCity(this);
        intent.putExtra("url", url);
        intent.setClass(this, HybridActivity.class);
        // A negative request code makes this behave like startActivity: Android delivers no result
        // to onActivityResult.
        startActivityForResult(intent, -1);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void goToLoginScreen() {
        startActivity(LoginActivity.getStartIntent(this));
    }

    @Override
    public void setRecommends(RecmdResult recmdResult) {
        // A null or empty record list leaves the adapter as it is, so any earlier items stay
        // shown.
        if (recmdResult.getRecords() != null
                && !recmdResult.getRecords().isEmpty())
            adapter.setList(recmdResult.getRecords());
    }
}
