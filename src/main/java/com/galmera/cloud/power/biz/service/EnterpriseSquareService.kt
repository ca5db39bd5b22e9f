/*
 * Declares the Retrofit HTTP API behind the enterprise screens: enterprise details and onboarding
 * data, products, the address book, staff and permission management, join requests and their
 * review, category tabs, bills, contracts, and rent and utility fees. Retrofit creates the
 * implementation at runtime, and each call returns an RxJava Flowable. The Flowable carries a
 * BaseDataModel or ListDataModelImp payload, or a bare CodeMsgModel status for write operations.
 * Many methods take their Authorization header, projectId or enterpriseId from Kotlin default
 * arguments that read TokenHelper. These defaults are evaluated on each call, so a request always
 * uses the login state current at that moment.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.BusinessBillBean
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBean
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.bean.ContractDetailBean
import com.galmera.cloud.power.entity.bean.ContractListTempBean
import com.galmera.cloud.power.entity.bean.ElectronicContractBean
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceDetailBean
import com.galmera.cloud.power.entity.bean.EnterpriseTabBean
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.bean.NewPermissionManagementBean
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.powerl.entity.bean.ChnstoneTenementBean
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface EnterpriseSquareService {
    /**
     * 根据企业code查询企业信息
     */
    @GET("/operation/app/enterprise-info/{enterpriseId}")
    fun getEnterpriseDetails(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("enterpriseId")
        id: String
    ): Flowable<BaseDataModel<EnterpriseItemBean>>

    /**
     * 获取我的通讯录
     */
    @GET("/operation/app/enterprise-staff-record/address-book/{enterpriseId}")
    fun addressBook(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("enterpriseId")
        enterpriseId: String
    ): Flowable<BaseDataModel<List<SortModel>>>

    /**
     * 获取通讯录用户详情
     */
    @GET("/operation/app/enterprise-staff-record/address-book/detail/{id}")
    fun addressBookDetail(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("id") id: String
    ):
            Flowable<BaseDataModel<EnterpriseMailDetailsBean>>

    /**
     * 获取企业入驻信息
     */
    @GET("operation/app/enterprise-info/complete-init/{enterpriseId}")
    fun getEnterpriseInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("enterpriseId") enterpriseId: String,
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<EnterpriseInformationBean>>

    /**
     * 首次进入获取企业入驻信息
     */
    @GET("/operation/app/enterprise-info/complete-init")
    fun getEnterpriseInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<EnterpriseInformationBean>>

    /**
     * 保存企业详情
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/operation/app/enterprise-info")
    fun putEnterpriseInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body enterpriseParam: EnterpriseInformationMainPostParam
    ): Flowable<CodeMsgModel>

    /**
     * 修改企业产品
     */
    @PUT("/operation/app/enterpriseProduct/{productId}")
    fun putModifyEnterpriseProject(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body enterpriseProjectParam: EnterpriseInfoProjectParam,
        @Path("productId") productId: Long
    ): Flowable<CodeMsgModel>

    /**
     * 发布企业产品单产品接口
     */
    @POST("/operation/app/enterpriseProduct")
    fun postEnterpriseProject(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body enterpriseProjectParam: EnterpriseInfoProjectParam
    ): Flowable<CodeMsgModel>

    /**
     * 删除企业产品接口
     */
    @DELETE("/operation/app/enterpriseProduct/{productId}")
    fun deleteEnterpriseProject(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("productId") productId: Long
    ): Flowable<CodeMsgModel>

    /**
     * 获取个人权限管理详情
     */
    @GET("/operation/app/my-function/auth-list")
    fun getPermissionManagementDetails(
        @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ):
            Flowable<BaseDataModel<ArrayList<NewPermissionManagementBean>>>

    /**
     * 获取指定权限的人员列表详情
     */
    @GET("/operation/app/my-function/auth-user-list/{functionId}")
    fun getPermissionJurisdictionDetails(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("functionId") functionId: String
    ):
            Flowable<BaseDataModel<List<OpenPermissionBean>>>

    /**
     * 企业员工管理列表
     */
    @GET("/operation/app/enterprise-staff-record/management/enterprise/{id}")
    fun enterpriseStaffRecord(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("id") id: String
    ): Flowable<BaseDataModel<List<SortModel>>>

    /**
     * 查询员工离职前权限对比
     */
    @GET("/operation/app/enterprise-staff-record/management/unbind/alert")
    fun enterpriseStaffRecordUnbindRemind(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("userIds") userIds: String
    ): Flowable<BaseDataModel<StaffPermissionBean>>

    /**
     * 员工离职剥离权限
     */
    @PUT("/operation/app/enterprise-staff-record/management/unbind")
    fun enterpriseStaffRecordUnbind(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body userIds: StaffManagerPostParam
    ): Flowable<CodeMsgModel>

    /**
     * 获取指定权限未开通列表详情
     */
    @GET("/operation/app/my-function/auth-user-list/{functionId}/no-function")
    fun getNotPermissionJurisdictionDetails(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("functionId") functionId: String
    ):
            Flowable<BaseDataModel<List<OpenPermissionBean>>>

    /**
     * 关闭指定权限
     */
    @HTTP(method = "DELETE", path = "/operation/app/my-function/auth-user-list/{functionId}",
        hasBody = true)
    fun deleteEnterPriseUserPermission(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("functionId") functionId: String,
        @Body param: ClosePermissionParam
    ): Flowable<CodeMsgModel>

    /**
     * 开通指定权限
     */
    @POST("/operation/app/my-function/auth-user-list/{functionId}")
    fun addEnterPriseUserPermission(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("functionId") functionId: String,
        @Body param: OpenPermissionParam
    ): Flowable<CodeMsgModel>

    /**
     * 按后台配置的分类获取企业列表
     */
    @GET("/operation/app/enterprise-info/{projectId}/user-industry-category")
    fun getEnterpriseListByCategory(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("typeName") typeName: String, @Query("parentName") parentName: String,
        @Query("all") all: Boolean,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<EnterpriseItemBean>>

    /**
     * 未登录/已登录获取企业在后台配置的tab
     */
    @GET("/operation/app/user-industry-category/{projectId}")
    fun getEnterpriseTab(
        @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ):
            Flowable<BaseDataModel<ArrayList<EnterpriseTabBean>>>

    /**
     * 获取企业空间信息
     */
    @GET("operation/app/enterpriseSpace/{enterpriseId}")
    fun getEnterpriseSpaceList(
        @Path("enterpriseId") enterpriseId: String
    ):
            Flowable<BaseDataModel<EnterpriseSpaceBean>>

    /**
     * 搜索企业接口
     */
    @GET("/operation/app/enterprise-info/{projectId}/enterprise-name")
    fun getEnterpriseListByName(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("enterpriseName") enterpriseName: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<EnterpriseItemBean>>

    /**
     * 按名称搜索可入驻的企业
     */
    @GET("/operation/app/enterprise-info")
    fun getNEnterpriseList(
        @Query("projectId") projectId: String,
        @Query("enterpriseName") enterpriseName: String
    ): Flowable<BaseDataModel<List<JoinEnterpriseSearchBean>>>

    /**
     * 个人入驻企业
     */
    @POST("/operation/app/enterprise-staff-record/certification")
    fun getEnterpriseJoin(
        @Body param: JoinEnterprisePostParam
    ):
            Flowable<CodeMsgModel>

    /**企业空间详情*/
    @GET("/operation/app/enterpriseSpace/detail/{roomId}")
    fun enterpriseSpaceDetail(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("roomId") roomId: String
    ): Flowable<BaseDataModel<EnterpriseSpaceDetailBean>>

    /**
     * 申请入驻信息
     */
    @GET("/operation/app/enterprise-staff-record/certification")
    fun getEnterpriseJoinStateData(): Flowable<BaseDataModel<JoinEnterpriseBean>>

    /**
     * 用户入驻审核列表
     */
    @GET("/operation/app/enterprise-staff-record/certification/enterprise/{enterpriseId}")
    fun getEmployeeCertificationRecordList(
        @Path("enterpriseId") enterpriseId: String,
        @Query("queryType") queryType: Int
    ): Flowable<BaseDataModel<List<CertificationRecordListBean>>>

    /**
     * 该企业员工列表
     */
    @GET("/operation/app/enterprise-staff-record/certification/enterprise/{enterpriseId}")
    fun getEmployeeCertificationList(
        @Path("enterpriseId") enterpriseId: String,
        @Query("queryType") queryType: Int
    ): Flowable<BaseDataModel<List<EmployeeCertificationBean>>>

    /**
     * 通过审核
     */
    @PUT("/operation/app/enterprise-staff-record/certification/check")
    fun putEmployeeCertificationExamine(
        @Body param: EmployeeCertificationPostParam
    ):
            Flowable<CodeMsgModel>

    /**
     * 删除认证记录
     */
    @POST("/operation/app/enterprise-staff-record/certification/remove/{id}")
    fun deleteEmployeeCertificationExamine(
        @Path("id") id: Long
    ):
            Flowable<CodeMsgModel>

    /**
     * 取消正在审核中
     */
    @POST("/operation/app/enterprise-staff-record/certification/cancel/{id}")
    fun deleteEnterpriseJoin(
        @Path("id") id: String
    ):
            Flowable<CodeMsgModel>

    /**
     * 首页数据
     */
    @GET("/operation/app/enterprise-info/new/{projectId}")
    fun getEnterpriseSquareHome(
        @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ):
            Flowable<BaseDataModel<ArrayList<EnterpriseItemBean>>>

    /**
     * 保存定制企业分类
     */
    @POST("/operation/app/user-industry-category/{projectId}")
    fun updateEnterpriseCategory(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("projectId") projectId: String = TokenHelper.getProjectId(),
        @Body body: RequestBody
    ):
            Flowable<CodeMsgModel>

    /**
     * 获取定制企业分类
     */
    @GET("/operation/app/user-industry-category/init/{projectId}")
    fun getCustomEnterpriseCategory(
        @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ):
            Flowable<BaseDataModel<EnterpriseCustomData>>

    /**账单日*/
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/date")
    fun queryDueChargesBillDate(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<LinkedHashMap<String, ArrayList<BusinessBillDataBean>>>>

    /**账单详情*/
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/v2")
    fun queryDueChargesBill(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String,
        @Query("date") date: String
    ): Flowable<BaseDataModel<List<BusinessBillListBean>>>

    /**账单详情新接口*/
    @GET("/trade/app/enterpriseInfo/month/bill")
    fun getDueChargesBill(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String,
        @Query("yearMonth") yearMonth: String
    ): Flowable<BaseDataModel<BusinessBillBean>>

    /**契约*/
    @GET("/operation/app/enterpriseInfo/contractList")
    fun getContractListData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<ContractListTempBean>>


    /**契约详情*/
    @GET("/operation/app/enterpriseInfo/contract/info")
    fun getContractDetailData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("contractId") contractId: Int
    ): Flowable<BaseDataModel<ContractDetailBean>>

    /**
     * 提交企业留言
     */
    @POST("/operation/app/userEnterpriseMessage")
    fun userEnterpriseMessage(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(), @Body orderParam: EnterpriseDetailPostParam
    ): Flowable<CodeMsgModel>

    /**根据合同编号，查询电子合同列表
     * @param contractId 合同编号*/
    @GET("trade/contract/attach/list")
    fun getElectronicContractData(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: Int
    ): Flowable<BaseDataModel<List<ElectronicContractBean>>>


    /**我的租金*/
    @GET("/trade/app/enterpriseInfo/person/propertyBill")
    fun getChnstoneTenementList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): Flowable<ListDataModelImp<ChnstoneTenementBean>>

    /**我的水电费*/
    @GET("/trade/app/enterpriseInfo/property/waterEleBill")
    fun getChnstoneWaterElectricityList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("feeItem") feeItem: String = ""
    ): Flowable<ListDataModelImp<ChnstoneWaterElectricityBean>>

    /**我的水电费（按账单类型）*/
    @GET("/trade/app/enterpriseInfo/person/waterEleBill")
    fun getChnstoneWaterElectricityListV2(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("feeItem") feeItem: String = "",
        @Query("billType") billType: String = ""
    ): Flowable<ListDataModelImp<ChnstoneWaterElectricityBean>>
}
