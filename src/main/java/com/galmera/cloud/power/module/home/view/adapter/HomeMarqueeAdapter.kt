/*
 * Makes one marquee row for each NoticeItem. It sets a type icon, the title, the HTML content with
 * images removed, and a relative creation time. Missing fields fall back to a default icon, empty
 * content or the current time.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galmera.cloud.marquee.MarqueeFactory
import com.galmera.cloud.power.R
import com.galmera.cloud.power.module.home.entity.bean.NoticeItem
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * 首页新闻通告消息例子
 *
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class HomeMarqueeAdapter(context: Context?) : MarqueeFactory<NoticeItem>(context) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun generateMarqueeItemView(data: NoticeItem?): View {
        // The layout is inflated with no parent, so each row is a separate view that the marquee
        // attaches.
        val view: View = layoutInflater.inflate(R.layout.mian_item_marquee_layout, null, false)
        val mMarqueeItemIcon = view.findViewById<ImageView>(com.galmera.cloud.R.id.mMarqueeItemIcon)
        // Type 0 shows the bulletin icon and type 1 the service icon. Any other type, including
        // null data, also shows the bulletin icon.
        mMarqueeItemIcon.setImageResource(when(data?.type) {
            0 -> R.mipmap.main_home_icon_bulletin_message
            1 -> R.mipmap.main_home_icon_service_message
            else -> R.mipmap.main_home_icon_bulletin_message
        })
        val mMarqueeItemTitle = view.findViewById<TextView>(com.galmera.cloud.R.id.mMarqueeItemTitle)
        mMarqueeItemTitle.text = data?.noticeTitle

        // The lazy regex removes every img tag, attributes included. For example, "a<img src=x>b"
        // becomes "ab", so Html.fromHtml renders text only.
        val html = data?.noticeContent?.replace("""<img(([\s\S])*?)>""".toRegex(), "")
        // A null notice or null content gives an empty string, which renders as blank content.
        val content = Html.fromHtml(html ?: "")
        try {
            val mMarqueeItemContent = view.findViewById<TextView>(com.galmera.cloud.R.id.mMarqueeItemContent)
            mMarqueeItemContent.text = content
        } catch (e: Exception) {
            // If setting the styled text throws, the same content is set again as a plain String
            // without its spans.
            e.printStackTrace()
            val mMarqueeItemContent = view.findViewById<TextView>(com.galmera.cloud.R.id.mMarqueeItemContent)
            mMarqueeItemContent.text = content.toString()
        }

        val mMarqueeItemTime = view.findViewById<TextView>(com.galmera.cloud.R.id.mMarqueeItemTime)
        // A null creationDate falls back to the current time, so such a notice is shown as just
        // created.
        mMarqueeItemTime.text = PowerRelativeDateFormat.getRelativeDate(data?.creationDate ?: System.currentTimeMillis())
        return view
    }
}
