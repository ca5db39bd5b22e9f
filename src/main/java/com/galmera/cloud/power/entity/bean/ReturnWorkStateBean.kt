/*
 * value defaults to 0, which by the rule below opens the resumption page; desc and message start
 * null.
 */
package com.galmera.cloud.power.entity.bean

/** 返岗状态: value 1, 2, 4, 5 only tell, 3 is a failed audit, others open the resumption page; desc and message are the dialog's title and text. */
class ReturnWorkStateBean {
    var value: Int = 0
    var desc: String? = null
    var message: String? = null
}
