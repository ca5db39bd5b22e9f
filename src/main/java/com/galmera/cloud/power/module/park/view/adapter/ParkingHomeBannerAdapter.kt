/*
 * Supplies ConvenientBanner page holders: newInstance returns a factory that makes a fresh holder
 * on each call, and each holder keeps the ImageView it created and loads its page's picture URL
 * into it.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.park.R

/** 停车首页 banner: one picture per page. */
class ParkingHomeBannerAdapter private constructor() : Holder<String> {
    /**
     * Set by createView, so createView must run before UpdateUI.
     */
    private lateinit var view: ImageView

    override fun createView(context: Context): View = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
        view = this
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        view.loadImage(data, R.drawable.park_banner_placeholder)
    }

    companion object {
        fun newInstance(): () -> ParkingHomeBannerAdapter = { ParkingHomeBannerAdapter() }
    }
}
