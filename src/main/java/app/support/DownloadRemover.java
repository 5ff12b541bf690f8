package app.support;

import android.app.DownloadManager;

public final class DownloadRemover implements DownloadStatusListener{
	public final long downloadId;
	public DownloadRemover(long downloadId){
		this.downloadId=downloadId;
	}

	@Override
	public final void onStatus(Object status){
		// status must be an Integer; any other type throws ClassCastException.
		if(((Integer) status).intValue()!=DownloadManager.STATUS_SUCCESSFUL){
			// Every status other than success, including running, removes this download.
			DownloadHelper.downloadManager.remove(new long[]{this.downloadId});
		}
	}
}
