/*
 * Deletes app data on a background AsyncTask chosen by an integer flag. The targets are cache
 * directories, databases, preference files, the files directory, one named database or a custom
 * path. cleanData builds a CleanTask and executes it. doInBackground dispatches on the flag, and
 * onPostExecute then shows a toast on the main thread. The toast appears after every run,
 * including an unknown flag or a null path that skipped all work.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.evvalio.jiagallery.widget.PromptToast;

import java.io.File;

public class DataCleanManager {

    public static final int CLEAN_CACHE = 0x00;
    public static final int CLEAN_INTERNAL_CACHE = 0x01;
    public static final int CLEAN_EXTERNAL_CACHE = 0x02;
    public static final int CLEAN_DATABASE = 0x03;
    public static final int CLEAN_SP = 0x04;
    public static final int CLEAN_DATABASE_BY_NAME = 0x05;
    public static final int CLEAN_FILES = 0x06;
    public static final int CLEAN_CUSTOM_CACHE = 0x07; //清除自定义路径下面的文件,使用需要小心，请不要误删。现在的版本只提供了文件的删除工作

    /**
     * clean my app cache data
     */
    public static void cleanData(Context context, int flag) {
        // Passes a null path, so the two path-based flags do nothing through this overload.
        cleanData(context, flag, null);
    }


    /**
     * For CLEAN_DATABASE_BY_NAME, path carries the database name rather than a file path.
     */
    public static void cleanData(Context context, int flag, String path) {
        CleanTask cleanTask = new CleanTask(context, flag, path);
        cleanTask.execute();
    }

    private static void cleanCache(Context context) {
        cleanInternalCache(context);
        cleanExternalCache(context);
    }

    private static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void cleanExternalCache(Context context) {
        // External cache is touched only when storage is mounted; otherwise nothing is deleted.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    private static final String DATA_PATH = "/data/data/";

    private static void cleanDatabases(Context context) {
        // Builds the app's private data path from the package name, as in
        // /data/data/<package>/databases.
        deleteFilesByDirectory(new File(DATA_PATH
                + context.getPackageName() + "/databases"));
    }

    private static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File(DATA_PATH
                + context.getPackageName() + "/shared_prefs"));
    }

    private static void cleanDatabaseByName(Context context, String dbName) {
        try {
            // Any exception from the platform delete is swallowed, so a failed delete is silent.
            context.deleteDatabase(dbName);
        } catch (Exception e) {

        }
    }

    private static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    private static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * delete files under the directory
     */
    private static void deleteFilesByDirectory(File directory) {
        // Deletes only the direct children of the directory, and each delete result is ignored.
        // File.delete does not remove non-empty subdirectories, so they stay.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * Keeps the context until the task finishes, so that the toast can use it after the background
     * work.
     */
    private static class CleanTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private int flag;
        private String path = null;

        public CleanTask(Context context, int flag, String path) {
            this.context = context;
            this.flag = flag;
            this.path = path;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // CLEAN_CACHE combines internal and external cleaning; values outside the listed
            // constants match no case.
            switch (flag) {
                case CLEAN_CACHE:
                    cleanCache(context);
                    break;
                case CLEAN_INTERNAL_CACHE:
                    cleanInternalCache(context);
                    break;
                case CLEAN_EXTERNAL_CACHE:
                    cleanExternalCache(context);
                    break;
                case CLEAN_DATABASE:
                    cleanDatabases(context);
                    break;
                case CLEAN_SP:
                    cleanSharedPreference(context);
                    break;
                case CLEAN_FILES:
                    cleanFiles(context);
                    break;
                case CLEAN_DATABASE_BY_NAME:
                    if (path != null) {
                        cleanDatabaseByName(context, path);
                    }
                    break;
                case CLEAN_CUSTOM_CACHE:
                    if (path != null) {
                        cleanCustomCache(path);
                    }
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new PromptToast(context).setText("清除成功");
        }
    }
}
