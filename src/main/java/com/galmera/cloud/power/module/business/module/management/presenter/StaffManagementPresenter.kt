/*
 * Loads an enterprise's staff list and gives each person an index letter. It sends unbind requests
 * for staff. A separate call returns a StaffPermissionBean for the users about to be unbound, so
 * it can run before the unbind.
 */
package com.galmera.cloud.power.module.business.module.management.presenter

import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.utils.CharacterParser
import com.galmera.cloud.power.module.business.utils.SortModel

/**
 * 员工管理：企业员工列表（每人带姓名拼音的首字母，非 A-Z 记作 "#"）、解绑前的权限提醒、解绑
 */
class StaffManagementPresenter(view: PostAndGetContract.View<List<SortModel>>) :
        PostAndGetContract.Presenter<List<SortModel>, EnterpriseMailListParam, StaffManagerPostParam>(view) {

    /**
     * The letter is set on each record inside map, before the view gets the list; a null data list
     * passes through unchanged.
     */
    override fun getDataObservable(params: EnterpriseMailListParam) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().enterpriseStaffRecord(id = params.enterpriseId).map { answer ->
                answer.data?.forEach {
                    val first = CharacterParser.getInstance().getSelling(it.realName).take(1).toUpperCase()
                    // Only a single A–Z letter is kept: if getSelling gives "zhang" the letter is
                    // "Z", while "3x" or an empty result gives "#".
                    it.letter = if (first.matches(Regex("[A-Z]"))) first else "#"
                }
                answer
            }

    override fun postDataObservable(params: StaffManagerPostParam) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().enterpriseStaffRecordUnbind(userIds = params)

    /** 解绑这些员工（逗号分隔）后将没有其他管理者的权限 */
    fun getPermissionObservable(ids: String, success: (StaffPermissionBean?) -> Unit, error: (String) -> Unit) =
            get(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().enterpriseStaffRecordUnbindRemind(userIds = ids),
                    { if (it.code == 200) success(it.data) else error(it.message.orEmpty()) }) { error(it.message.orEmpty()) }
}
