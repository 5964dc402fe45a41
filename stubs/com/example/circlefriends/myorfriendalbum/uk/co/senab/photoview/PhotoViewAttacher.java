// Stand-in for the PhotoView library (copy kept under com.example.circlefriends): holds the tap
// callback type PhotoView reports through.
package com.example.circlefriends.myorfriendalbum.uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** x and y: where the photo was tapped, as fractions (0..1) of its shown width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
