/*
 * Routes MyWorksActivity's storage permission check. It opens the photo picker when the permission
 * is held; otherwise it requests it and sends the result either to the picker or to the denial
 * handler.
 */
package com.evvalio.jiagallery.mine.works;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyWorksActivityPermissionsDispatcher {
  /**
   * Request code for the system permission dialog, distinct from the activity's own codes 3 and
   * 1003.
   */
  private static final int REQUEST_TOSHOWHOME = 6;

  private static final String[] PERMISSION_TOSHOWHOME = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private MyWorksActivityPermissionsDispatcher() {
  }

  static void toShowHomeWithPermissionCheck(MyWorksActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSHOWHOME)) {
      target.toShowHome();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOSHOWHOME, REQUEST_TOSHOWHOME);
    }
  }

  static void onRequestPermissionsResult(MyWorksActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOSHOWHOME:
        // Opens the picker only if every requested permission was granted; otherwise the
        // activity's denial handler runs.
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
