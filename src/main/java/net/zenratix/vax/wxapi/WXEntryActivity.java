/*
 * Receives WeChat SDK callbacks. Both onCreate and onNewIntent pass the intent to handleIntent,
 * which calls back onReq or onResp. A successful auth response starts login through ExecutorUtils
 * and leaves the page open behind a tip; every other callback finishes the activity at once.
 */
package net.zenratix.vax.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callbacks.ActionTask;

import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.provider.dto.WechatLoginParamDTO;
import net.zenratix.vax.util.ExecutorUtils;

/**
 * 接收微信的回调：登录授权得到的 code 交给 ActionTask 完成登录，其余回调直接关闭
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与 MainActivity.regWeixin 注册的是同一个 AppID
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent, not the one that first started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK goes on; a cancelled or denied auth, or any other
        // response type, finishes here.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatLoginParamDTO param = new WechatLoginParamDTO();
            param.setCode(((SendAuth.Resp) resp).code);
            // ActionTask 关闭提示并结束本页面
            DialogHelper.tip(this, "正在登录中，请等待...", false);
            // The activity stays open until ActionTask finishes it.
            ExecutorUtils.execute(new ActionTask(this, param));
        } else {
            finish();
        }
    }
}
