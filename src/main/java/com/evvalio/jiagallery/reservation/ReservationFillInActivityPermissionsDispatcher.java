/*
 * Guards the reservation form's call action. Call400 runs only when both READ_PHONE_STATE and
 * CALL_PHONE are held; otherwise both are requested together under code 14. The forwarded result
 * then resumes the call or calls onReadPhoneStateDenied.
 */
package com.evvalio.jiagallery.reservation;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReservationFillInActivityPermissionsDispatcher {

  private static final int REQUEST_CALL400 = 14;

  private static final String[] PERMISSION_CALL400 = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};

  private ReservationFillInActivityPermissionsDispatcher() {
  }

  static void Call400WithPermissionCheck(ReservationFillInActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL400)) {
      target.Call400();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALL400, REQUEST_CALL400);
    }
  }

  static void onRequestPermissionsResult(ReservationFillInActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL400:
        // verifyPermissions needs every entry granted, so granting CALL_PHONE but denying
        // READ_PHONE_STATE still takes the denied branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.Call400();
        } else {
          target.onReadPhoneStateDenied();
        }
        break;
      default:
        break;
    }
  }
}
