/*
 * Crops a local image to a rectangle with a given width/height ratio and returns the saved crop.
 * onCreate reads the image path and ratio from the intent and loads the image into ClipImageView
 * with ImageLoader. Once ClipView is laid out, rectPath builds the centred crop rectangle and
 * ClipView draws it. Confirming clips the bitmap on the main thread and writes it as a PNG temp
 * file on a worker thread. It then posts back to the main thread to return RESULT_OK with the path
 * and finish.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.ClipImageView;
import com.evvalio.jiagallery.widget.ClipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 截取头像或形象照：裁剪框为矩形，宽高比由调用方给出（默认 1:1），
 * 截好的图片路径以 "avatarPath" 返回。
 */
public class PortraitClipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by getStartIntent, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final String EXTRA_RATIO = "ratio";

    private ClipImageView mImage;
    private ClipView mClipView;
    /**
     * Width divided by height of the crop box; onCreate guarantees it is positive.
     */
    private float ratio;
    /**
     * Built by the runnable posted in onCreate; saveImage builds it itself if that runnable has
     * not run yet.
     */
    private Path clipPath;

    public static Intent getStartIntent(Context context, String imagePath) {
        // A ratio of 1 gives a square box.
        return getStartIntent(context, imagePath, 1f);
    }

    /**
     * @param ratio 裁剪框的宽/高
     */
    public static Intent getStartIntent(Context context, String imagePath, float ratio) {
        Intent intent = new Intent(context, PortraitClipActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_RATIO, ratio);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_clip_round);
        // A missing extra falls back to 1.
        ratio = getIntent().getFloatExtra(EXTRA_RATIO, 1f);
        // A zero ratio would make rectPath divide by zero and a negative one would give a negative
        // height, so both are replaced by 1.
        if (ratio <= 0) {
            ratio = 1f;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.photo_cope);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.clip_button_ok).setOnClickListener(this);
        findViewById(R.id.clip_button_cancle).setOnClickListener(this);
        mImage = (ClipImageView) findViewById(R.id.clip_image);
        mClipView = (ClipView) findViewById(R.id.clip_view);
        ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra(EXTRA_IMAGE_PATH), mImage);
        // The posted runnable runs after the view is laid out, so getWidth and getHeight give real
        // sizes instead of 0.
        mClipView.post(new Runnable() {
            @Override
            public void run() {
                clipPath = rectPath(mClipView.getWidth(), mClipView.getHeight(), ratio);
                mClipView.setDrawPath(clipPath);
            }
        });
    }

    /** 居中、占满宽度（太高时占满高度）的矩形 */
    static Path rectPath(int width, int height, float ratio) {
        // The box fills the width first. For a 1080x1500 view at ratio 0.75, h = 1080/0.75 = 1440,
        // which fits, so the box is 1080x1440 with top 30. At ratio 0.5, h = 2160 > 1500, so h
        // becomes 1500, w becomes 750 and left is 165.
        float w = width;
        float h = w / ratio;
        if (h > height) {
            h = height;
            w = h * ratio;
        }
        float left = (width - w) / 2;
        float top = (height - h) / 2;
        Path path = new Path();
        path.addRect(left, top, left + w, top + h, Path.Direction.CW);
        return path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_button_ok:
                saveImage();
                break;
            case R.id.clip_button_cancle:
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void saveImage() {
        // Tapping OK before the posted layout runnable has run would otherwise pass a null path to
        // clip.
        if (clipPath == null) {
            clipPath = rectPath(mClipView.getWidth(), mClipView.getHeight(), ratio);
        }
        showProgress();
        // Clipping happens here on the main thread; only compressing and writing the file go to
        // the worker thread below.
        final Bitmap bitmap = mImage.clip(clipPath, mClipView.getMoveDistande(), ClipView.Shape.Rect);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                if (bitmap != null) {
                    // The file name is the current time in milliseconds plus .png.
                    File file = FileUtils.getFileForTemp(System.currentTimeMillis() + ".png");
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // path is set only when compress returns without an exception. A null
                        // bitmap or an IOException leaves path null, and the result is still
                        // RESULT_OK with a null avatarPath.
                        path = file.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Inside finally, so the bitmap is recycled after a failed write as well.
                        bitmap.recycle();
                    }
                }
                final String avatarPath = path;
                // hideProgress, setResult and finish must run on the main thread, so they are
                // posted to a Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        Intent intent = new Intent();
                        intent.putExtra("avatarPath", avatarPath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public String getPageId() {
        return "ClipPortraitPage";
    }
}
