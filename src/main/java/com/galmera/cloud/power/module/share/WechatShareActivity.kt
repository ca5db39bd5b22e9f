package com.galmera.cloud.power.module.share

import android.os.Bundle
import com.bumptech.glide.Glide
import com.td.framework.base.view.TDBaseActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galmera.cloud.power.entity.bean.WechatShareInfo
import io.reactivex.Flowable

/**
 * 微信分享: sends the web page of intent_data_key (a WechatShareInfo) to its WeChat scene, then closes.
 * When WeChat takes no request (not installed) a toast says so.
 */
class WechatShareActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = intent.getSerializableExtra("intent_data_key") as WechatShareInfo
        val api = WXAPIFactory.createWXAPI(this, WechatConstant.WECHAT_APPID, false)
        api.registerApp(WechatConstant.WECHAT_APPID)
        // the picture of the page, when it has one that loads
        subscribe = Flowable.fromCallable { info.thumbData ?: WechatShareInfo.thumb(Glide.with(this).asBitmap().load(info.imageUrl).submit().get()) }
                .onErrorReturnItem(ByteArray(0))
                .compose(getCompose())
                .subscribe { thumb ->
                    val message = WXMediaMessage(WXWebpageObject(info.webpageUrl)).apply {
                        title = info.title
                        description = info.description
                        if (thumb.isNotEmpty()) thumbData = thumb
                    }
                    val sent = api.sendReq(SendMessageToWX.Req().apply {
                        transaction = "webpage" + System.currentTimeMillis()
                        this.message = message
                        scene = info.scene
                    })
                    if (!sent) showToast("分享失败，请确认已安装微信")
                    finish()
                }
    }
}
