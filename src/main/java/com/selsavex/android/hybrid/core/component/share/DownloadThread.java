/*
 * Prepares the image for a share. On a background thread it fetches the share model's image URL
 * and falls back to a bundled default icon. It then saves the bitmap to a private file and records
 * that file's path in the model.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.evvalio.jiagallery.R;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.share.obj.ShareModel;

import java.io.File;

/**
 * 下载器
 */
public class DownloadThread extends Thread {

    private final Context context;
    private final ShareModel shareModel;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the downloader,
     * and that thread must have a Looper.
     */
    private Handler handler = new Handler();
    private final ShareOperator shareOperator;

    /**
     * 构造一个下载器
     *
     * @param context   app的context
     * @param shareInfo 分享数据
     */
    public DownloadThread(Context context, ShareModel shareInfo, Handler handler,
                          ShareOperator shareOperator) {
        this.context = context;
        this.shareModel = shareInfo;
        this.shareOperator = shareOperator;
    }

    @Override
    public void run() {
        super.run();

        Log.v("image download start. " + shareModel.imageUrl);
        Bitmap bitmap = Util.downloadBitmap(shareModel.imageUrl);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_default);
        }
        Log.v("image download end.");
        if (null != bitmap) {
            // Every run writes the same share.jpg in the app's files directory, so a later
            // download replaces the earlier image.
            File file = new File(context.getFilesDir(), "share.jpg");
            Util.saveBitmapToLocal(file, bitmap);
            shareModel.imagePath = file.getAbsolutePath();
        } else {
            Log.w("image dowload failed!");
        }
    }

    /**
     * 图片下载完成通知
     */
    public interface CallBack {
        void onImageDownLoadComplete(final ShareModel shareModel);
    }

}
