/*
 * Hosts a three-tab FragmentTabHost screen and, on each resume, uses the cached app config either
 * to install an APK already on disk or to show a non-cancellable UpgradeDialog. onCreate stores
 * the activity in the static instance, inflates the layout through data binding, builds the tabs
 * and registers the WeChat API object in App.wxApi. The tab host is held in a static field so the
 * static click handlers can reach it. Each handler clears FragmentStack when its tab is already
 * current, or otherwise calls switchTab, which pops the fragment back stack and rebuilds every tab
 * before selecting the index. onDestroy clears the tabs and nulls the static host, which makes the
 * handlers return early.
 */
package net.zenratix.vax.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.AppConfigCache;

import app.databinding.TabHostBindingBase;

import files.FileUtils;

import net.zenratix.vax.App;
import net.zenratix.vax.R;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.dialog.UpgradeDialog;
import net.zenratix.vax.fragment.HomeFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.TaskFragment;
import net.zenratix.vax.provider.dto.AppConfigDTO;
import net.zenratix.vax.util.AppUtils;

import permissions.RxPermissions;

import prefs.PreferenceStore;

import app.support.FragmentStack;

import text.StringUtils;

public class MainActivity extends AppCompatActivity {

    private RxPermissions rxPermissions;
    private TabHostBindingBase binding;

    /**
     * Static so the static tab click handlers can read it; it is assigned in initTabHost and set
     * to null in onDestroy.
     */
    public static FragmentTabHost tabHost;
    public static MainActivity instance;

    /**
     * Parallel with fragments: index i labels the tab whose content is fragments[i], and that
     * tab's tag is i as a string, so both arrays must keep the same length.
     */
    private String[] tabTexts = { "首页", "任务", "我的" };
    private Class[] fragments = {HomeFragment.class, TaskFragment.class, MeFragment.class };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static reference already points here while the base
        // class runs.
        instance = this;

        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initTabHost();//初始tab

        //注册微信
        regWeixin("WECHAT_APP_ID");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The upgrade check runs only when READ_EXTERNAL_STORAGE is granted, because it reads the
        // APK file on disk; without the permission nothing happens on resume.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppConfigDTO config = AppConfigCache.instance.getConfig();

            // An upgrade is offered only when the configured version code is above 160 and a
            // download URL is present; for example, code 161 with a non-empty URL passes, but code
            // 160 does not.
            boolean canUpgrade = config.getVersionCode() > 160 && StringUtils.isNotEmpty(config.getVersionUrl());

            if (canUpgrade) {
                // The installed flag keeps the installer from starting twice for the same file:
                // the first resume with the APK present sets the flag and launches installation,
                // and the next resume falls through to the else branch.
                boolean installed = PreferenceStore.getBoolean("installed");
                String apkPath = UpgradeDialog.FILE_PATH;

                if (FileUtils.fileExists(apkPath) && !installed) {
                    PreferenceStore.putBoolean("installed", true);
                    AppUtils.installApk(this, apkPath);

                    DialogHelper.tip(this, "请完成软件的安装", false);
                } else {
                    // Reached when no APK is on disk or installation was already started: the
                    // dialog is shown, the flag is reset and any existing APK file is removed.
                    Dialog dialog = new UpgradeDialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.show();

                    PreferenceStore.putBoolean("installed", false);

                    if (FileUtils.fileExists(apkPath)) {
                        FileUtils.deleteFile(apkPath);
                    }
                }
            }
        }
    }

    /**
     * Tapping the already selected tab clears FragmentStack instead of rebuilding, while tapping
     * another tab goes through switchTab; the other two handlers follow the same pattern for
     * indexes 1 and 0.
     */
    public static void onThirdTabClicked(MainActivity activity, View view) {
        if (tabHost == null) return;

        if (tabHost.getCurrentTab() == 2) {
            FragmentStack.clearBackStack();
        } else {
            activity.switchTab(2);
        }
    }

    public static void onSecondTabClicked(MainActivity activity, View view) {
        if (tabHost == null) return;

        if (tabHost.getCurrentTab() == 1) {
            FragmentStack.clearBackStack();
        } else {
            activity.switchTab(1);
        }
    }

    public static void onFirstTabClicked(MainActivity activity, View view) {
        if (tabHost == null) return;

        if (tabHost.getCurrentTab() == 0) {
            FragmentStack.clearBackStack();
        } else {
            activity.switchTab(0);
        }
    }

    private View getTabItem(int location) {
        // Inflated without a parent; the label is taken from tabTexts at the same index.
        View view = getLayoutInflater().inflate(R.layout.adapter_main_tab_item, null);
        TextView tabText = view.findViewById(R.id.main_tab_text);
        tabText.setText(tabTexts[location]);

        return view;
    }

    private void initTabHost() {
        // switchTab calls this again after clearAllTabs, so setup and addTab run on every tab
        // switch and the click listeners are reattached to the new indicator views.
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < tabTexts.length; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec("" + i).setIndicator(getTabItem(i));

            tabHost.addTab(spec, fragments[i], null);
        }

        // These listeners replace the default click handling on each indicator, so every tab
        // change goes through the static handlers above.
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(view -> onFirstTabClicked(this, view));
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(view -> onSecondTabClicked(this, view));
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(view -> onThirdTabClicked(this, view));
    }

    private void popBackStackFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the support
        // fragment back stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void regWeixin(String appId) {
        // The API object is kept in the static App.wxApi and registered under the same app id.
        App.wxApi = WXAPIFactory.createWXAPI(App.appContext, appId, true);
        App.wxApi.registerApp(appId);
    }

    /**
     * Order matters: the back stack is emptied before the tabs are torn down and rebuilt, and only
     * then is the requested index selected on the new tabs.
     */
    private void switchTab(int index) {
        popBackStackFragment();
        tabHost.clearAllTabs();
        initTabHost();
        tabHost.setCurrentTab(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }

        // Nulling the static host makes the static tab handlers return early once this activity is
        // destroyed.
        if (tabHost != null) {
            tabHost.clearAllTabs();
            tabHost = null;
        }
    }
}
