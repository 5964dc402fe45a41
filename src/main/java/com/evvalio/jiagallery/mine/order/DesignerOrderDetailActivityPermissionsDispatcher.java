/*
 * Puts a phone call from the order detail screen behind the CALL_PHONE runtime permission. The
 * call runs at once if the permission is held; otherwise the system is asked, and the activity
 * must forward its permission result to onRequestPermissionsResult, which then places the call or
 * reports the denial.
 */
package com.evvalio.jiagallery.mine.order;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DesignerOrderDetailActivityPermissionsDispatcher {

  /**
   * The system's answer comes back with this code, so it must differ from any other request code
   * the activity handles.
   */
  private static final int REQUEST_CALLNUMER = 2;

  private static final String[] PERMISSION_CALLNUMER = new String[] {"android.permission.CALL_PHONE"};

  private DesignerOrderDetailActivityPermissionsDispatcher() {
  }

  static void callNumerWithPermissionCheck(DesignerOrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLNUMER)) {
      target.callNumer();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLNUMER, REQUEST_CALLNUMER);
    }
  }

  static void onRequestPermissionsResult(DesignerOrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLNUMER:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callNumer();
        } else {
          target.onReadPhoneStateDenied();
        }
        break;
      default:
        break;
    }
  }
}
