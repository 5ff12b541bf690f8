/*
 * Account page that shows the stored user session and offers the account actions. On each resume
 * it reads UserSessionStore: with a session it shows the nickname, starts OkxService and downloads
 * the avatar on an ExecutorUtils thread, posting the bitmap back with runOnUiThread; without one
 * it shows the placeholder and asks for login. initView builds one grouped list whose row handlers
 * call the methods here. Logout and account removal share one chain: session check, confirmation
 * dialog, executor task posting to the server, then clearSession on success.
 */
package net.zenratix.vax.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import api.ApiClient;
import api.UserSessionApi;

import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

import app.databinding.MeBindingBase;

import java.io.InputStream;
import java.net.URL;

import login.LoginHelper;
import session.UserSessionStore;

import net.zenratix.vax.R;
import net.zenratix.vax.activity.AgreementActivity;
import net.zenratix.vax.activity.LaunchActivity;
import net.zenratix.vax.activity.TetrisActivity;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.okx.OkxService;
import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

import prefs.PreferenceStore;

import app.support.CustomerServiceLauncher;
import app.support.FragmentStack;

public class MeFragment extends BaseFragment<MeBindingBase> {
    
    /**
     * Its callers here run on the executor, so the preference is cleared on that thread and only
     * the view reset is posted to the UI thread. The preference write comes before the detach
     * check, so a fragment that lost its activity mid-request still ends up logged out.
     */
    private void clearSession() {
        PreferenceStore.putString("session", "");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::applyLoggedOutView);
    }

    /**
     * Runs off the UI thread through startAccountDestroyTask. A null result shows nothing and
     * keeps the session, a failure shows the server's message, and only a successful result clears
     * the local session.
     */
    public void doDestroyAccount() {
        BaseDTO result = UserSessionApi.instance.postJson("https://service.example/vax-service/user/destroy", null, BaseDTO.class);
        boolean destroyAccountOk = false;
        if (result != null) {
            if (result.successful()) {
                ToastUtils.toast("注销账号成功");
                destroyAccountOk = true;
            } else {
                ToastUtils.toast(result.getMessage());
            }
        }
        if (destroyAccountOk) {
            clearSession();
        }
    }

    /** 退出登录 */
    public void doLogout() {
        BaseDTO result = UserSessionApi.instance.postJson("https://service.example/vax-service/user/logout", null, BaseDTO.class);
        // Same pattern as doDestroyAccount: the local session is cleared only after the server
        // reports success, so a failed or empty response leaves the user logged in.
        boolean logoutOk = false;
        if (result != null) {
            if (result.successful()) {
                ToastUtils.toast("退出登录成功");
                logoutOk = true;
            } else {
                ToastUtils.toast(result.getMessage());
            }
        }
        if (logoutOk) {
            clearSession();
        }
    }

    /**
     * Without a stored session the login flow starts instead of the dialog. Once the user
     * confirms, startAccountDestroyTask puts the blocking POST on the executor rather than running
     * it in the dialog callback.
     */
    public void destroyAccount() {
        UserSessionDTO session = UserSessionStore.getSession();
        if (session == null) {
            LoginHelper.requireLogin(this);
        } else {
            DialogHelper.confirm(getActivity(), "注销后删除账号数据，确定吗？", "确定", result -> {
                startAccountDestroyTask(result);
            });
        }
    }

    /**
     * Touches views, so callers off the UI thread must post it, as clearSession does; onResume
     * repeats the same two steps inline.
     */
    public void applyLoggedOutView() {
        binding.nicknameText.setText("点击登录");
        binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_avatar));
    }
    
    /**
     * Blocking download, so loadUserInfo submits it to the executor. The stream is closed by
     * try-with-resources, and any exception is logged, leaving the current avatar in place. The
     * activity check skips the UI update if the fragment was detached during the download.
     */
    public void fetchAvatarImage(UserSessionDTO session) {
        try (InputStream inputStream = new URL(ApiClient.resolve(session.getHeadimgUrl())).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> showAvatarBitmap(bitmap));
        } catch (Exception e) {
            LogUtils.error(MeFragment.class, e);
        }
    }

    /**
     * Called from onResume on the UI thread, so the nickname is set directly while the avatar
     * fetch goes to the executor. It runs on every resume with a session, so the service start
     * request and the avatar download repeat each time.
     */
    private void loadUserInfo(UserSessionDTO session) {
        binding.nicknameText.setText(session.getNickName());
        getActivity().startService(new Intent(getActivity(), OkxService.class));
        ExecutorUtils.execute(() -> {
            fetchAvatarImage(session);
        });
    }

    /**
     * Moves doDestroyAccount onto the executor so its POST and session clearing run off the
     * calling thread.
     */
    public void startAccountDestroyTask(Object result) {
        ExecutorUtils.execute(this::doDestroyAccount);
    }

    /** 退出登录 */
    public void logout() {
        // Same gate as destroyAccount: no session opens login; otherwise the user confirms and
        // startLogoutTask runs doLogout on the executor.
        UserSessionDTO session = UserSessionStore.getSession();
        if (session == null) {
            LoginHelper.requireLogin(this);
        } else {
            DialogHelper.confirm(getActivity(), "确定要退出当前登录吗？", "确定", result -> {
                startLogoutTask(result);
            });
        }
    }

    /** 退出登录 */
    private void startLogoutTask(Object result) {
        ExecutorUtils.execute(this::doLogout);
    }
    
    /** 打开充值页面 */
    public void openRechargeFragment() {
        // The early return keeps RechargeFragment from being pushed for a logged-out user.
        UserSessionDTO session = UserSessionStore.getSession();
        if (session == null) {
            LoginHelper.requireLogin(this);
            return;
        }
        RechargeFragment fragment = new RechargeFragment();
        FragmentStack.pushFragment(this, fragment);
    }

    /** 隐私政策 */
    public void viewAgreementPrivacy() {
        // Both agreement pages use AgreementActivity and differ only in the "agreement" extra, 2
        // here and 1 for the service terms. The intent is built and started from the static
        // LaunchActivity.instance, not this fragment's own activity.
        Intent intent = new Intent(LaunchActivity.instance, AgreementActivity.class);
        intent.putExtra("agreement", 2);
        LaunchActivity.instance.startActivity(intent);
    }
    public void viewAgreementService() {
        Intent intent = new Intent(LaunchActivity.instance, AgreementActivity.class);
        intent.putExtra("agreement", 1);
        LaunchActivity.instance.startActivity(intent);
    }

    /**
     * Touches the view, so it must run on the UI thread; fetchAvatarImage posts it there.
     */
    public void showAvatarBitmap(Bitmap bitmap) {
        binding.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Creates all nine row views up front, but a row appears only if it is added to the section
     * below. The game, recharge, destroy and logout handlers read the session at tap time, so a
     * login made after initView counts.
     */
    @Override
    public void initView() {
        XUICommonListItemView iv_charge = binding.meList.createItemView("充值时长");
        iv_charge.setImageDrawable(getResources().getDrawable(R.drawable.user_recharge));
        iv_charge.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_chat = binding.meList.createItemView("在线客服");
        iv_chat.setImageDrawable(getResources().getDrawable(R.drawable.user_chat));
        iv_chat.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_service = binding.meList.createItemView("服务协议");
        iv_service.setImageDrawable(getResources().getDrawable(R.drawable.agreement_service));
        iv_service.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_privacy = binding.meList.createItemView("隐私政策");
        iv_privacy.setImageDrawable(getResources().getDrawable(R.drawable.agreement_privacy));
        iv_privacy.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_phone = binding.meList.createItemView("修改手机号");
        iv_phone.setImageDrawable(getResources().getDrawable(R.drawable.user_phone));
        iv_phone.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_find = binding.meList.createItemView("发现");
        iv_find.setImageDrawable(getResources().getDrawable(R.drawable.user_find));
        iv_find.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_game = binding.meList.createItemView("小游戏");
        iv_game.setImageDrawable(getResources().getDrawable(R.drawable.user_game));
        iv_game.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_destroy = binding.meList.createItemView("注销账号");
        iv_destroy.setImageDrawable(getResources().getDrawable(R.drawable.user_destroy));
        iv_destroy.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView iv_logout = binding.meList.createItemView("退出登录");
        iv_logout.setImageDrawable(getResources().getDrawable(R.drawable.user_logout));
        iv_logout.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUIGroupListView.Section section = XUIGroupListView.newSection(getContext());
        // Trial builds skip the recharge and customer-service rows, so the list shows seven rows
        // instead of nine.
        if (!AppUtils.isTrial()) {
            section.addItemView(iv_charge, view -> {
                openRechargeFragment();
            });
            section.addItemView(iv_chat, view -> {
                CustomerServiceLauncher.openWeChatCustomerService();
            });
        }
        section.addItemView(iv_phone, view -> {
            FragmentStack.pushFragment(this, new UpdatePhoneFragment());
        });
        section.addItemView(iv_find, view -> {
            FragmentStack.pushFragment(this, new FindFragment());
        });
        section.addItemView(iv_game, view -> {
            if (UserSessionStore.getSession() == null) {
                LoginHelper.requireLogin(this);
            } else {
                startActivity(new Intent(getActivity(), TetrisActivity.class));
            }
        });
        section.addItemView(iv_service, view -> {
            viewAgreementService();
        });
        section.addItemView(iv_privacy, view -> {
            viewAgreementPrivacy();
        });
        section.addItemView(iv_destroy, view -> {
            destroyAccount();
        });
        section.addItemView(iv_logout, view -> {
            logout();
        });
        section.addTo(binding.meList);
        // 未登录时点击昵称进入登录
        binding.nicknameText.setOnClickListener(view -> {
            if (UserSessionStore.getSession() == null) {
                LoginHelper.requireLogin(this);
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-reads the session on every resume so logins and logouts made elsewhere show here.
     * clearSession does not prompt for login; the prompt comes from this branch the next time the
     * page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserSessionDTO session = UserSessionStore.getSession();
        if (session != null) {
            loadUserInfo(session);
        } else {
            binding.nicknameText.setText("点击登录");
            binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_avatar));
            LoginHelper.requireLogin(this);
        }
    }

}
