package com.galmera.cloud.power.module.service.module.basic.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import io.reactivex.functions.Function

class MoreServiceNewPresenterDataObservable<T, R>(private val serviceData: MoreServiceNewData, private val model: BaseDataModel<MoreServiceNewData>)
    : Function<BaseDataModel<List<MoreServiceNewBean>>, BaseDataModel<MoreServiceNewData>> {

    /**
     * Groups whose description equals MY_SERVER add their menus to myServiceList; all other groups
     * are kept whole in othersServiceList. Both lists are appended to, never cleared, so reusing
     * serviceData accumulates entries.
     */
    override fun apply(it: BaseDataModel<List<MoreServiceNewBean>>): BaseDataModel<MoreServiceNewData> {
        for (index in it.data) {
            if (index.description == serviceData.MY_SERVER) {
                index.menuList?.let {
                    serviceData.myServiceList.addAll(it)
                }
            } else {
                serviceData.othersServiceList.add(index)
            }
        }
        model.code = it.code
        model.message = it.message
        model.data = serviceData
        return model
    }

}
