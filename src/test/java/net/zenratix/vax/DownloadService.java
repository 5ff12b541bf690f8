package net.zenratix.vax;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.StandInServer;

/**
 * Does the part of Android's download service, which Robolectric does not run, for the start and the tests:
 * fetches each enqueued URL (from the stand-in server), writes the file and sends the completion broadcast.
 * Also holds the stand-in server of the run, with the app's host setting pointed at it.
 */
public final class DownloadService {

	public static final StandInServer server = startServer();

	private static StandInServer startServer() {
		try {
			StandInServer server = StandInServer.start(0);
			System.setProperty("vax.server", server.base());
			return server;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs every download that is still waiting and returns how many it ran. */
	public static int run(Context context) {
		ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
		int ran = 0;
		for (long id = 0; id <= manager.getRequestCount(); id++) {
			DownloadManager.Request request = manager.getRequest(id);
			if (request == null) {
				continue;
			}
			ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
			if (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL || shadow.getStatus() == DownloadManager.STATUS_FAILED) {
				continue;
			}
			try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
				File file = new File(shadow.getDestination().getPath());
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			} catch (Exception e) {
				shadow.setStatus(DownloadManager.STATUS_FAILED);
			}
			context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			ran++;
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ran;
	}
}
