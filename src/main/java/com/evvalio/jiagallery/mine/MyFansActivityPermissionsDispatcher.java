/*
 * Runs toShowHome behind a READ_EXTERNAL_STORAGE check. When the permission is held, it calls
 * straight through; otherwise it requests the permission with code 4. MyFansActivity forwards the
 * result here, and every grant leads to toShowHome while any denial leads to onReadStorageDeny.
 * Other request codes are ignored.
 */
package com.evvalio.jiagallery.mine;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyFansActivityPermissionsDispatcher {
  private static final int REQUEST_TOSHOWHOME = 4;

  private static final String[] PERMISSION_TOSHOWHOME = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

  private MyFansActivityPermissionsDispatcher() {
  }

  static void toShowHomeWithPermissionCheck(MyFansActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSHOWHOME)) {
      target.toShowHome();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOSHOWHOME, REQUEST_TOSHOWHOME);
    }
  }

  static void onRequestPermissionsResult(MyFansActivity target, int requestCode, int[] grantResults) {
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
