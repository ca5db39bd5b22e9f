/*
 * Runs a WeChat authorization request and returns its outcome to the caller as an activity result.
 * onCreate subscribes to the default EventBus, and onStart sends a SendAuth request while api is
 * still null. A BaseResp posted on that bus then ends the activity with a result code, and
 * onDestroy unsubscribes. This activity never posts the response itself.
 */
package com.galmera.cloud.power.module.user.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.td.framework.ui.swipebacklayout.app.SwipeBackActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmera.cloud.power.module.share.WechatConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：微信登录页面
 */
public class WechatLoginActivity extends SwipeBackActivity {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        // The null check stops a later onStart, such as the one on coming back from WeChat, from
        // sending a second request.
        if (api == null) {
            requestWeixinLogin();
        }
        super.onStart();
    }

    /**
     * 微信请求登录接口
     */
    private void requestWeixinLogin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WechatConstant.WECHAT_APPID, false);
        // 将该app注册到微信
        api.unregisterApp();
        api.registerApp(WechatConstant.WECHAT_APPID);

        // 向微信服务发起请求
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access; the state value is sent back in the response.
        req.scope = "snsapi_userinfo";
        req.state = "power";
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseResp event) {
        switch (event.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a SendAuth.Resp carries the authorization code, so a successful event is
                // taken to be one.
                String code = ((SendAuth.Resp) event).code;
                Intent intent = new Intent();
                intent.putExtra("intent_data_key", code);
                // RESULT_OK means success, so a back press (RESULT_CANCELED) is never taken for it.
                // Callers read the code under intent_data_key.
                setResult(RESULT_OK, intent);
                finish();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel returns -4 and any other error returns -2. Neither equals RESULT_OK (-1)
                // or RESULT_CANCELED (0), so callers can tell all four outcomes apart.
                setResult(-4);
                finish();
                break;

            default:
                setResult(-2);
                finish();
                break;
        }
    }
}
