/*
 * Reads video metadata with MediaMetadataRetriever. The duration key is in milliseconds and
 * integer division truncates, so 5999 ms gives 5 seconds. Any exception, such as a missing key
 * making parseInt fail on null, is logged and mapped to 0 or null.
 */
package app.support;

import android.media.MediaMetadataRetriever;

import java.io.File;

import net.zenratix.vax.bean.VideoInfo;
import net.zenratix.vax.util.LogUtils;

public class VideoUtils {
	/**
	 * 获取视频的时长 单位 /秒
	 */
	public static int getVideoDuration(File videoFile) {
		try {
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			retr.setDataSource(videoFile.getPath());
			String duration = retr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// A clip under one second, e.g. 999 ms, gives 0, the same as a failure.
			int sec = Integer.parseInt(duration) / 1000;
			return sec;
		} catch (Exception e) {
			LogUtils.error(VideoUtils.class,e);
			return 0;
		}
	}

	/**
	 * 获取视频信息
	 *
	 * @param getSize   是否获取视频宽高
	 */
	public static VideoInfo getVideoInfo(File videoFile, boolean getSize) {
		// Returns null on any failure. Width and height stay 0 unless getSize is true.
		try {
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			retr.setDataSource(videoFile.getPath());
			//宽
			int width = 0;
			//高
			int height = 0;
			if (getSize) {
				String widthStr = retr
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				String heightStr = retr
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				// If width or height metadata is missing, parseInt throws and the whole call
				// returns null, but only when getSize is true.
				width = Integer.parseInt(widthStr);
				height = Integer.parseInt(heightStr);
			}
			//视频长度
			String duration = retr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			//时长
			int sec = Integer.parseInt(duration) / 1000;
			VideoInfo videoInfo = new VideoInfo(width, height, sec);
			return videoInfo;
		} catch (Exception e) {
			LogUtils.error(VideoUtils.class,e);
			return null;
		}
	}
}
