package net.zenratix.vax.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import text.StringUtils;

import api.AppConfigCache;

public class AppUtils {

    /**
     * Store package names that getMarketPackage and the fallbacks in startMarket pass to
     * openMarket.
     */
    public static class AppPackage {
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";

        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";

        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";

        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";

        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";

        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";

        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";

        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";

        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";

        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";

        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";

        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";

        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";

        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";

        public static final String  MEITU_PACKAGE_NAME = "com.android.mobile.appstore";

        public static final String  ZTE_PACKAGE_NAME = "zte.com.market";

        public static final String  GOOGLE_PACKAGE_NAME = "com.android.vending";
    }

    /**
     * Brand names in upper case, matching the upper-cased Build.BRAND that getBrandName returns.
     */
    public static class DeviceBrand {
        public static final String HUAWEI_BRAND = "HUAWEI";

        public static final String XIAOMI_BRAND = "XIAOMI";

        public static final String OPPO_BRAND = "OPPO";

        public static final String VIVO_BRAND = "VIVO";

        public static final String MEIZU_BRAND = "MEIZU";

        public static final String LENOVO_BRAND = "LENOVO";

        public static final String QH360_BRAND = "360";

        public static final String  HONOR_BRAND = "HONOR";

        public static final String  XIAOLAJIAO_BRAND = "XIAOLAJIAO";

        public static final String  ZTE_BRAND = "ZTE";

        public static final String  NIUBIA_BRAND = "NUBIA";

        public static final String ONE_PLUS_BRAND = "ONEPLUS";

        public static final String MEITU_BRAND = "MEITU";

        public static final String SONY_BRAND = "SONY";

        public static final String GOOGLE_BRAND = "GOOGLE";
    }

    /**
     * Must equal the authority of a FileProvider the app declares, and the APK must sit under one
     * of its configured paths, or getUriForFile throws IllegalArgumentException.
     */
    private final static String AUTHORITY = "net.zenratix.vax.provider";
    private final static String DATA_TYPE = "application/vnd.android.package-archive";

    private static String getBrandName() {
        return Build.BRAND.toUpperCase(Locale.ROOT);
    }

    /**
     * Returns the empty string for any brand not listed, which startMarket treats as unknown. Some
     * brands share a store: HONOR gives HUAWEI_PACKAGE_NAME, ONEPLUS gives OPPO_PACKAGE_NAME, and
     * SONY and GOOGLE both give GOOGLE_PACKAGE_NAME.
     */
    private static String getMarketPackage(String brand) {
        if (DeviceBrand.HUAWEI_BRAND.equals(brand)) {
            return AppPackage.HUAWEI_PACKAGE_NAME;
        } else if (DeviceBrand.OPPO_BRAND.equals(brand)) {
            return AppPackage.OPPO_PACKAGE_NAME;
        } else if (DeviceBrand.VIVO_BRAND.equals(brand)) {
            return AppPackage.VIVO_PACKAGE_NAME;
        } else if (DeviceBrand.XIAOMI_BRAND.equals(brand)) {
            return AppPackage.XIAOMI_PACKAGE_NAME;
        } else if (DeviceBrand.LENOVO_BRAND.equals(brand)) {
            return AppPackage.LIANXIANG_PACKAGE_NAME;
        } else if (DeviceBrand.QH360_BRAND.equals(brand)) {
            return AppPackage.QH360_PACKAGE_NAME;
        } else if (DeviceBrand.MEIZU_BRAND.equals(brand)) {
            return AppPackage.MEIZU_PACKAGE_NAME;
        } else if (DeviceBrand.HONOR_BRAND.equals(brand)) {
            return AppPackage.HUAWEI_PACKAGE_NAME;
        } else if (DeviceBrand.XIAOLAJIAO_BRAND.equals(brand)) {
            return AppPackage.ZHUOYI_PACKAGE_NAME;
        } else if (DeviceBrand.ZTE_BRAND.equals(brand)) {
            return AppPackage.ZTE_PACKAGE_NAME;
        } else if (DeviceBrand.NIUBIA_BRAND.equals(brand)) {
            return AppPackage.NIUBIA_PACKAGE_NAME;
        } else if (DeviceBrand.ONE_PLUS_BRAND.equals(brand)) {
            return AppPackage.OPPO_PACKAGE_NAME;
        } else if (DeviceBrand.MEITU_BRAND.equals(brand)) {
            return AppPackage.MEITU_PACKAGE_NAME;
        } else if (DeviceBrand.SONY_BRAND.equals(brand)) {
            return AppPackage.GOOGLE_PACKAGE_NAME;
        } else if (DeviceBrand.GOOGLE_BRAND.equals(brand)) {
            return AppPackage.GOOGLE_PACKAGE_NAME;
        }
        return "";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context start the installer; an ActivityNotFoundException
     * from startActivity is not caught here and reaches the caller.
     */
    public static void installApk(Context context, String filePath) {
        setPermission(filePath);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context, AUTHORITY, new File(filePath));
        } else {
            apkUri = Uri.fromFile(new File(filePath));
        }
        intent.setDataAndType(apkUri, DATA_TYPE);
        context.startActivity(intent);
    }

    /**
     * Failures of chmod or of waiting on it are only logged, so installApk goes on to open the
     * file either way.
     */
    private static void setPermission(String filePath) {
        try {
            String[] cmd = {"chmod", "644", filePath};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(cmd).waitFor();
        } catch (Exception e) {
            LogUtils.error(AppUtils.class, e);
        }
    }

    /**
     * True when the configured build time is 0 or equals the one constant here; any other value
     * counts as not trial.
     */
    public static boolean isTrial() {
        int version = AppConfigCache.instance.getConfig().getBuildTime();
        return (0 == version || 24050201 == version);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; the catch logs it as an
     * error and the method returns false. An empty name returns false without a lookup.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager manager = context.getPackageManager();
            manager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            LogUtils.error(AppUtils.class, e);
        }
        return false;
    }

    /**
     * setPackage limits the intent to the given store. A missing store activity is logged at info
     * level and other exceptions as errors, so none of these reach the caller.
     */
    private static void openMarket(Context context, String appPackageName, String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(marketPackage);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e) {
            LogUtils.info(AppUtils.class, "要跳转的应用市场不存在");
        } catch (Exception e) {
            LogUtils.error(AppUtils.class, e);
        }
    }

    /**
     * Returns false only when the brand is empty; every other path returns true whether or not a
     * store opened, since openMarket swallows its failures.
     */
    public static boolean startMarket(Context context, String packageName) {
        String brandName = getBrandName();
        if (StringUtils.isEmpty(brandName)) {
            LogUtils.info(AppUtils.class, "没有读取到手机厂商");
            return false;
        }
        String marketPackage = getMarketPackage(brandName);
        // Unknown brand: the two fallback stores are tried in order; if neither is installed,
        // control falls through and openMarket gets the empty package string.
        if (StringUtils.isEmpty(marketPackage)){
            if (isInstalled(context, AppPackage.BAIDU_PACKAGE_NAME)) {
                openMarket(context, packageName, AppPackage.BAIDU_PACKAGE_NAME);
                return true;
            }
            if (isInstalled(context, AppPackage.TENCENT_PACKAGE_NAME)) {
                openMarket(context, packageName, AppPackage.TENCENT_PACKAGE_NAME);
                return true;
            }
        }
        openMarket(context, packageName, marketPackage);
        return true;
    }
}
