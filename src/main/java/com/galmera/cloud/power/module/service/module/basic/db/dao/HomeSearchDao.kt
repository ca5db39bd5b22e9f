/*
 * Keeps recent search keywords per search type in the device database. Saving removes any row with
 * the same type and keyword before adding the new one. Reads return the ten newest, by descending
 * id.
 */
package com.galmera.cloud.power.module.service.module.basic.db.dao

import com.td.framework.moudle.db.DbManager
import com.galmera.cloud.power.entity.bean.HomeSearchHistoryBean

/**
 * 最近搜索, kept on the device: a keyword searched again moves to the newest row of its type.
 */
object HomeSearchDao {
    fun saveRecentSearch(bean: HomeSearchHistoryBean) {
        // Deleting first means a repeated keyword ends up as the newest row instead of a
        // duplicate. A null keyword is matched as an empty string.
        DbManager.delete(HomeSearchHistoryBean::class.java, "type = ? AND keyword = ?", "${bean.type}", bean.keyword.orEmpty())
        DbManager.save(bean)
    }

    /** The newest ten keywords of [type], newest first. */
    fun recentSearches(type: Int): List<String> =
        DbManager.find(HomeSearchHistoryBean::class.java, "type = ?", "id DESC", "$type").mapNotNull { it.keyword }.take(10)
}
