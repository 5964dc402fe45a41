/*
 * Runs CoverImagePickActivity's storage and camera actions only when their runtime permission is
 * held, and asks the system otherwise. Each check method calls the target method directly if the
 * permission is granted, or requests it under its own code: 1 for storage, 0 for camera. The
 * activity forwards onRequestPermissionsResult here, where the code picks the action to run on a
 * grant or the matching deny callback on a refusal.
 */
package com.evvalio.jiagallery.diary.release;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CoverImagePickActivityPermissionsDispatcher {
    private static final int REQUEST_GETIMAGES = 1;

    private static final String[] PERMISSION_GETIMAGES = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_DOTAKEPHOTOS = 0;

    private static final String[] PERMISSION_DOTAKEPHOTOS = new String[]{"android.permission.CAMERA"};

    private CoverImagePickActivityPermissionsDispatcher() {
    }

    static void getImagesWithPermissionCheck(CoverImagePickActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGES)) {
            target.getImages();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGES, REQUEST_GETIMAGES);
        }
    }

    static void doTakePhotosWithPermissionCheck(CoverImagePickActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOTAKEPHOTOS)) {
            target.doTakePhotos();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOTAKEPHOTOS, REQUEST_DOTAKEPHOTOS);
        }
    }

    /**
     * Codes other than 0 and 1 are ignored, so the activity's own codes 2 and 3 trigger nothing
     * here.
     */
    static void onRequestPermissionsResult(CoverImagePickActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETIMAGES:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImages();
                } else {
                    target.onReadStorageDeny();
                }
                break;
            case REQUEST_DOTAKEPHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doTakePhotos();
                } else {
                    target.onCameraDeny();
                }
                break;
            default:
                break;
        }
    }
}
