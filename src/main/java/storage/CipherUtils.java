package storage;

import android.os.Environment;

import java.io.File;

import net.zenratix.vax.App;

/**
 * Storage paths: the app's own folder on external storage (ffmpeg output, downloads, the upgrade
 * APK; DownloadManager writes there and the FileProvider shares it as external-files-path) and the
 * camera folder.
 */
public class CipherUtils {

    public static String getDirectory() {
        File dir = App.appContext.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCameraPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    }
}
