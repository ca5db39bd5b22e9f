/*
 * isCheck starts false; the name is given when a hobby is created.
 */
package com.galmera.cloud.power.entity.bean

/** 爱好: a hobby of the picker, checked or not. */
class HobbyBean(var hobbyName: String) {
    var isCheck: Boolean = false
}
