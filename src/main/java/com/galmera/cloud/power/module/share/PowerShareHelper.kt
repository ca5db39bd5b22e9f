/*
 * Shows a share dialog anchored at the bottom of the screen and acts on the option the user taps.
 * shareByUrl or share builds a new dialog, wires its three-column grid to the shared adapter and
 * stores the share payload in mWechatShareInf. shareData then reads that payload: it either starts
 * WechatShareActivity with the chosen WeChat scene or copies the page URL to the clipboard. Each
 * show call replaces the previous dialog and payload, so the WeChat branches rely on a show method
 * having run first.
 */
package com.galmera.cloud.power.module.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.td.framework.expand.AnkoInternals
import com.td.framework.global.app.App
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galmera.cloud.power.entity.bean.ShareTypeBean
import com.galmera.cloud.power.entity.bean.WechatShareInfo
import com.galmera.cloud.power.provider.R
import com.galmera.cloud.power.ui.dialog.CommAlertDialog

/**
 *
 * @param mActivity Activity
 * @constructor
 */
class PowerShareHelper(private val mActivity: Activity) {

    /**
     * Holds the most recently created dialog. The cancel button and every share action dismiss
     * whatever this field refers to when they run.
     */
    private var mCustomDialog: CommAlertDialog? = null

    /**
     * 分享方式适配器
     */
    private val mShareListAdapter by lazy {
        // Both this adapter and mAllShareType are lazy, so the same list instance backs the grid
        // and the position lookup in initAdapter. Declaration order does not matter.
        ShareListAdapter(mAllShareType)
    }

    /**
     * 微信分享对象
     */
    private var mWechatShareInf: WechatShareInfo? = null

    init {
        WXAPIFactory.createWXAPI(mActivity, WechatConstant.WECHAT_APPID, false)
    }

    private val mAllShareType by lazy {
        // Only the first two entries carry the scene strings that shareData matches, and the
        // copy-link entry takes its clipboard path.
        mutableListOf(
                ShareTypeBean("分享至微信", R.mipmap.ic_share_wechat, "WXSceneSession"),
                ShareTypeBean("分享至朋友圈", R.mipmap.ic_share_wechat_friend, "WXSceneTimeline"),
                ShareTypeBean("复制链接", R.mipmap.ic_share_url)
        )
    }

    /**
     *
     * @param title String
     * @param webPageUrl String
     * @param description String
     * @param bmp String
     */
    fun shareByUrl(title:String, webPageUrl:String, description:String, bmp:String?) {
        val customDialogBuilder = CommAlertDialog.Builder(mActivity)
        // The dialog spans the full screen width and opens from the bottom.
        customDialogBuilder.setContentView(R.layout.dialog_content_share)
            .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity), -2)
            .formBottom(true)
        customDialogBuilder.setOnClickListener(R.id.mCancelShareTv, View.OnClickListener {
            mCustomDialog?.dismiss()
        })
        // The cancel listener reads mCustomDialog at click time, so it dismisses this newly
        // created dialog.
        mCustomDialog = customDialogBuilder.create()
        // If the grid view lookup returns null, initAdapter skips all of its setup.
        initAdapter(mCustomDialog?.getView(R.id.rvShare) as RecyclerView?)
        // The payload is stored before show, so a tap on an option always finds it.
        mWechatShareInf = WechatShareInfo(title, webPageUrl, description,
            bmp)
        mCustomDialog?.show()
    }

    /**
     *
     * @param title String
     * @param webPageUrl String
     * @param description String
     * @param bmp Bitmap
     */
    @Deprecated(message = "可以选择传递图片URL")
    fun share(title:String, webPageUrl:String, description:String,
              bmp:Bitmap?) {
        // Builds the same dialog as shareByUrl, but the payload carries a Bitmap instead of an
        // image URL string.
        val customDialogBuilder = CommAlertDialog.Builder(mActivity)
        customDialogBuilder.setContentView(R.layout.dialog_content_share)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity), -2)
                .formBottom(true)
        customDialogBuilder.setOnClickListener(R.id.mCancelShareTv, View.OnClickListener {
            mCustomDialog?.dismiss()
        })
        mCustomDialog = customDialogBuilder.create()
        initAdapter(mCustomDialog?.getView(R.id.rvShare) as RecyclerView?)
        mWechatShareInf = WechatShareInfo(title, webPageUrl, description,
            bmp)
        mCustomDialog?.show()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter(rvShare: RecyclerView?) {
        // Three columns fit the three share options in one row.
        rvShare?.layoutManager = GridLayoutManager(mActivity, 3)
        rvShare?.adapter = mShareListAdapter
        // A fresh listener is attached to each new dialog's RecyclerView, while the adapter
        // instance is shared across dialogs.
        rvShare?.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?,
                                                view: View?, position: Int) {
                // The position indexes mAllShareType, which is the same list the adapter displays.
                shareData(mAllShareType[position])
            }
        })
    }

    /**
     * 微信场景直接分享，其余类型复制链接到剪贴板
     * @param shareTypeBean ShareTypeBean
     */
    fun shareData(shareTypeBean: ShareTypeBean) {
        // The two WeChat scenes return early, and any other share type falls through to copying
        // the link.
        when(shareTypeBean.shareType) {
            "WXSceneSession" -> {
                shareToWechat(SendMessageToWX.Req.WXSceneSession)
                return
            }
            "WXSceneTimeline" -> {
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline)
                return
            }
        }
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE)
        // The clip is labelled with the app name. When no payload has been stored, a fixed
        // fallback URL is copied instead.
        val myClip = ClipData
            .newPlainText(App.newInstance().resources.getString(R.string.app_name),
                mWechatShareInf?.webpageUrl ?: "https://a.app.qq.com/o/simple.jsp?pkgname=com.galmera.cloud.power")
        (cm as? ClipboardManager)?.primaryClip = myClip
        mCustomDialog?.dismiss()
        T.showToast(mActivity, "复制链接成功")
    }

    /**
     * 分享到微信
     * @param scene Int 微信分享场景
     */
    private fun shareToWechat(scene: Int) {
        // Requires a payload set by shareByUrl or share. The scene is written into that shared
        // object before it is passed as the intent extra under "intent_data_key".
        mWechatShareInf!!.scene = scene
        AnkoInternals.internalStartActivity(mActivity, WechatShareActivity::class.java,
            arrayOf("intent_data_key" to mWechatShareInf!!))
        // The transition animation is applied right after the activity is started, and the dialog
        // is then closed.
        JumpAnimUtils.jumpTo(mActivity)
        mCustomDialog?.dismiss()
    }
}
