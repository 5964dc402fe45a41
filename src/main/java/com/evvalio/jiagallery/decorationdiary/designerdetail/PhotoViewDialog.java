/*
 * Dialog that shows one photo from a URL, loaded with Universal Image Loader and the app's default
 * display options. Once the image has loaded, the vertical scale of the ImageView matrix is set
 * equal to the horizontal scale before the bitmap is applied. Tapping the image closes the dialog.
 * Only the constructor that takes a URL sets photoUrl.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;

public class PhotoViewDialog extends AlertDialog implements View.OnClickListener {


    private ImageView imageView;
    private String photoUrl;

    /**
     * Stores the URL, which onCreate loads once the dialog is first created.
     */
    protected PhotoViewDialog(Context context, String photoUrl) {
        super(context);
        this.photoUrl = photoUrl;
    }

    protected PhotoViewDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PhotoViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_dialog);

        imageView = (ImageView) findViewById(R.id.image_view);
        // The dialog itself is the click listener, so a tap on the photo goes to onClick.
        imageView.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(photoUrl, imageView, MainApplication.getDefaultLoadImageOptions(), new SimpleImageLoadingListener(){

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Android stores a 3x3 matrix in nine floats: index 0 is the horizontal scale and
                // index 4 is the vertical scale.
                float[] f = new float[9];

                Matrix matrix = imageView.getImageMatrix();
                matrix.getValues(f);
                // Copies the horizontal scale into the vertical one, so the image is scaled the
                // same on both axes; for example, scales of 2.0 and 1.5 both become 2.0.
                f[4] = f[0];
                matrix.setValues(f);
                imageView.setImageMatrix(matrix);
                imageView.setImageBitmap(loadedImage);
            }
        });

        // Asks for the dialog window to fill both the width and the height of the screen.
        WindowManager.LayoutParams params= getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
