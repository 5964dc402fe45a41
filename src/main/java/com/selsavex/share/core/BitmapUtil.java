/*
 * Bitmap helpers for sharing. getBitmap reads a file at roughly the requested size. compress
 * shrinks a bitmap to fit 120x120 for thumbnails. bmpToByteArray encodes JPEG bytes for the share
 * payload.
 */
package com.selsavex.share.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享用的图片处理：按尺寸读本地图片、压缩、转字节数组(缩略图)。
 */
public class BitmapUtil {

    /**
     * 读本地图片，按宽高取样缩小；文件不存在或无法解码时返回null。
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the power-of-two sample while the halved size still covers both targets. For
            // 4000x3000 to 1000x750, sample 4 gives 1000x750; at 8, 500 < 1000 stops it.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A zero or negative target size means no resizing, and a result already within bounds is
        // returned as decoded.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // For 4000x3000 to 800x800, sample 2 gives 2000x1500. The scale is then min(0.4, 0.533) =
        // 0.4, giving 800x600.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap may return the same bitmap, so the original is recycled only when a
        // new one was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 压缩成缩略图大小(不超过120x120)
     */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int max = 120;
        if (bitmap.getWidth() <= max && bitmap.getHeight() <= max) {
            return bitmap;
        }
        // The aspect ratio is kept: 240x60 scales by min(0.5, 2) = 0.5 to 120x30. The original is
        // not recycled here.
        float scale = Math.min((float) max / bitmap.getWidth(), (float) max / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 转成JPEG字节数组，needRecycle为true时转完回收原图；没有图片时返回空数组。
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 85. The bytes are already in the stream when the bitmap is recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
