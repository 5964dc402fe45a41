package com.selsavex.android.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files and streams of the guide: downloaded guide pictures are kept in the app's files directory
 * under the MD5 of their url.
 */
final class IOUtil {

    /**
     * Subdirectory of the app's files directory that holds the pictures.
     */
    private static final String IMAGE_DIR = "guide";

    private IOUtil() {
    }

    /**
     * Reads to the end of the stream but does not close it. All bytes are decoded at once, so a
     * UTF-8 character split across two 4096-byte reads still comes out whole.
     */
    static String InputStreamTOString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // & 0xff stops negative bytes from sign-extending, and %02x pads, so 0x0a gives
                // "0a" and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is expected to be present; its absence is treated as a fatal setup error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Where the picture of this url is (or would be) kept.
     */
    static File getImageFile(String url) {
        // Guide.instance must already hold a context, or this throws.
        File dir = new File(Guide.instance.getContext().getFilesDir(), IMAGE_DIR);
        // The same url always maps to the same file name.
        return new File(dir, md5(url));
    }

    /**
     * Writes the downloaded bytes to the url's file; false when that fails.
     */
    static boolean saveImage(String url, ByteArrayOutputStream data) {
        File file = getImageFile(url);
        File dir = file.getParentFile();
        // The directory is made on first save; failing to make it ends the save with false.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            data.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The partly written file is removed so getBitmap does not find it.
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The downloaded picture of this url, or null when it is not there.
     */
    static Bitmap getBitmap(String url) {
        // A null url means there is no picture.
        if (url == null) {
            return null;
        }
        File file = getImageFile(url);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null if the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    static Bitmap getBitmap(Context context, int drawableId) {
        // Decodes a bundled drawable resource, not a downloaded file.
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }
}
