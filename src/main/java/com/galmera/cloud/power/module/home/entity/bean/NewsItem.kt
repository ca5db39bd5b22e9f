/*
 * News row model; the inherited fields carry the shared ones, these add column, summary, reads and
 * publish time.
 */
package com.galmera.cloud.power.module.home.entity.bean

/** 资讯: id, title and titleImage as an ActivityItem's, so the home lists bind both alike. */
class NewsItem : ActivityItem() {
    var columnName: String? = null
    var shortDesc: String? = null
    var readNums: String? = null
    var publishTime: Long? = null
}
