/*
 * Runs one APK download at a time through DownloadManager. onCreate registers for completion
 * broadcasts, and onStartCommand enqueues a download only when none is active, storing its id. A
 * ContentObserver reports progress. The completion receiver matches the id, checks the status,
 * installs or warns, then stops the service. State reaches the update dialog as broadcasts limited
 * to this package, and onDestroy unregisters the receiver and any observer.
 */
package com.evvalio.jiagallery.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.evvalio.jiagallery.DownloadObserver;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.center.HasNewVersionDialog;

import java.io.File;

/**
 * 下载新版安装包：把 Intent 里 "url" 的文件交给系统 DownloadManager，下载中广播
 * HasNewVersionDialog.DOWN_LOAD_ACTION（isDownLoading=true，更新按钮变灰），完成后广播
 * isDownLoading=false、打开安装界面并结束自己。同一时刻只下载一个，下载中再来的请求被忽略。
 */
public class DownloadService extends Service {

    private static final String APK_NAME = "jiagallery_update.apk";

    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued. Once set, the id is never cleared, and the service stops
     * after completion.
     */
    private long downloadId = -1;
    private DownloadObserver observer;
    private File apkFile;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download this service enqueued is handled; other ids are ignored.
            if (id != downloadId) {
                return;
            }
            // The dialog is told that downloading has stopped before success or failure is known,
            // so its button returns to normal in both cases.
            sendDownloadState(false);
            if (isSuccessful(id)) {
                install();
            } else {
                ToastUtil.showToast(DownloadService.this, "下载失败，请稍后重试");
            }
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        // This is checked before the url, so a second start during a download is dropped even if
        // its url differs.
        if (downloadId != -1) {
            // already downloading
            return START_NOT_STICKY;
        }
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        startDownload(url);
        return START_NOT_STICKY;
    }

    private void startDownload(String url) {
        // Falls back to internal storage because getExternalFilesDir returns null when external
        // storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        apkFile = new File(dir, APK_NAME);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getString(R.string.app_name));
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apkFile));
        downloadId = downloadManager.enqueue(request);

        observer = new DownloadObserver(new Handler(Looper.getMainLooper()), this, downloadId,
                new DownloadObserver.DownloadChangedListener() {
                    @Override
                    public void onChanged(int total, int down) {
                        // Still downloading while the total is unknown (0 or less) or fewer bytes
                        // than the total have arrived. For example, 500 of 1000 sends true and
                        // 1000 of 1000 sends false.
                        sendDownloadState(total <= 0 || down < total);
                    }
                });
        // Watches the downloads URI including descendants, so a change to any download row reaches
        // the observer.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        sendDownloadState(true);
        ToastUtil.showToast(this, "开始下载新版本");
    }

    private void sendDownloadState(boolean isDownLoading) {
        Intent intent = new Intent(HasNewVersionDialog.DOWN_LOAD_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("isDownLoading", isDownLoading);
        sendBroadcast(intent);
    }

    private boolean isSuccessful(long id) {
        android.database.Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            // Success means a row exists and its status column equals STATUS_SUCCESSFUL; a missing
            // cursor or row counts as failure.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private void install() {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A service has no task of its own, so the installer is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: the receiver is always unregistered, and the observer only if a
        // download was started.
        unregisterReceiver(completeReceiver);
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
