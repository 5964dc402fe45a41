/*
 * Runs PickImageActivity's two actions, finding an image and taking photos, behind a runtime
 * permission check. Each ...WithPermissionCheck method calls the action at once when read-storage
 * or camera permission is already held, and otherwise requests that permission with request code 8
 * or 7. The activity must forward its permission result to onRequestPermissionsResult, which
 * matches the code and then runs the action if every grant succeeded, or calls the matching deny
 * callback.
 */
package com.evvalio.jiagallery.feedback;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PickImageActivityPermissionsDispatcher 
{
    /**
     * The literals 7 and 8 used in the requests and in the switch below must stay equal to these
     * two constants, or results will not pair with their requests.
     */
    private static final int REQUEST_DOTAKEPHOTOS = 7;

    private static final int REQUEST_FINDIMAGE = 8;

    private static final String[] PERMISSION_DOTAKEPHOTOS = new String[]{"android.permission.CAMERA"};

    private static final String[] PERMISSION_FINDIMAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private PickImageActivityPermissionsDispatcher() {
    }

    static void findImageWithPermissionCheck(PickImageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FINDIMAGE)) {
            target.findImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_FINDIMAGE, 8);
        }
    }

    static void doTakePhotosWithPermissionCheck(PickImageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOTAKEPHOTOS)) {
            target.doTakePhotos();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOTAKEPHOTOS, 7);
        }
    }

    /**
     * Unknown request codes fall to default and do nothing, so results for the activity's other
     * requests pass through without effect.
     */
    static void onRequestPermissionsResult(PickImageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.doTakePhotos();
                } else {
                    target.onCameraDeny();
                }
                break;

            case 8:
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
