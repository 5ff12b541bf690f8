package app.support;

import android.app.DownloadManager;

public final class DownloadRemover implements DownloadStatusListener{
	public final long diw;
	public DownloadRemover(long i){
		this.diw=i;
	}

	@Override
	public final void onStatus(Object status){
		long diw=this.diw;
		// status must be an Integer; any other type throws ClassCastException.
		if(((Integer) status).intValue()!=DownloadManager.STATUS_SUCCESSFUL){
			// Every status other than success, including running, removes download diw.
			DownloadHelper.downloadManager.remove(new long[]{diw});
		}
	}
}
