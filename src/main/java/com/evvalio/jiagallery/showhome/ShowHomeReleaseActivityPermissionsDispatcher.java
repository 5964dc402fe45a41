/*
 * Runs ShowHomeReleaseActivity.toShowHome(type) only once read access to external storage is
 * granted. With the permission already held it calls straight through; otherwise it stores a
 * pending request in a static field and asks the system using request code 13. The activity must
 * pass its permission result to onRequestPermissionsResult, which then runs the pending call or
 * onReadStorageDeny and clears the field.
 */
package com.evvalio.jiagallery.showhome;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ShowHomeReleaseActivityPermissionsDispatcher {

    private static final int REQUEST_TOSHOWHOME = 13;

    /**
     * Holds at most one pending request; a new check replaces any earlier one.
     */
    private static GrantableRequest PENDING_TOSHOWHOME;

    private ShowHomeReleaseActivityPermissionsDispatcher() {
    }

    static void toShowHomeWithPermissionCheck(ShowHomeReleaseActivity target, int type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSHOWHOME)) {
            target.toShowHome(type);
        } else {
            // The request keeps the activity only through a weak reference, so the static field
            // does not hold it, and grant does nothing once it is gone.
            PENDING_TOSHOWHOME = new ShowHomeReleaseActivityToShowHomePermissionRequest(target, type);
            ActivityCompat.requestPermissions(target, PERMISSION_TOSHOWHOME, REQUEST_TOSHOWHOME);
        }
    }

    private static final String[] PERMISSION_TOSHOWHOME = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};


    static void onRequestPermissionsResult(ShowHomeReleaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOSHOWHOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOSHOWHOME != null) {
                        PENDING_TOSHOWHOME.grant();
                    }
                } else {
                    target.onReadStorageDeny();
                }
                // Cleared on both grant and denial so a later result cannot replay this call.
                PENDING_TOSHOWHOME = null;
                break;
            default:
                break;
        }
    }

    private final static class ShowHomeReleaseActivityToShowHomePermissionRequest implements GrantableRequest {
        private final WeakReference<ShowHomeReleaseActivity> weakTarget;

        private final int type;

        private ShowHomeReleaseActivityToShowHomePermissionRequest(ShowHomeReleaseActivity target, int type) {
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            ShowHomeReleaseActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same request code, so the answer returns through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_TOSHOWHOME, REQUEST_TOSHOWHOME);
        }

        @Override
        public void cancel() {
            ShowHomeReleaseActivity target = weakTarget.get();
            if (target == null) return;
            target.onReadStorageDeny();
        }

        @Override
        public void grant() {
            ShowHomeReleaseActivity target = weakTarget.get();
            if (target == null) return;
            target.toShowHome(type);
        }
    }
}
