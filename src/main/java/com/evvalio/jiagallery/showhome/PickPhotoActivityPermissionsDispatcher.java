/*
 * Runs permission-gated actions for PickPhotoActivity. Each WithPermissionCheck method calls the
 * action directly if the permission is held; otherwise it requests the permission under its own
 * code. onRequestPermissionsResult maps that code back to the action on grant, or to the matching
 * deny handler.
 */
package com.evvalio.jiagallery.showhome;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PickPhotoActivityPermissionsDispatcher {
    /**
     * Request codes 11 and 12 must stay distinct so results can be told apart; any other code is
     * ignored.
     */
    private static final int REQUEST_FINDIMAGE = 12;

    private static final String[] PERMISSION_DOTAKEPHOTOS = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_DOTAKEPHOTOS = 11;

    private static final String[] PERMISSION_FINDIMAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private PickPhotoActivityPermissionsDispatcher() {
    }

    static void findImageWithPermissionCheck(PickPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FINDIMAGE)) {
            target.findImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_FINDIMAGE, REQUEST_FINDIMAGE);
        }
    }

    static void doTakePhotosWithPermissionCheck(PickPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOTAKEPHOTOS)) {
            target.doTakePhotos();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOTAKEPHOTOS, REQUEST_DOTAKEPHOTOS);
        }
    }

    /**
     * verifyPermissions decides from grantResults alone; the permissions array is not consulted.
     */
    static void onRequestPermissionsResult(PickPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOTAKEPHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doTakePhotos();
                } else {
                    target.onCameraDeny();
                }
                break;
            case REQUEST_FINDIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.findImage();
                } else {
                    target.onReadStorageDeny();
                }
                break;
            default:
                break;
        }
    }
}
