/*
 * Dialog showing one image as a square that fills the window width; tapping the image closes it.
 * Only the (Context, String) constructor stores a URL, so the other two leave the image URL null.
 */
package com.evvalio.jiagallery.designer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class PhotoViewDialog extends AlertDialog implements View.OnClickListener {


    private String photoUrl;
    private JiaSimpleDraweeView imageView;

    public PhotoViewDialog(Context context, String url) {
        super(context);
        photoUrl = url;
    }

    protected PhotoViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhotoViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_dialog);
        imageView= (JiaSimpleDraweeView) findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
        imageView.setImageUrl(photoUrl);
        imageView.setAspectRatio(1.0f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
