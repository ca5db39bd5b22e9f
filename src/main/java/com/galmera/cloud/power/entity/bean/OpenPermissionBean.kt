/*
 * Serializable person entry for permission selection, with identity fields and two mutable flags.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only id is required; isSuperManager defaults to 0, others to null.
 */
class OpenPermissionBean(
        var id: String,
        var realName: String? = null,
        var headPhoto: String? = null,
        var occupation: String? = null,
        var isSuperManager: Int = 0,
        var letter: String? = null
) : Serializable {

    /**
     * 是否已选择.
     */
    var isCheck: Boolean = false

    /**
     * Body property like isCheck, starting false.
     */
    var isHeadStart: Boolean = false
}
