/*
 * Answers image queries from a folder of generated PNG files on the emulated external storage.
 * install writes the numbered solid-colour pictures, sets their modification times a minute apart
 * and registers the class for the "media" authority. query then lists the folder, sorts it by
 * modification time and builds MediaStore-style rows, cut down to the requested projection.
 * Inserts, updates and deletes change nothing.
 */
package com.evvalio.jiagallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in device's pictures: under Robolectric MediaStore answers nothing, so this provider
 * takes the "media" authority and answers image queries (_id, _data, mime_type, date_modified,
 * oldest first unless asked otherwise) from a folder of generated PNGs (DCIM/Camera of the
 * emulated external storage). {@link #install(int)} writes the pictures and registers the
 * provider; the picture pickers (diary cover, diary pictures) then list them.
 */
public class DevicePictures extends ContentProvider {

    /**
     * Chosen by index modulo the array length, so with 8 pictures the seventh and eighth reuse the
     * first two colours.
     */
    private static final Color[] COLORS = {
            new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFD54F),
            new Color(0xBA68C8), new Color(0x4DB6AC)};

    /** Writes {@code count} solid PNGs of different colours and answers MediaStore with them. */
    public static List<File> install(int count) {
        File dir = folder();
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, String.format("IMG_%04d.png", i + 1));
            // An existing file is kept, so install can run again. A smaller count leaves the extra
            // files in the folder, and query still lists them.
            if (!f.exists()) {
                BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(COLORS[i % COLORS.length]);
                g.fillRect(0, 0, 400, 300);
                g.dispose();
                try {
                    ImageIO.write(image, "png", f);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Runs for existing files too: index i gets the base time plus i minutes, which gives
            // the oldest-first order that query sorts by.
            f.setLastModified(1500000000000L + i * 60000L);
            files.add(f);
        }
        Robolectric.setupContentProvider(DevicePictures.class, "media");
        return files;
    }

    public static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Only .png and .jpg names are listed; if the folder is missing, listFiles gives null and
        // the cursor comes back empty.
        File[] files = folder().listFiles((d, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (files == null) {
            return cursor;
        }
        // Sorted oldest first; a sort order ending in DESC, in any letter case, reverses the array
        // in place through the asList view, so after install(6) IMG_0006 comes first.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
            java.util.Collections.reverse(java.util.Arrays.asList(files));
        }
        long id = 1;
        for (File f : files) {
            String mime = f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            // Ids count up from 1 in sorted order. DATE_MODIFIED is in seconds, as MediaStore
            // keeps it, hence the division of the millisecond time.
            cursor.addRow(new Object[]{id++, f.getAbsolutePath(), mime, f.lastModified() / 1000});
        }
        if (projection == null) {
            return cursor;
        }
        // only the asked columns, in the asked order
        MatrixCursor asked = new MatrixCursor(projection);
        while (cursor.moveToNext()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each asked column is copied as a string; a name outside the four columns makes
                // getColumnIndexOrThrow throw.
                row[i] = cursor.getString(cursor.getColumnIndexOrThrow(projection[i]));
            }
            asked.addRow(row);
        }
        return asked;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
