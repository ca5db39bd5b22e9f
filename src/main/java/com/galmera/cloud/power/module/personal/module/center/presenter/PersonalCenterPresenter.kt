/*
 * Loads the data for the personal center screen and offers several one-off requests for it.
 * getGetFlowable picks the personal or the enterprise endpoint by role, copies code, message and
 * data into one model and one bean built for that call, and a final flatMap attaches the bean as
 * the model's data. On the personal path it also refreshes the stored token info and posts
 * PowerLoginEvent. The remaining helpers each wrap a single service call, passing optional
 * callbacks to the base get or request methods.
 */
package com.galmera.cloud.power.module.personal.module.center.presenter

import android.annotation.SuppressLint

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.MineMoudleBean
import com.galmera.cloud.power.entity.bean.PermissionFunctionBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.bean.PersonalPermissionBean
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class PersonalCenterPresenter(view: GetContract.View<PersonalCenterBean>) : GetContract.Presenter<PersonalCenterParam, PersonalCenterBean>(view) {
    
    @SuppressLint("CheckResult")
    override fun getGetFlowable(params: PersonalCenterParam): Flowable<BaseDataModel<PersonalCenterBean>>? {
        // model and bean are captured by both branches and by the trailing flatMap, so the emitted
        // value is this same model object, filled in stages.
        val model: BaseDataModel<PersonalCenterBean> = BaseDataModel()
        val bean = PersonalCenterBean()
        // Only the exact string consumer_general takes the personal endpoint; any other value
        // falls to the enterprise endpoint.
        return when (params.userRoles) {
            "consumer_general" -> {

                ApiWisdomPersonalBuilding.personalService.getPersonalCenterInfo()
                        .flatMap { personComCenDataModel ->
                            model.code = personComCenDataModel.code
                            model.message = personComCenDataModel.message

                            bean.personalCenterInfoBean = personComCenDataModel.data

                            // When no token info is stored, ?.apply skips everything here,
                            // including the save and the login event.
                            TokenHelper.getTokenInfo()?.apply {
                                // isUseable is overwritten even with null, but the token is saved
                                // only if user info or the staff state is non-null.
                                isUseable = bean.personalCenterInfoBean?.enterpriseStaffRecord?.state

                                if (bean.personalCenterInfoBean?.userInfo != null || isUseable != null) {
                                    L.i("isUseable2: ${bean.personalCenterInfoBean?.enterpriseStaffRecord?.state}")
                                    TokenHelper.saveTokenInfo(this)

                                    // Posted right after the save, each time a personal center
                                    // response arrives.
                                    EventBus.getDefault().post(
                                        PowerLoginEvent()
                                    )
                                }
                            }

                            Flowable.just(model)
                        }

            }

            else -> {
                ApiWisdomPersonalBuilding.personalService.getEnterpriseCenterInfo()
                        .flatMap { enterpriseDataModel ->
                            model.code = enterpriseDataModel.code
                            model.message = enterpriseDataModel.message
                            bean.enterpriseCenterInfoBean = enterpriseDataModel.data
                            Flowable.just(model)
                        }
            }

        }.flatMap {
            // Runs for both branches, after a branch has filled either personalCenterInfoBean or
            // enterpriseCenterInfoBean.
            model.data = bean
            Flowable.just(model)
        }
    }

    /**
     * Flattens a permission tree into a list of codes. It keeps top-level entries coded MY_SELF,
     * MY_ENTERPRISE or ENTERPRISE_CONSOLO, and appends each one followed by its descendants
     * depth-first. Example: MY_SELF with child A, where A has child B, plus an OTHER entry, gives
     * [MY_SELF, A, B]. A null list gives an empty result.
     */
    private fun convertPersonalPermission(functionList: List<PermissionFunctionBean>?): PersonalPermissionBean {
        val allowShowModule = arrayListOf<String>()
        if (functionList != null) {
            var permissionList = functionList.filter {
                !it.functionCode.isNullOrEmpty()
            }.toList()

            // Only the top-level personal / enterprise entries are kept
            permissionList = permissionList.filter {
                val code = it.functionCode
                when {
                    code == "MY_SELF" -> {
                        true
                    }
                    code == "MY_ENTERPRISE" -> {
                        true
                    }
                    code == "ENTERPRISE_CONSOLO" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }.toList()

            permissionList.forEach {
                // Non-null is guaranteed by the isNullOrEmpty filter above.
                allowShowModule.add(it.functionCode!!)
                forMapPermission(it.children, allowShowModule)
            }

        }

        return PersonalPermissionBean(allowShowModule)
    }

    /**
     * Appends codes in pre-order into the caller's list. An entry with a null or empty code is
     * dropped together with its whole subtree, because recursion only follows kept entries.
     * Repeated codes are appended again.
     */
    private fun forMapPermission(functionList: List<PermissionFunctionBean>?, allowShowModule: MutableList<String>) {
        if (functionList != null) {
            functionList.filter {
                !it.functionCode.isNullOrEmpty()
            }.toList().forEach {
                allowShowModule.add(it.functionCode!!)
                val children = it.children
                if (children != null) {
                    if (children.isNotEmpty()) {
                        forMapPermission(it.children, allowShowModule)
                    }
                }
            }
        }
    }

    fun refreshRole(success: (MainRoleBean) -> Unit, error: (String) -> Unit) {
        unSubscribe()
        request(
            ApiToken.tokenService.refreshRole(TokenHelper.getProjectId())
        ) { dataModel ->
            val role = dataModel.data
            // A response with null data counts as failure, and error gets the server message or an
            // empty string.
            if (role != null) {
                success(role)
            } else {
                error(dataModel.message ?: "")
            }
        }
    }

    /**
     * 查询应缴费用账单V2
     */
    fun getDueChargesBillV2(customerId: String, result: ((BaseDataModel<List<BusinessBillListBeanV2>>) -> Unit)?, error: ((NetError) -> Unit)? = null) {
        val single = ApiWisdomPersonalBuilding.personalService.queryDueChargesBill(customerId = customerId)
        // Both callbacks are optional; a null one is skipped and the response is passed on
        // unchanged.
        val successFun = fun(dataModel: BaseDataModel<List<BusinessBillListBeanV2>>) {
            result?.invoke(dataModel)
        }
        get(single, successFun, { error?.invoke(it) })
    }

    /**
     * 获取我的模块配置
     */
    fun getMineModule(result: ((BaseDataModel<ArrayList<MineMoudleBean>>) -> Unit)?, error: ((NetError) -> Unit)? = null) {
        // Same wrapping as above, for the module configuration list of the mine page.
        val single = ApiWisdomPersonalBuilding.personalService.queryMineModule()
        val successFun = fun(dataModel: BaseDataModel<ArrayList<MineMoudleBean>>) {
            result?.invoke(dataModel)
        }
        get(single, successFun, {
            error?.invoke(it)
        })
    }

    /**
     * 获取访客内容
     */
    fun getVisitorContent(result: ((BaseDataModel<List<VisitorContentBean>>) -> Unit)?, error: ((NetError) -> Unit)? = null) {
        // Same pattern; the visitor content list is passed through without filtering.
        val single = ApiWisdomPersonalBuilding.personalService.queryVisitorContent()
        val successFun = fun(dataModel: BaseDataModel<List<VisitorContentBean>>) {
            result?.invoke(dataModel)
        }
        get(single, successFun, {
            error?.invoke(it)
        })
    }

    /**
     * 检查人脸识别是否展示
     */
    fun checkFaceShowState(result: ((BaseDataModel<Boolean>) -> Unit)?, error: ((NetError) -> Unit)? = null){
        // The server decides whether face recognition is shown; the Boolean stays inside the model
        // for the caller to read.
        val single = ApiWisdomPersonalBuilding.personalService.checkFaceShow()
        val successFun = fun(dataModel: BaseDataModel<Boolean>) {
            result?.invoke(dataModel)
        }
        get(single, successFun, {
            error?.invoke(it)
        })
    }

}
