/*
 * Routes the activity's camera and storage actions through runtime permission checks. Each
 * WithPermissionCheck method runs the action at once when the permission is held, and otherwise
 * requests it with code 2 for the camera or 3 for storage. onRequestPermissionsResult maps those
 * codes back: it calls the action when every grant succeeded, calls the matching deny handler
 * otherwise, and ignores any other code.
 */
package com.evvalio.jiagallery.diary.release;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DiaryImagePickActivityPermissionsDispatcher {
  private static final String[] PERMISSION_DOTAKEPHOTOS = new String[] {"android.permission.CAMERA"};

  /**
   * These must match the cases in onRequestPermissionsResult; they share values with the
   * activity's dialog codes but arrive as permission results, not activity results.
   */
  private static final int REQUEST_DOTAKEPHOTOS = 2;

  private static final String[] PERMISSION_GETIMAGES = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETIMAGES = 3;

  private DiaryImagePickActivityPermissionsDispatcher() {
  }

  static void getImagesWithPermissionCheck(DiaryImagePickActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGES)) {
      target.getImages();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGES, REQUEST_GETIMAGES);
    }
  }

  static void doTakePhotosWithPermissionCheck(DiaryImagePickActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOTAKEPHOTOS)) {
      target.doTakePhotos();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOTAKEPHOTOS, REQUEST_DOTAKEPHOTOS);
    }
  }

  static void onRequestPermissionsResult(DiaryImagePickActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOTAKEPHOTOS:
      // verifyPermissions needs every entry in grantResults to be granted before the action runs.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.doTakePhotos();
      } else {
          target.onCameraDeny();
      }
      break;
      case REQUEST_GETIMAGES:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getImages();
      } else {
          target.onReadStorageDeny();
      }
      break;
      default:
      break;
    }
  }
}
