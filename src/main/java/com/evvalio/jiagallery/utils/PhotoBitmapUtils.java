package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * 拍照图片的方向修正。
 */
public class PhotoBitmapUtils {

    /**
     * 按照片的 EXIF 方向旋转成正向，存到临时目录。
     *
     * @return 图片地址（file://）；不需要旋转或处理失败时为原图地址
     */
    public static String amendRotatePhoto(String originPath, Context context) {
        String path = originPath != null && originPath.startsWith("file://")
                ? originPath.substring("file://".length()) : originPath;
        // Only the 90, 180 and 270 tags count. Mirrored or transposed orientations read as 0 and
        // return the photo unchanged.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return "file://" + path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "file://" + path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The check before recycling is needed because createBitmap can return the same instance,
        // and recycling it twice must be avoided.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = FileUtils.getFileForTemp(System.currentTimeMillis() + ".jpg");
        boolean saved = FileUtils.saveBitmapToLocal(file, rotated);
        if (rotated != bitmap) {
            rotated.recycle();
        }
        bitmap.recycle();
        // If saving fails, the original path is returned and the empty temp file made by
        // getFileForTemp stays behind.
        return "file://" + (saved ? file.getAbsolutePath() : path);
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag defaults to normal, which maps to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or EXIF error counts as "no rotation".
            return 0;
        }
    }
}
