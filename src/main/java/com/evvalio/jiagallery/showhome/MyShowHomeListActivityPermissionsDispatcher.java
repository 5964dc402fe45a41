/*
 * Runs toShowHome only when READ_EXTERNAL_STORAGE is held. If it is, the method is called at once;
 * otherwise the system is asked with request code 5. When that code comes back, toShowHome runs if
 * every result is a grant, and onReadStorageDeny runs if any is not. Results with other request
 * codes are ignored.
 */
package com.evvalio.jiagallery.showhome;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyShowHomeListActivityPermissionsDispatcher {
    private static final int REQUEST_TOSHOWHOME = 5;

    private static final String[] PERMISSION_TOSHOWHOME = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MyShowHomeListActivityPermissionsDispatcher() {
    }

    static void toShowHomeWithPermissionCheck(MyShowHomeListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSHOWHOME)) {
            target.toShowHome();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOSHOWHOME, REQUEST_TOSHOWHOME);
        }
    }

    static void onRequestPermissionsResult(MyShowHomeListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOSHOWHOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toShowHome();
                } else {
                    target.onReadStorageDeny();
                }
                break;
            default:
                break;
        }
    }
}
