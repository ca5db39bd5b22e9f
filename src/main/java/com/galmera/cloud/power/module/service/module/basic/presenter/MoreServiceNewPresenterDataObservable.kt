/*
 * Maps a grouped service response into the MoreServiceNewData it was given. Menus from the group
 * whose description equals MY_SERVER are flattened into myServiceList, and every other group is
 * appended whole to othersServiceList. It then copies code and message into the supplied model and
 * returns that same instance.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import io.reactivex.functions.Function

/**
 * Results are appended to the injected objects, so a reused instance would add duplicates on each
 * emission; the presenter builds fresh ones per request.
 */
class MoreServiceNewPresenterDataObservable(private val serviceData: MoreServiceNewData, private val model: BaseDataModel<MoreServiceNewData>)
    : Function<BaseDataModel<List<MoreServiceNewBean>>, BaseDataModel<MoreServiceNewData>> {

    override fun apply(response: BaseDataModel<List<MoreServiceNewBean>>): BaseDataModel<MoreServiceNewData> {
        for (group in response.data) {
            if (group.description == serviceData.MY_SERVER) {
                group.menuList?.let {
                    serviceData.myServiceList.addAll(it)
                }
            } else {
                serviceData.othersServiceList.add(group)
            }
        }
        model.code = response.code
        model.message = response.message
        model.data = serviceData
        return model
    }

}
