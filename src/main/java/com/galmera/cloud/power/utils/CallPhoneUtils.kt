/*
 * Only fills in the dialer, so no call permission is needed; a null phone opens it with an empty
 * number.
 */
package com.galmera.cloud.power.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** 拨打电话（调用方先确认）：打开拨号盘并填好号码 */
object CallPhoneUtils {
    @JvmStatic
    fun callPhone(context: Activity, phone: String?) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.orEmpty()}")))
    }
}
