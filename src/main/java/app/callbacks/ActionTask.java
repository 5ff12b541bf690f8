/*
 * Defers one of twelve app actions until run() is called, so a single Runnable type can carry any
 * of them to whatever executor or handler the caller uses. Most kinds forward the stored pair to
 * one existing method. Kinds 9, 10 and 11 do their work inline: kind 9 refreshes the cached app
 * config and reports it, kind 10 starts an Alipay payment, and kind 11 completes a WeChat login.
 * Those three wait for each request's result inside run() before they continue.
 */
package app.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Map;

import api.AppConfigCache;
import api.ApiClient;
import api.PaymentApi;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.adapter.TaskListAdapter;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.fragment.LoginFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.RechargeFragment;
import net.zenratix.vax.fragment.WatermarkFragment;
import net.zenratix.vax.provider.dto.AppGetConfigResultDTO;
import net.zenratix.vax.provider.dto.RechargeDTO;
import net.zenratix.vax.provider.dto.ShareFetchDTO;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.provider.dto.UserDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.provider.dto.WechatLoginParamDTO;
import net.zenratix.vax.provider.dto.WechatLoginResultDTO;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.RSAUtils;
import net.zenratix.vax.util.ToastUtils;
import net.zenratix.vax.wxapi.WXEntryActivity;
import session.UserSessionStore;
import app.support.DownloadStatusListener;
import app.support.PaymentScheduler;

/**
 * Runnable that calls one fixed handler chosen by kind. Each constructor pairs a kind with
 * its target and argument types, and run() casts them back unchecked.
 */
public final class ActionTask implements Runnable {
  /**
   * Chooses the case in run(). It is final and set only by the constructors, so it always holds 0
   * to 11.
   */
  public final int kind;
  /**
   * Typed as Object so every kind fits in one field. run() casts it back to the type the matching
   * constructor took, so another type here would fail with a ClassCastException.
   */
  public final Object target;
  public final Object argument;

  public ActionTask(FilePickerActivity owner, RefreshLayout refreshLayout) {
    kind = 0;
    target = owner;
    argument = refreshLayout;
  }

  public ActionTask(MediaPlayActivity owner, ShareFetchDTO share) {
    kind = 1;
    target = owner;
    argument = share;
  }

  public ActionTask(TaskListAdapter adapter, TranscribeDTO transcribe) {
    kind = 2;
    target = adapter;
    argument = transcribe;
  }

  /**
   * Here the target is the command array itself, not an owning object.
   */
  public ActionTask(String[] command, FFmpegExecutor.MyRxFFmpegSubscriber subscriber) {
    kind = 3;
    target = command;
    argument = subscriber;
  }

  public ActionTask(LoginFragment fragment, String text) {
    kind = 4;
    target = fragment;
    argument = text;
  }

  public ActionTask(MeFragment fragment, UserSessionDTO session) {
    kind = 5;
    target = fragment;
    argument = session;
  }

  /**
   * Same fragment type as kind 5; only the argument type (Bitmap rather than UserSessionDTO) picks
   * this kind.
   */
  public ActionTask(MeFragment fragment, Bitmap bitmap) {
    kind = 6;
    target = fragment;
    argument = bitmap;
  }

  public ActionTask(RechargeFragment fragment, UserDTO user) {
    kind = 7;
    target = fragment;
    argument = user;
  }

  public ActionTask(WatermarkFragment fragment, String text) {
    kind = 8;
    target = fragment;
    argument = text;
  }

  /**
   * statusListener may be null; run() then updates the cache without reporting.
   */
  public ActionTask(AppConfigCache cache, DownloadStatusListener statusListener) {
    kind = 9;
    target = cache;
    argument = statusListener;
  }

  /**
   * Any Activity works, because it is used only as the PayTask context.
   */
  public ActionTask(Activity activity, RechargeDTO recharge) {
    kind = 10;
    target = activity;
    argument = recharge;
  }

  public ActionTask(WXEntryActivity activity, WechatLoginParamDTO param) {
    kind = 11;
    target = activity;
    argument = param;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:((FilePickerActivity) target).onLoadMoreRequest(
                                           (RefreshLayout) argument);return;
      case 1:MediaPlayActivity.updateShareView((MediaPlayActivity) target,
                                               (ShareFetchDTO) argument);return;
      case 2:((TaskListAdapter) target).deleteTask((TranscribeDTO) argument);return;
      case 3:FFmpegExecutor.doRunCommand((String[]) target,
                                             (FFmpegExecutor.MyRxFFmpegSubscriber) argument);return;
      case 4:((LoginFragment) target).sendValidCode((String) argument);return;
      case 5:((MeFragment) target).fetchAvatarImage((UserSessionDTO) argument);return;
      case 6:((MeFragment) target).showAvatarBitmap((Bitmap) argument);return;
      case 7:((RechargeFragment) target).updateRemainingTime((UserDTO) argument);return;
      case 8:WatermarkFragment.setPreviewImage((WatermarkFragment) target, (String) argument);return;
      case 9: {
        AppConfigCache cache = (AppConfigCache) target;
        DownloadStatusListener statusListener = (DownloadStatusListener) argument;

        String url = "https://www.appservice.example/vax-service/app/getConfig";
        // Posts with a null body and parses the reply into AppGetConfigResultDTO.
        AppGetConfigResultDTO res = cache.postJson(url, null, AppGetConfigResultDTO.class);

        // cache.config is replaced only by a non-null, successful reply that carries data.
        // Otherwise the value it already held stays.
        if (res != null && res.successful() && res.getData() != null) {
          cache.config = res.getData();
        }

        // The listener is called even when the request failed, and then receives the unchanged
        // config.
        if (statusListener != null) {
          statusListener.onStatus(cache.config);
        }
        return;
      }
      case 10: {
        Activity target = (Activity) this.target;
        RechargeDTO dto = (RechargeDTO) argument;

        PayTask aliPay = new PayTask(target);
        // payV2 returns a map of result fields, and only resultStatus is read.
        Map<String, String> result = aliPay.payV2(dto.getAliPayData(), true);
        String resultStatus = result.get("resultStatus");

        // Only the exact status "9000" schedules a payment check with argument 0. Any other status
        // returns without further action.
        if (resultStatus.equals("9000")) {
          PaymentScheduler.schedulePaymentCheck(0);
        }
        return;
      }
      case 11: {
        WXEntryActivity activity = (WXEntryActivity) target;
        WechatLoginParamDTO paramDto = (WechatLoginParamDTO) argument;

        // The login request is sent through the shared PaymentApi client.
        ApiClient api = PaymentApi.instance;

        try {
          String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRRAwSBAAELnm2KlPhYVlscfP5G7fCEX0BwK5L2aNKq2msOtl+BrvV1zUlKeUtgnw7NshrhUy2kP3l7oH7xJfqGMi+877CXgyduXMmWIQOTeQSwn5vd/nvvZcEbf+sMnvT52bnSjaBsBIUeS9RIKK5OQobNTQyuccundGuYDcYpwIDAQAB";

          // The code is encrypted with the embedded public key and written back into paramDto, so
          // the caller's DTO is changed as well.
          String encrypted = RSAUtils.encryptByPublicKey(publicKey, paramDto.getCode());
          paramDto.setCode(encrypted);

          String url = "https://www.appservice.example/vax-service/wechat/login";
          WechatLoginResultDTO result = api.postJson(url, paramDto, WechatLoginResultDTO.class);

          // A null reply shows no toast. A failed reply shows the server's message, and a
          // successful one saves the session first.
          if (result != null) {
            String msg;
            if (result.successful()) {
              UserSessionDTO userSession = result.getData();
              UserSessionStore.saveSession(userSession);
              msg = "登录成功";
            } else {
              msg = result.getMessage();
            }
            ToastUtils.toast(msg);
          }
        } catch (Exception e) {
          // Any exception from encryption, the request or saving the session is only logged, and
          // the flow still goes on to close the dialog and the activity.
          LogUtils.error(PaymentApi.class, e);
        } finally {
          // In finally, so the tip dialog closes after success, failure or an exception.
          DialogHelper.closeTip();
        }

        // Runs after every branch above, so the login screen closes whether or not the login
        // succeeded.
        activity.finish();
        return;
      }
    }
  }
}
