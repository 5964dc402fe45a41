/*
 * Watches a single DownloadManager entry by its id and, on each content change it is notified of,
 * reads that download's byte counts and hands the total and downloaded sizes to an optional
 * listener.
 */
package com.evvalio.jiagallery;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

public class DownloadObserver extends ContentObserver {
	private static final boolean OP_DOWNLOAD_DEBUG = true;

    public interface DownloadChangedListener{
        void onChanged(int total, int down);
    }

	private final long id;
	private final DownloadChangedListener listener;
	private final Query query;
	private final DownloadManager downloadManager;

    /**
	 * Creates a content observer.
	 *
	 * @param handler The handler to run {@link #onChange} on, or null if none.
	 */
	public DownloadObserver(Handler handler, Context context, long id, DownloadChangedListener listener) {
		super(handler);
		this.id = id;
		// Built once, filtered to this one download id, and reused on every change.
		query = new Query().setFilterById(id);
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.listener = listener;
	}

    @Override
	public void onChange(boolean selfChange) {
		if (OP_DOWNLOAD_DEBUG){
			Log.w("onChangeID", String.valueOf(id));
		}

		super.onChange(selfChange);
		Cursor cursor = downloadManager.query(query);
		// On a fresh cursor moveToNext reaches the first row; if no row matches the id, nothing is
		// reported.
		if (cursor != null && cursor.moveToNext()) {
			// 已经下载的字节数
			int mDownload_so_far = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			// 总共的字节数
			int mDownload_all = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			// 进度
			int mProgress = mDownload_all > 0 ? mDownload_so_far * 99 / mDownload_all : 0;
			// mProgress only feeds this log; for example 50 of 200 bytes gives 50*99/200 = 24, and
			// a zero total gives 0.
			if (OP_DOWNLOAD_DEBUG){
				Log.w(getClass().getSimpleName(), mProgress + "  " + mDownload_all + " " + mDownload_so_far);
			}

			if (listener !=null) {
				// Passes raw byte counts, total first, not the computed progress.
				listener.onChanged(mDownload_all, mDownload_so_far);
			}
		}
		// Closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
	}
}
