/*
 * Draws a picture through a GPUImageFilter by calling GPUImage.getBitmapWithFilterApplied on the
 * main thread and putting the result in an ImageView, and does this again each time the picture or
 * the filter changes. A uri is first decoded with a size cap. A save runs the same filter again on
 * a background thread before writing a JPEG. source always holds the unfiltered picture, so
 * switching filters starts from the original instead of stacking effects.
 */
package com.evvalio.jlib.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture through a {@link GPUImageFilter} and saves the filtered picture. The picture is
 * filtered on the CPU and shown in an ImageView; the GLSurfaceView is kept for callers that set
 * its z-order but draws nothing.
 */
public class GPUImageView extends FrameLayout {

    private static final String TAG = "GPUImageView";
    /**
     * Pictures are decoded at most this long on their longer side.
     */
    private static final int MAX_SIDE = 2048;

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri, Object id);
    }

    /**
     * Added first and kept GONE, it sits under the ImageView and is only handed out through
     * getmGLSurfaceView.
     */
    private final GLSurfaceView glSurfaceView;
    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap source;
    /**
     * Starts as a plain GPUImageFilter, so a picture set before any setFilter call is drawn
     * through it.
     */
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
        glSurfaceView = new GLSurfaceView(context);
        glSurfaceView.setVisibility(View.GONE);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public GLSurfaceView getmGLSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Background behind the picture, as red, green and blue from 0 to 1.
     */
    public void setBackgroundColor(float red, float green, float blue) {
        // Each component is scaled and rounded, so 0.5 becomes round(127.5) = 128; values are
        // expected in 0..1.
        setBackgroundColor(Color.rgb(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255)));
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        // Only CENTER_CROP maps across; every other GPUImage.ScaleType shows the whole picture
        // with FIT_CENTER.
        imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    /**
     * Loads the picture of a file or content uri (nothing is shown when it cannot be read).
     */
    public void setImage(Uri uri) {
        // A failed decode gives null, which render turns into an empty ImageView.
        setImage(decode(uri));
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        render();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Runs on the caller's thread and filters the whole bitmap each time; the result never
     * replaces source.
     */
    private void render() {
        if (source == null) {
            imageView.setImageBitmap(null);
            return;
        }
        imageView.setImageBitmap(GPUImage.getBitmapWithFilterApplied(source, filter));
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size; readBitmap opens the uri again for each pass
            // because a stream cannot be rewound.
            bounds.inJustDecodeBounds = true;
            readBitmap(uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            // inSampleSize starts at 0, hence Math.max(1, ...). Example: a 5000 px long side goes
            // to 2 (2500), then to 4 (1250), and stops at 4 once the scaled side is at most 2048.
            while (side / Math.max(1, options.inSampleSize) > MAX_SIDE) {
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
            return readBitmap(uri, options);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private Bitmap readBitmap(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        // openInputStream can return null for some providers, and that counts as no picture rather
        // than an error.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closing in finally releases the stream even when decoding throws.
            in.close();
        }
    }

    /**
     * Writes the filtered picture as a JPEG into the pictures folder's sub-folder, off the main
     * thread; the listener then gets the file's uri and the id on the main thread (nothing when
     * there is no picture or writing fails).
     */
    public void saveToPictures(final String folderName, final String fileName,
                               final OnPictureSavedListener listener, final Object id) {
        // Source and filter are captured now, so a setImage or setFilter after this call does not
        // change what the save writes.
        final Bitmap picture = source;
        final GPUImageFilter pictureFilter = filter;
        if (picture == null) {
            Log.w(TAG, "no picture to save");
            return;
        }
        new Thread("GPUImageView-save") {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                // If the public pictures folder cannot be created, the app's cache directory gets
                // the same sub-folder instead.
                if (!dir.exists() && !dir.mkdirs()) {
                    dir = new File(getContext().getCacheDir(), folderName);
                    dir.mkdirs();
                }
                final File file = new File(dir, fileName);
                // The filter runs again here instead of reusing the shown bitmap, so the save's
                // filtering happens off the main thread.
                Bitmap filtered = GPUImage.getBitmapWithFilterApplied(picture, pictureFilter);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // JPEG at quality 90; fileName is used as given, with no extension added.
                    filtered.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + file, e);
                    // Returning here skips the listener, so a failed write produces no callback;
                    // the finally block still closes the stream.
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (listener != null) {
                    // The callback is posted only after the stream is closed, so the file is
                    // complete when the listener runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPictureSaved(Uri.fromFile(file), id);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Lifecycle hook of the activity; the picture is drawn without a GL render thread, so there
     * is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Lifecycle hook of the activity; nothing to pause (no GL render thread).
     */
    public void onPause() {
    }
}
