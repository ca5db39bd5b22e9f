/*
 * Describes one visitor record in a Serializable class whose primary constructor requires all
 * sixteen properties, none nullable, so every value must be supplied at creation, though each can
 * be reassigned later.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorContentBean(
        var id: String,
        var visitorName: String,
        var visitorTel: String,
        var visitorCompany: String,
        var visitorTime: Long,
        var visitorReason: String,
        var personNumber: String,
        var address: String,
        var accessControl: String,   /*门禁客户端ID*/
        var creator: String,
        var creatorTel: String,
        var creatorCompany: String,
        var creatorId: String,   /*创建人id*/
        var creatorCompanyId: String,  /*问检单位id*/
        var status: Int,
        var createTime: Long   /*创建时间*/
) : Serializable
