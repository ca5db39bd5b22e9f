/*
 * Sends one WeChat app-pay request and waits for its answer on EventBus. onCreate registers on the
 * bus, builds the API and sends the PayReq from the serialized order; a pay-type BaseResp posted
 * later sets the result and finishes the page. Registration comes before sending so the answer
 * cannot arrive unheard, and onDestroy unregisters.
 */
package com.galmera.cloud.power.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.td.framework.base.view.TDBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmera.cloud.power.module.share.WechatConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：微信支付页面
 */
@Route(path = "/Basic/WeChatPay", name = "微信支付")
public class WechatPayActivity extends TDBaseActivity {

    /**
     * Built per page in onCreate and used once in sendPayReq.
     */
    private IWXAPI wxapi;
    private Activity mActivity;
    private PayReq req;
    /**
     * Read from intent_data_key; null ends the page before any field below is set.
     */
    private WechatPayInfo mWechatPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Without pay parameters there is nothing to send, so the page closes at once. onDestroy
        // still unregisters the bus.
        mWechatPayInfo = (WechatPayInfo) getIntent().getSerializableExtra("intent_data_key");
        if (mWechatPayInfo == null) {
            finish();
            return;
        }
        mActivity = this;
        // No app id at creation; registerApp supplies it next.
        wxapi = WXAPIFactory.createWXAPI(mActivity, null);
        // The app registers under the constant id. The id sent with the request comes from the
        // server's order data.
        wxapi.registerApp(WechatConstant.WECHAT_APPID);
        sendPayReq();
    }

    @Subscribe
    public void onEventMainThread(BaseResp event) {
        // Every BaseResp on the bus arrives here. Only pay responses close this page, so other
        // responses are ignored.
        if (event.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The caller gets the raw WeChat errCode under intent_data_key.
            setResult(RESULT_OK, new Intent().putExtra("intent_data_key", event.errCode));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void sendPayReq() {
        // All fields except packageValue come from the server's signed order. They must be sent
        // unchanged, or WeChat rejects the sign.
        req = new PayReq();
        req.appId = mWechatPayInfo.getAppid();
        req.partnerId = mWechatPayInfo.getPartnerid();
        req.prepayId = mWechatPayInfo.getPrepayid();
        // Fixed literal that WeChat app payment expects.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = mWechatPayInfo.getNoncestr();
        req.timeStamp = mWechatPayInfo.getTimestamp();
        req.sign = mWechatPayInfo.getSign();
        // sendReq only hands the request to WeChat; the outcome arrives later through
        // onEventMainThread.
        wxapi.sendReq(req);
    }
}
