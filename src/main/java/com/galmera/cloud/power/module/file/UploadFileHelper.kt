/*
 * Uploads one picture file as a multipart part named "file" and yields the stored file's URL. The
 * service is built per call against the app's request URL; a reply counts only with code 200 and
 * data present, and any other reply turns into a NetError carrying the server's message and code.
 */
package com.galmera.cloud.power.module.file

import com.td.framework.biz.BaseApi
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.global.constant.PowerAppConstant
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/**
 * 文件上传：上传成功后得到文件的网址
 */
object UploadFileHelper {

    class UploadFileBean(val url: String)

    internal interface UploadFileService {
        @Multipart
        @POST("/system/app/file/upload")
        fun upload(@Part file: MultipartBody.Part): Flowable<BaseDataModel<UploadFileBean>>
    }

    fun uploadImage(file: File): Flowable<UploadFileBean> =
            BaseApi.get(PowerAppConstant.REQUEST_URL, UploadFileService::class.java)
                    .upload(MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file)))
                    .map { if (it.code == 200 && it.data != null) it.data else throw NetError(it.message, it.code) }
}
