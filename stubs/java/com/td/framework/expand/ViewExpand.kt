// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.expand

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.Serializable

/** [action], taken once per [delayMillis], so a double tap acts once. */
private fun <A> throttled(delayMillis: Long, action: (A) -> Unit): (A) -> Unit {
    var last = -delayMillis
    return {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= delayMillis) {
            last = now
            action(it)
        }
    }
}

fun View.setDelayOnClickListener(delayMillis: Long = 500, action: (View) -> Unit) {
    val click = throttled(delayMillis, action)
    setOnClickListener { click(it) }
}

fun View.visibilityOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun TextView.contentText(): String = text.toString().trim()

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

fun ImageView.loadRoundImage(@DrawableRes placeholder: Int, url: String?, radius: Int = 8) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
            .transform(RoundedCorners(context.dp2px(radius))).into(this)
}

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context?, @ColorRes id: Int): Int = ContextCompat.getColor(context!!, id)

fun Context.getResourceColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Fragment.getResourceColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** Dials [number]; false when nothing can dial. */
fun Context.makeCall(number: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
    true
} catch (e: Exception) {
    false
}

fun Intent.getSerializableDataExtra(key: String): Serializable? = getSerializableExtra(key)

/** A row click taken once per 500 ms. */
fun <T> BaseQuickAdapter<T, *>.setDelayOnItemClickListener(action: (adapter: BaseQuickAdapter<T, *>, view: View, position: Int) -> Unit) {
    val click = throttled<Pair<View, Int>>(500) { (view, position) -> action(this, view, position) }
    setOnItemClickListener { _, view, position -> click(view to position) }
}

/** A click on a row's child taken once per 500 ms. */
fun <T> BaseQuickAdapter<T, *>.setDelayOnItemChildClickListener(action: (adapter: BaseQuickAdapter<T, *>, view: View, position: Int) -> Unit) {
    val click = throttled<Pair<View, Int>>(500) { (view, position) -> action(this, view, position) }
    setOnItemChildClickListener { _, view, position -> click(view to position) }
}
