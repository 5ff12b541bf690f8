/*
 * Callback that DownloadHelper calls with a DownloadManager status code boxed as an Integer.
 */
package app.support;

public interface DownloadStatusListener {
	void onStatus(Object status);
}
