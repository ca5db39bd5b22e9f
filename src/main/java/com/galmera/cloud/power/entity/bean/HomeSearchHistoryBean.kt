/*
 * A row of the local table yd_power_search_history. id is left null on a new row and generated by
 * the database on insert, and type defaults to 0.
 */
package com.galmera.cloud.power.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table

/** 最近搜索 (本机), type 区分搜索的页面 */
@Table(name = "yd_power_search_history")
class HomeSearchHistoryBean {
    @Column(name = "id", autoGen = true, isId = true)
    var id: Int? = null

    @Column(name = "type")
    var type: Int = 0

    @Column(name = "keyword")
    var keyword: String? = null
}
