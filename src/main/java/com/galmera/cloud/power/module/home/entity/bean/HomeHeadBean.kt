/*
 * Home page model; every list may be null, so readers must default them.
 */
package com.galmera.cloud.power.module.home.entity.bean

/** 首页数据 of a project: banners, notices, latest activities and news, the unread message count. */
class HomeHeadBean {
    var commonServiceList: MutableList<MenuItem>? = null
    var activityAppVOs: List<ActivityItem>? = null
    var bannerList: List<BannerBean>? = null
    var newsAppVOs: List<NewsItem>? = null
    var noticeList: List<NoticeItem>? = null
    var unreadMessageCount: Int? = null

    /** The banner pictures, in order. */
    fun toBannerStringList(): List<String> = bannerList.orEmpty().map { it.imageUrl.orEmpty() }

    /** urlType "2": url is an in-app link; "3": a web page. */
    class BannerBean {
        var imageUrl: String? = null
        var urlType: String? = null
        var url: String = ""
    }
}
