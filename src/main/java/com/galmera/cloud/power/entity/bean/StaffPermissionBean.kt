/*
 * Pairs a mutable list of function strings, empty by default, with an integer flag that defaults
 * to 1.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

data class StaffPermissionBean(
    var functions: ArrayList<String> = arrayListOf(),
    var flag: Int = 1
)
