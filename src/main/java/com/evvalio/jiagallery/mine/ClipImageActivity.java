/*
 * Lets the user crop an image to an oval or a 16:9 rectangle and hands the saved crop back to the
 * caller. setUpViews takes the shape from the intent, loads the image from a local path or a URL,
 * and adds a ClipView overlay whose outline is centred vertically on the screen. Pressing OK clips
 * the bitmap on the UI thread, writes it as a PNG to a temp file on a background thread, and then
 * sends a message to mHandler. The handler hides the progress dialog and finishes with the file
 * path in the "avatarPath" extra under RESULT_OK. moveDistance and shape are shared by layout and
 * clipping, so the cut follows the drawn outline.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipImageView;
import com.evvalio.jiagallery.widget.ClipUtil;
import com.evvalio.jiagallery.widget.ClipView;
import com.evvalio.jiagallery.widget.ClipView.Shape;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public final static String SHAPE = "shape";

    private ClipImageView mImage;
    private String avatarPath = null;
    private ClipView mClipView;
    /**
     * Vertical offset in pixels from the top of the screen to the top of the clip outline;
     * setUpViews sets it and saveImage reuses it.
     */
    private int moveDistance;
    private Shape shape;
    private ProgressDialog mProgressDialog;
    /**
     * Handles the message on the main thread, so the dialog and finish are only touched there,
     * whichever thread sent the message.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
            setBack();
        }
    };

    /**
     * The shape is sent as a Serializable extra; when it is absent, setUpViews falls back to Oval.
     */
    public static Intent getStartIntent(Context context, Shape shape) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra(SHAPE, shape);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_clip_round);
        setUpViews();
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused on later saves.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void setUpViews() {
        shape = getIntent().getSerializableExtra(SHAPE) == null ? Shape.Oval
                : (Shape) getIntent().getSerializableExtra(SHAPE);
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        ((TextView) findViewById(R.id.ks_title_text)).setText(R.string.photo_cope);
        findViewById(R.id.ks_title_back_L).setOnClickListener(this);

        mImage = (ClipImageView) findViewById(R.id.clip_image);

        int screenWidth = Util.getDeviceWidth(this);
        int screenHeight = Util.getDeviceHeight(this);

        String imageUrl = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imagePath"))) {
            String imagePath = getIntent().getStringExtra("imagePath");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;

            screenWidth = Util.getDeviceWidth(this);
            screenHeight = Util.getDeviceHeight(this);
            float scale = 0;

            if (actualWidth > screenWidth || actualHeight > screenWidth) {

                float widthScale = actualWidth * 1f / screenWidth;
                float heightScale = actualHeight * 1f / screenWidth;
                if (widthScale > heightScale) {
                    scale = widthScale;
                } else {
                    scale = heightScale;
                }
            }
            int desiredWidth = (int) (actualWidth / scale);
            int desiredHeight = (int) (actualHeight / scale);
            options.inJustDecodeBounds = false;
            options.outWidth = desiredWidth;
            options.outHeight = desiredHeight;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            imageUrl = "file://" + imagePath;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imageUrl"))) {
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
        mImage.setImageUrl(imageUrl);
        ((Button) findViewById(R.id.clip_button_ok)).setOnClickListener(this);
        ((Button) findViewById(R.id.clip_button_cancle)).setOnClickListener(this);

        mClipView = new ClipView(this);
        mClipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        switch (shape) {
            case Rect:
                // Centres a full-width 16:9 box: on a 1080 x 1920 screen the box height is 1080 *
                // 9 / 16 = 607 in integer maths, so the offset is (1920 - 607) / 2 = 656.
                moveDistance = (screenHeight - screenWidth * 9 / 16) / 2;
                mClipView.setDrawPath(ClipUtil.getRectPath(moveDistance, screenWidth, screenWidth * 9 / 16));
                break;
            case Oval:
                // The oval sits in a square as wide as the screen, so on 1080 x 1920 the offset is
                // (1920 - 1080) / 2 = 420.
                moveDistance = (screenHeight - screenWidth) / 2;
                mClipView.setDrawPath(ClipUtil.getOvalPath(moveDistance, screenWidth));
                break;
        }
        // Index 1 places the overlay right after the layout's first child rather than above all of
        // its children.
        parent.addView(mClipView, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler field is set to null, so the save thread skips its message if it finishes
        // after destroy.
        mHandler.removeMessages(1);
        mHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ks_title_back_L:
            case R.id.clip_button_cancle:
                finish();
                break;
            case R.id.clip_button_ok:
                saveImage();
                track.trackButton("clip_avatar");
                break;
            default:
                break;
        }
    }

    /**
     * avatarPath stays null when no file was written, so the caller can receive RESULT_OK with a
     * null path.
     */
    private void setBack() {
        Intent intent = new Intent();
        intent.putExtra("avatarPath", avatarPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveImage() {
        showProgress();

        Bitmap receiveBmp;
        if (shape == Shape.Rect) {
            // Here the third argument is the 16:9 height, as in setUpViews.
            receiveBmp = mImage.clip(ClipUtil.getRectPath(moveDistance, mClipView.getWidth(), mClipView.getWidth() * 9 / 16), moveDistance, shape);
        } else {
            // The outline is rebuilt from the overlay's measured width, with the same offset used
            // when it was drawn.
            receiveBmp = mImage.clip(ClipUtil.getOvalPath(moveDistance, mClipView.getWidth()), moveDistance, shape);
        }

        final Bitmap finalBitmap = receiveBmp;


        new Thread(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp gives each save its own file name.
                File file = FileUtils.getFileForTemp(System.currentTimeMillis() + ".png");

                // The PNG is written only when file.exists() reports true; otherwise avatarPath
                // keeps its earlier value.
                if (file.exists()) {
                    avatarPath = file.getAbsolutePath();

                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The clipped bitmap is recycled once written, since nothing else reads it
                        // after the save.
                        if (!finalBitmap.isRecycled()) {
                            finalBitmap.recycle();
                        }
                    }
                }
                // Copying the field into a local makes the null check and the send use the same
                // reference, even if onDestroy clears the field in between.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "ClipAvatarPage";
    }
}
