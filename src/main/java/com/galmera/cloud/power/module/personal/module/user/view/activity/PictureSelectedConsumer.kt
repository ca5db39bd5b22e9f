/*
 * Handles the picture helper's result map. It joins every value of the map into one string with no
 * separator, loads that string into the activity's avatar view and posts it as headPhoto through
 * the activity's presenter. A map with one entry passes that single value through unchanged.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.profile.R

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.personal_activity_complete_material.*

/**
 * @desc 图片选择回调处理
 *
 */
internal class PictureSelectedConsumer(private val activity: CompleteMaterialActivity) : Consumer<Map<String, String>> {

    override fun accept(t: Map<String, String>) {
        /** 所有的截取地址 */
        var localMedias = ""
        for ((_, value) in t.entries) {
            localMedias += value
        }

        ImageHelper.loadImageFromUri(
            activity,
            localMedias,
            activity.mAvatarIv,
            R.mipmap.user_default_avatar
        )

        // 提交修改
        val param = CompleteMaterialParam()
        param.headPhoto = localMedias
        activity.showLoading()
        activity.p?.apply {
            postData(param)
        }
    }

}
