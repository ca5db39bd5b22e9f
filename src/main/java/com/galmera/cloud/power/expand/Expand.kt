/*
 * Small shared extensions for the keyboard, highlighted text and list images. The two image
 * loaders only forward to the framework's loadImage and loadRoundImage.
 */
package com.galmera.cloud.power.expand

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.td.framework.expand.loadImage
import com.td.framework.expand.loadRoundImage

/** Hides the soft keyboard. */
fun Activity.closeKeyboard() {
    // Falls back to the window's decor view when nothing has focus, so a window token is always at
    // hand.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The text with every occurrence of [key] in [color]. */
fun String?.highlight(key: String, @ColorInt color: Int): CharSequence {
    val text = SpannableString(this.orEmpty())
    // An empty key would match at every index without advancing and loop forever, so the plain
    // text is returned instead.
    if (key.isEmpty()) return text
    var start = text.indexOf(key)
    while (start >= 0) {
        text.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Searching on from the end of the last match keeps matches from overlapping: key "aa" in
        // "aaa" colours only the first two letters.
        start = text.indexOf(key, start + key.length)
    }
    return text
}

/** A banner picture. */
fun ImageView.loadBannerImage(url: String) = loadImage(url)

/** A list picture with rounded corners. */
fun ImageView.loadRectangleImage(url: String?) = loadRoundImage(0, url, 4)
