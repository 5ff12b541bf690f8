/*
 * isGranted reads the current grant state. request defers all work until subscription: it then
 * registers a one-off launcher in the activity's result registry under a unique key, launches the
 * system request and emits one Boolean before completing. Each new subscription repeats the whole
 * request.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

/**
 * 运行时权限：检查与请求，请求结果以 Observable 发出（全部授予为 true）
 */
public class RxPermissions {
    /**
     * Gives every request a distinct registry key, so overlapping requests don't overwrite each
     * other's callbacks.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 须在主线程订阅；经由 Activity 发起系统的权限请求
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            String key = "RxPermissions#" + nextKey.getAndIncrement();
            // A one-element array lets the callback reach the launcher, which is assigned only
            // after register returns.
            ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        // Unregistering first frees the key as soon as the answer arrives.
                        launcher[0].unregister();
                        boolean granted = true;
                        for (String permission : permissions) {
                            // A permission missing from the result map counts as denied; for
                            // example, READ granted and WRITE absent gives false.
                            granted &= Boolean.TRUE.equals(result.get(permission));
                        }
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            launcher[0] = request;
            request.launch(permissions);
        });
    }
}
