/*
 * Holds title, desc, link and imgUrl as mutable fields; not Serializable.
 */
package com.galmera.cloud.power.entity.bean

data class JsShareBean(
    var title: String,
    var desc: String,
    var link: String,
    var imgUrl: String
)
