/*
 * Receives WeChat SDK callbacks: onCreate builds and registers an API handle for the app id and
 * hands it the launching intent, the SDK calls back onReq or onResp, and each callback posts the
 * SDK object on the default EventBus and closes the activity.
 */
package com.galmera.cloud.power.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.galmera.cloud.power.module.share.WechatConstant;
import com.td.framework.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(),
                WechatConstant.WECHAT_APPID, false);
        api.registerApp(WechatConstant.WECHAT_APPID);
        // Dispatches the intent's request or response to this handler's onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        L.e("WXEntryActivity", "onResp:" + baseReq);
        EventBus.getDefault().post(baseReq);
        finish();
        this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.e("WXEntryActivity", "onResp:" + baseResp);
        // Subscribers get the response only through EventBus, since the activity finishes right
        // after posting.
        EventBus.getDefault().post(baseResp);
        finish();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e("WXEntryActivity", "WXEntryActivity已被销毁");
    }
}
