/*
 * Builds a dialog on the TransparentDialog theme from an inflated layout. The Builder holds the
 * view, size and position until create. setContentView must come before setOnClickListener and
 * create: listeners attach only to a view already inflated, and create throws when there is no
 * view.
 */
package com.galmera.cloud.power.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.galmera.cloud.power.R

/** A dialog of one layout, sized by its builder, centred or at the bottom of the screen. */
class CommAlertDialog private constructor(activity: Activity, private val contentView: View) : Dialog(activity, R.style.TransparentDialog) {

    /**
     * Searches the view the builder inflated, so it also works before the dialog is shown.
     */
    fun getView(viewId: Int): View? = contentView.findViewById(viewId)

    class Builder(private val activity: Activity) {
        private var view: View? = null
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so without setWidthAndHeight the window wraps
        // its content.
        private var width = -2
        private var height = -2
        private var fromBottom = false

        fun setContentView(layoutId: Int) = apply { view = LayoutInflater.from(activity).inflate(layoutId, null) }

        fun setWidthAndHeight(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun formBottom(fromBottom: Boolean) = apply { this.fromBottom = fromBottom }

        // If no view is inflated yet or the id is not in it, nothing happens and no listener is
        // set.
        fun setOnClickListener(viewId: Int, listener: View.OnClickListener) = apply {
            view?.findViewById<View>(viewId)?.setOnClickListener(listener)
        }

        fun create() = CommAlertDialog(activity, view!!).apply {
            setContentView(contentView)
            // The window size is set after the content view. Each value is pixels or
            // MATCH_PARENT/WRAP_CONTENT.
            window?.setLayout(width, height)
            if (fromBottom) window?.setGravity(Gravity.BOTTOM)
        }
    }
}
