/*
 * Builds each page of a ConvenientBanner as a full-size, center-cropped ImageView. The page's
 * position is stored on the view in UpdateUI, and a click reports that position to the optional
 * listener.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.galmera.cloud.power.R
import com.galmera.cloud.power.expand.loadBannerImage

class HomeBannerAdapter private constructor(var listener: OnBannerItemClickListener? = null) : Holder<String> {
    /**
     * A mipmap resource id is used only as the key for setTag/getTag, which keeps the page
     * position on the image view.
     */
    val TAG = R.mipmap.app_main_tap_shadow
    private lateinit var view: ImageView

    interface OnBannerItemClickListener {
        fun onItemClick(index: Int)
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // view is lateinit, so UpdateUI works only after createView has run on the same
            // holder.
            view = this
            setOnClickListener {
                // The cast reads the position that UpdateUI stored under TAG.
                listener?.onItemClick(getTag(TAG) as Int)
            }
        }
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        view.setTag(TAG, position)
        view.loadBannerImage(data)
    }

    companion object {
        /**
         * Returns a factory lambda rather than a holder. Each call makes a new HomeBannerAdapter
         * that shares the same listener.
         */
        fun newInstance(listener: OnBannerItemClickListener? = null): () -> HomeBannerAdapter = {
            HomeBannerAdapter(listener)
        }
    }
}
