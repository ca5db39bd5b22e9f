/*
 * Serializable aggregate of personal center sections: the user and staff records, contracts,
 * spaces, bills and visitor record.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Every section is nullable and defaults to null, so callers must null-check each one.
 */
class PersonalCenterInfoBean(
        var userInfo: UserProfileDetailVOBean.UaaUserBean? = null,
        var enterpriseStaffRecord: UserProfileDetailVOBean.EnterpriseStaffRecordBean? = null,
        var contractPage: ContractPageBean? = null,
        var spaceList: EnterpriseSpaceListVOBean? = null,
        var billList: List<BillListBean>? = null,
        var visitorRecord: VisitorRecordBean? = null
) : Serializable
