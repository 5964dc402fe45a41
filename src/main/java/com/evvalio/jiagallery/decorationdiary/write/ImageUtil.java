/*
 * Static helpers that all start from getImageOptions, a bounds-only read that rejects non-images
 * (width or height not positive) before any pixels are decoded. compressBySize decodes close to a
 * requested size. The path form of compressByQuality first scales the long side under MAX_SIDE,
 * then hands the bitmap to the directory form, which lowers JPEG quality until the output fits and
 * writes it to a file.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvalio.jiagallery.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传和分享前的图片处理：读尺寸、按尺寸缩小解码、按质量压缩到给定大小以内并写成 JPEG 文件。
 */
public class ImageUtil {

    /** 压缩时质量最多降到这里，再小画面就太差了 */
    private static final int MIN_QUALITY = 10;
    /** 从本地路径压缩时，先把长边缩到不超过这个像素数 */
    private static final int MAX_SIDE = 1600;

    private ImageUtil() {
    }

    /**
     * 只读图片的宽高（outWidth/outHeight），不解码像素；读不出时两者为 -1。
     */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * 以 2 的幂缩小解码，使结果不小于 width x height 所需（长宽都不会比要求小一半以上）。
     *
     * @throws IOException 文件不存在或不是图片
     */
    public static Bitmap compressBySize(String path, int width, int height) throws IOException {
        BitmapFactory.Options options = getImageOptions(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        // The same options object is reused, so the bounds-only flag must be cleared or decodeFile
        // would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + path);
        }
        return bitmap;
    }

    /**
     * 读本地图片（长边先缩到 MAX_SIDE 以内），按质量压缩到 maxKb 以内，写到临时目录。
     *
     * @return 压缩后的 JPEG 文件
     * @throws IOException 读不出图片或写不了文件
     */
    public static File compressByQuality(String path, int maxKb) throws IOException {
        BitmapFactory.Options options = getImageOptions(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits: for 4000x3000 the long side is 2000 at
        // sample 2, still over 1600, then 1000 at sample 4, so the image decodes at about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + path);
        }
        try {
            return compressByQuality(FileUtils.getTempFileDir(), bitmap, maxKb);
        } finally {
            // Recycled in finally, whether the file was written or the write failed, since the
            // returned File no longer needs the bitmap.
            bitmap.recycle();
        }
    }

    /**
     * 把位图按质量压缩到 maxKb 以内（质量最低到 MIN_QUALITY），在 dir 下写成新的 JPEG 文件。
     *
     * @return 写好的文件
     * @throws IOException 目录建不了或写文件失败
     */
    public static File compressByQuality(File dir, Bitmap bitmap, int maxKb) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole KB by integer division, and quality steps 100, 90 and so on
        // down to 10. With maxKb 300, outputs of 900, 500 and 280 KB stop at quality 80. If
        // quality 10 is still too large, that encoding is written anyway.
        while (out.size() / 1024 > maxKb && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new FileNotFoundException("no directory: " + dir);
        }
        // Milliseconds plus the last three digits of nanoTime keep names apart when two files are
        // made in the same millisecond.
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    private static int sampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Halves while both sides stay at least the requested size: 4000x3000 for a 1000x750
        // request gives 4, because at 8 the width of 500 is below 1000; zero or negative requests
        // keep 1.
        while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
