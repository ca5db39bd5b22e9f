// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.global.helper

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Pictures by Glide: a URL, a file or a resource, with a placeholder. */
object ImageHelper {
    fun loadImageFromGlide(context: Context?, model: Any?, imageView: ImageView, @DrawableRes placeholder: Int = 0) {
        Glide.with(context ?: imageView.context).load(model).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadImageFromUri(context: Context, url: String, imageView: ImageView, @DrawableRes placeholder: Int) =
            loadImageFromGlide(context, url, imageView, placeholder)

    fun loadRoundImage(context: Context, @DrawableRes res: Int, imageView: ImageView) {
        Glide.with(context).load(res).transform(CircleCrop()).into(imageView)
    }
}
