/*
 * Built either with an image URL or, through the second constructor, with a bitmap that thumb
 * turns into JPEG bytes at once. scene starts at 0 and is set afterwards.
 */
package com.galmera.cloud.power.entity.bean

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.Serializable

/**
 * 微信分享内容: a web page with its title, text and picture (a URL, or a bitmap kept as thumbnail bytes);
 * scene is the WeChat scene it goes to.
 */
class WechatShareInfo(val title: String, val webpageUrl: String?, val description: String, val imageUrl: String?) : Serializable {
    var thumbData: ByteArray? = null
    var scene: Int = 0

    /**
     * Passes a null imageUrl, so a bitmap share carries only thumbData; a null bitmap leaves
     * thumbData null as well.
     */
    constructor(title: String, webpageUrl: String, description: String, bmp: Bitmap?) : this(title, webpageUrl, description, null as String?) {
        thumbData = bmp?.let { thumb(it) }
    }

    companion object {
        /** A WeChat thumbnail: 150 px square JPEG, well under its 32 KB limit. */
        fun thumb(bmp: Bitmap): ByteArray = ByteArrayOutputStream().apply {
            // Scales to exactly 150 by 150 with filtering, so the aspect ratio is not kept, then
            // compresses at quality 80.
            Bitmap.createScaledBitmap(bmp, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 80, this)
        }.toByteArray()
    }
}
