/*
 * Connects a WebView file input to the system content picker: onShowFileChooser keeps the page's
 * callback and starts a chooser, and the host activity must pass its onActivityResult here so the
 * chosen URI, or null on cancel, reaches the page. Only one request is pending at a time.
 */
package com.evvalio.jiagallery.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a web page's file input pick a file: opens the system picker and hands the chosen file
 * back to the page once the activity forwards its result here.
 */
public class FileWebChromeClient extends WebChromeClient {

    public static final int REQUEST_FILE_CHOOSER = 0x1001;

    private final Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public FileWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request still pending is answered with null first, so its callback is not left without
        // an answer.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Only the single URI from getData is passed on.
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        // Cleared so a later result with the same request code is ignored.
        mFilePathCallback = null;
    }
}
