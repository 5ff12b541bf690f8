/*
 * One shared array holding both storage permissions, ready to pass as varargs to
 * RxPermissions.request.
 */
package media;

import android.Manifest;

/**
 * 读写存储目录所需的权限
 */
public class PermissionGroup {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
