/*
 * One joinable enterprise as the search returns it, id and name.
 */
package com.galmera.cloud.power.module.entity.bean

/** 可加入的企业 */
class JoinEnterpriseSearchBean {
    var id: String = ""
    var enterpriseName: String = ""
}
