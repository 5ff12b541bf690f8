/*
 * Starts DownloadManager downloads and reports their status to a DownloadStatusListener.
 */
package app.support;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import api.ApiClient;

import net.zenratix.vax.activity.MainActivity;

public class DownloadHelper {
	/**
	 * Built when the class loads, so MainActivity.instance must already be set before
	 * DownloadHelper is first used.
	 */
	public static DownloadManager downloadManager=(DownloadManager)MainActivity.instance.getSystemService(Context.DOWNLOAD_SERVICE);

	public static void queryStatus(final long downloadId,final DownloadStatusListener listener){
		DownloadManager.Query query=new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor=downloadManager.query(query);
		// An unknown id gives an empty cursor and no callback. The cursor is closed on every path.
		if(cursor.moveToFirst()){
			int stat=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// Pending and paused statuses fall through with no callback.
			switch(stat){
				case DownloadManager.STATUS_FAILED:
					listener.onStatus(DownloadManager.STATUS_FAILED);
					break;
				case DownloadManager.STATUS_RUNNING:
					listener.onStatus(DownloadManager.STATUS_RUNNING);
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					listener.onStatus(DownloadManager.STATUS_SUCCESSFUL);
					break;
			}
		}
		cursor.close();
	}

	public static long startDownload(final String url,final String filePath,final DownloadStatusListener listener){
		// The URL goes through ApiClient.resolve first, and the file is written to filePath.
		DownloadManager.Request request=new DownloadManager.Request(Uri.parse(ApiClient.resolve(url)));
		request.setTitle("下载资源");
		request.setDescription("正在下载中...");
		request.setVisibleInDownloadsUi(true);
		Uri uri = Uri.fromFile(new File(filePath));
		request.setDestinationUri(uri);
		final long downloadId=downloadManager.enqueue(request);

		// Fires when any download completes, so the receiver queries its own id on each one. It is
		// unregistered once its own download has completed.
		MainActivity.instance.registerReceiver(new BroadcastReceiver(){
				@Override
				public void onReceive(Context context,Intent intent){
					// Runs before the id check, so the listener hears this download's status each
					// time any download completes, which may include STATUS_RUNNING several times.
					queryStatus(downloadId,listener);
					if(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1L)==downloadId){
						context.unregisterReceiver(this);
					}
				}
			},new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		return downloadId;
	}
}
