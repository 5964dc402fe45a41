/*
 * Same check-then-request flow for the service reminder screen. Call400WithPermissionCheck places
 * the call at once if CALL_PHONE is held, else requests it under code 15. Once the activity
 * forwards the result, onRequestPermissionsResult finishes the call or calls
 * onReadPhoneStateDenied.
 */
package com.evvalio.jiagallery.order;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ServiceReminderActivityPermissionsDispatcher {

  private static final int REQUEST_CALL400 = 15;

  private static final String[] PERMISSION_CALL400 = new String[] {"android.permission.CALL_PHONE"};

  private ServiceReminderActivityPermissionsDispatcher() {
  }

  static void Call400WithPermissionCheck(ServiceReminderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL400)) {
      target.Call400();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALL400, REQUEST_CALL400);
    }
  }

  static void onRequestPermissionsResult(ServiceReminderActivity target, int requestCode,
      int[] grantResults) {
    // Codes other than 15 belong to other requests, so they are ignored here and nothing is called
    // on the activity.
    switch (requestCode) {
      case REQUEST_CALL400:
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
