/*
 * Shows the owner's show-home list in a fragment from the layout, and adds a top-right button that
 * opens photo picking once the user is logged in and storage reading is allowed. The button calls
 * readImages. If the permission is missing, a warning dialog comes first, then
 * MyShowHomeListActivityPermissionsDispatcher either calls toShowHome at once or asks the system.
 * The system's answer returns through onRequestPermissionsResult to the dispatcher, which calls
 * toShowHome or onReadStorageDeny. The deny dialog is given STORAGE_PERMISSION_REQCODE, and
 * onActivityResult retries readImages when that code comes back and the permission is no longer
 * denied.
 */
package com.evvalio.jiagallery.showhome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.showhome.owner.OwnerFragment;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.Util;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyShowHomeListActivity extends BaseActivity implements BaseRecyclerViewFragment.DealListener {

    OwnerFragment fragment;
    /**
     * Request code handed to the missing-permission dialog and matched in onActivityResult; it
     * differs from the dispatcher's own request code 5, so the two flows are not confused.
     */
    private static final int STORAGE_PERMISSION_REQCODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_showhomes);
        // Must run after setContentView, because the fragment is declared in the inflated layout;
        // the cast requires that layout's fragment to be an OwnerFragment.
        fragment = (OwnerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton releaseBtn = (ImageButton) findViewById(R.id.ibtn_right);
        releaseBtn.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.color_42bd56, "\ue83d", R.dimen.padding_20));
        releaseBtn.setVisibility(View.VISIBLE);
        // The cast assumes the button's parent is a RelativeLayout; any margins the layout gave
        // the button are cleared.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) releaseBtn.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readImages();
            }
        });
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void toShowHome() {
        // Stops without opening the picker when the login check returns false.
        if (!LoginStatus.loginStatus(getContext())) return;
        startActivity(PickPhotoActivity.getStartIntent(this));
    }

    /**
     * When the permission is already held, this goes straight to the dispatcher. Otherwise the
     * explanation dialog is shown and the dispatcher call runs from its callback, so the system
     * prompt appears only after the user acts on that dialog.
     */
    public void readImages() {
        if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MyShowHomeListActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(MyShowHomeListActivity.this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_storage, () -> {
                MyShowHomeListActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(MyShowHomeListActivity.this);
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed so the dispatcher can finish a pending toShowHome request or report
        // a denial.
        MyShowHomeListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        DialogUtils.showMissingPermissionDialog(this, STORAGE_PERMISSION_REQCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks the permission itself instead of trusting resultCode, so returning from the
        // dialog without granting does nothing.
        if (requestCode == STORAGE_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).isEmpty()) {
                // 权限已经全部获取
                readImages();
            }
        }
    }

    /**
     * The DealListener hooks are no-ops on this screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showBottomButton() {

    }

    @Override
    public void hideBottomButton() {

    }

    @Override
    public void showTabName(String title, int count) {

    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_my_show_home";
    }
}
