/*
 * Filters an already loaded member list by a search string, keeping beans whose real name or
 * occupation contains it, and passes the result to a callback. It inherits the open-permission
 * loading unchanged.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.power.entity.bean.OpenPermissionBean

/**
 * @Description: 开启关闭权限搜索Presenter
 */
class OpenPermissionSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OpenPermissionBean>)
    : OpenPermissionPresenter(view) {

    fun filterData(datas: List<OpenPermissionBean>,
                   search: String,
                   completed: (MutableList<OpenPermissionBean>) -> Unit) {
        // 实际中被搜索过后的数据
        var searchDatas = ArrayList<OpenPermissionBean>()
        // An empty search yields an empty list, not the full one.
        if (search.isNotEmpty()) {
            val newData = datas.filter {
                (it.realName?.contains(search) ?: false) ||
                        (it.occupation?.contains(search) ?: false)
            }
            // Skips beans already added, judged by the bean's equality.
            newData.filter { !searchDatas.contains(it) }
                    .forEach {
                        // Clears the selection flag on the caller's own bean objects, not on
                        // copies.
                        it.isCheck = false
                        searchDatas.add(it)
                    }
        }

        completed(searchDatas.toMutableList())
    }
}
