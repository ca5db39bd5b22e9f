/*
 * Presenter for the enterprise information screen. It builds the request streams that
 * PostAndGetContract.Presenter works with: getDataObservable loads the enterprise by id, and
 * postDataObservable sends the edited information through putEnterpriseInfo. deleteProject and
 * uploadImage report their results through callbacks that the caller passes in, rather than
 * through the view contract.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import android.annotation.SuppressLint

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.file.UploadFileHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class EnterpriseInformationMainPresenter(view: PostAndGetContract.View<EnterpriseInformationBean>) :
    PostAndGetContract.Presenter<EnterpriseInformationBean, EnterpriseInformationMainParam, EnterpriseInformationMainPostParam>(view) {

    override fun getDataObservable(params: EnterpriseInformationMainParam): Flowable<BaseDataModel<EnterpriseInformationBean>> {
        // Only the enterpriseId field of the param is sent with the info request.
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getEnterpriseInfo(enterpriseId = params.enterpriseId)
    }

    override fun postDataObservable(params: EnterpriseInformationMainPostParam): Flowable<CodeMsgModel> {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().putEnterpriseInfo(enterpriseParam = params)
    }

    /**
     * 删除项目
     */
    fun deleteProject(id: Long, success: (String) -> Unit, error: (String) -> Unit) {
        // unSubscribe is called before the delete request is started.
        unSubscribe()
        // The project id goes out as productId. resolveApiResult decides from the response whether
        // to call success or error, each with a message string.
        request(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().deleteEnterpriseProject(productId = id),
            { t -> resolveApiResult(t, success, error) })
    }

    /**
     * 图片上传
     * @param compressPath 压缩图片路径
     * @param success 成功回调
     * @param failMsg 失败回调，返回异常信息
     */
    @SuppressLint("CheckResult")
    fun uploadImage(compressPath: String, success: (String) -> Unit, failMsg: (Throwable) -> Unit) {
        // The upload runs on the io scheduler, passes through getCompose(), and delivers its
        // result on the main thread. success receives only the uploaded file's url, and any error
        // reaches failMsg as the raw Throwable.
        UploadFileHelper.uploadImage(File(compressPath))
            .subscribeOn(Schedulers.io())
            .compose(getCompose())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.url) }, { failMsg(it) })
    }
}
