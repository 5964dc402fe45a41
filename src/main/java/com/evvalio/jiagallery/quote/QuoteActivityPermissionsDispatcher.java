/*
 * Handles two call actions on the quote screen, both needing CALL_PHONE. VipCall and Call400 each
 * run at once when the permission is held; otherwise a request goes out with that action's own
 * code, 13 or 12. The activity must pass its permission results to onRequestPermissionsResult,
 * which uses the code to resume the right action. Denial for either one calls
 * onReadPhoneStateDenied.
 */
package com.evvalio.jiagallery.quote;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QuoteActivityPermissionsDispatcher {

  private static final int REQUEST_CALL400 = 12;

  /**
   * Kept different from 12 so the result handler can tell which action to resume, even though both
   * actions ask for the same permission.
   */
  private static final int REQUEST_VIPCALL = 13;

  private static final String[] PERMISSION_CALL400 = new String[] {"android.permission.CALL_PHONE"};

  private static final String[] PERMISSION_VIPCALL = new String[] {"android.permission.CALL_PHONE"};

  private QuoteActivityPermissionsDispatcher() {
  }

  static void VipCallWithPermissionCheck(QuoteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VIPCALL)) {
      target.VipCall();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_VIPCALL, REQUEST_VIPCALL);
    }
  }

  static void Call400WithPermissionCheck(QuoteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL400)) {
      target.Call400();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALL400, REQUEST_CALL400);
    }
  }

  static void onRequestPermissionsResult(QuoteActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL400:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.Call400();
        } else {
          target.onReadPhoneStateDenied();
        }
        break;
      case REQUEST_VIPCALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.VipCall();
        } else {
          target.onReadPhoneStateDenied();
        }
        break;
      default:
        break;
    }
  }
}
