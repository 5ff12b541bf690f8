/*
 * Starts the application: it stores the context globally, sets up XUI, prepares the shared toast
 * state held in AppCore, and turns off FFmpeg debugging. The toast setup runs in a fixed order.
 * The interceptor and handler come first, then a compat object chosen by notification permission
 * and API level goes to AppCore.setToast. Next a rounded message view is built and attached, and
 * finally the toast is centered. The last steps read AppCore.toast and call getView on it, so they
 * expect a toast with a view to be present by then.
 */
package net.zenratix.vax;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xuexiang.xui.XUI;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import common.ToastInterceptor;

import java.lang.reflect.InvocationTargetException;

import toast.AppCore;
import toast.Android25Compat;
import toast.Android30Compat;
import toast.AppOpsCompat;
import toast.ToastHandler;

import display.DpConverter;

/**
 * 应用程序
 */
public class App extends Application {

    /**
     * Assigned at the start of onCreate from getApplicationContext, so it is null until the
     * Application has been created.
     */
    public static Context appContext;

    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        XUI.init(this);
        XUI.debug(false);
        // Local helper whose dp conversion and padding values size the toast view below; its
        // context also supplies the display metrics for the sp conversion.
        DpConverter dpConverter = new DpConverter(this);
        AppCore.application = this;
        // Filled only when absent, so an interceptor already placed in AppCore is kept.
        if (AppCore.interceptor == null) {
            AppCore.interceptor = new ToastInterceptor(1);
        }
        if (AppCore.handler == null) {
            ToastHandler handler = new ToastHandler();
            AppCore.handler = handler;
            Toast currentToast = AppCore.toast;
            // A toast that already exists is given to the new handler, so both refer to the same
            // Toast.
            if (currentToast != null) {
                handler.toast = currentToast;
            }
        }
        // Starts true, so a failed reflective check below leaves notifications treated as allowed.
        boolean grantedForNotification = true;

        // 检查通知权限，低版本通过反射查询 AppOps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing NotificationManager counts as not granted.
            grantedForNotification = manager != null && manager.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = getApplicationInfo();
            String pkg = getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // Below API 24, the OP_POST_NOTIFICATION constant and checkOpNoThrow are found by
                // reflection; the argument to get is ignored because the field is static. The mode
                // counts as granted only when it equals MODE_ALLOWED, and every listed exception
                // is swallowed by the empty catch, keeping the true default.
                Class cls = Class.forName(AppOpsManager.class.getName());
                Object value = cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                int OP_POST_NOTIFICATION_VALUE = (Integer) value;
                java.lang.reflect.Method checkOp = cls.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                int result = (int) checkOp.invoke(appOps, OP_POST_NOTIFICATION_VALUE, uid, pkg);
                grantedForNotification = (result == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            }
        }

        // 初始化Toast相关对象
        final int apiLevel = Build.VERSION.SDK_INT;
        AppOpsCompat appOpsCompat;
        // When granted, API 30 or later gets Android30Compat, exactly API 25 gets Android25Compat,
        // and any other level gets AppOpsCompat. When not granted, every level gets
        // Android30Compat. For example, API 28 with notifications on takes AppOpsCompat, and API
        // 28 with them off takes Android30Compat.
        if (grantedForNotification) {
            if (apiLevel >= Build.VERSION_CODES.R) {
                appOpsCompat = new Android30Compat(this);
            } else if (apiLevel == Build.VERSION_CODES.N_MR1) {
                appOpsCompat = new Android25Compat(this);
            } else {
                appOpsCompat = new AppOpsCompat(this);
            }
        } else {
            appOpsCompat = new Android30Compat(this);
        }
        AppCore.setToast(appOpsCompat);


        GradientDrawable drawable = new GradientDrawable();
        // The background is black at alpha 0x88, with corners of 8 dp converted to pixels.
        drawable.setColor(0x88000000);
        drawable.setCornerRadius(dpConverter.dpToPx(8));

        TextView messageView = new TextView(this);

        messageView.setId(android.R.id.message);
        messageView.setTextColor(0xEEFFFFFF);
        // 14 sp is converted to pixels with the display's scaling and truncated to int. At a scale
        // of 2.0 this gives 28, which is then set as an exact pixel size so it is not scaled a
        // second time.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dpConverter.context.getResources().getDisplayMetrics());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        messageView.setPaddingRelative(
                dpConverter.getHorizontalPadding(),
                dpConverter.getVerticalPadding(),
                dpConverter.getHorizontalPadding(),
                dpConverter.getVerticalPadding());

        messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setBackground(drawable);
        // Raises the view by 30 pixels and caps messages at five lines.
        messageView.setZ(30);
        messageView.setMaxLines(5);


        AppCore.checkInitialized();
        // The view was created with this Application, so the check passes here. It holds the rule
        // that the toast view is built on the application context.
        if (!(messageView.getContext() instanceof Application)) {
            throw new IllegalArgumentException("The view must be initialized using the context of the application");
        }

        Toast existingToast = AppCore.toast;
        // Only an existing toast is cancelled and given the new view; if AppCore.toast is null,
        // the view is never attached.
        if (existingToast != null) {
            existingToast.cancel();
            AppCore.toast.setView(messageView);
        }

        AppCore.checkInitialized();
        Toast      toast  = AppCore.toast;
        int        gravity = Gravity.CENTER;
        View       view   = toast.getView();
        Resources res = view.getResources();
        Configuration configuration = res.getConfiguration();
        // 按布局方向换算居中位置
        gravity = Gravity.getAbsoluteGravity(gravity, configuration.getLayoutDirection());
        AppCore.toast.setGravity(gravity, 0, 0);

        RxFFmpegInvoke.getInstance().setDebug(false);

    }//end onCreate


}
