/*
 * Lets the user pick a park from the server's list. onCreate loads the list, flattening each
 * group's projects into parks in server order and showing name and city per row; a tap saves the
 * chosen park through TokenHelper, posts it on EventBus, and either opens the main screen or just
 * closes.
 */
package com.galmera.cloud.power.module.personal.module.location.view.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.view.BaseView
import com.galmera.cloud.power.R
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.LocationParkBean
import kotlinx.android.synthetic.main.personal_activity_location_park.*
import org.greenrobot.eventbus.EventBus

/**
 * 选择园区: the chosen park becomes the project of every request. From the launch
 * (intent_data_key true) it goes on to the main screen.
 */
@Route(path = "/Personal/LocationParkActivity", extras = 1000)
class LocationParkActivity : TDBaseActivity(), BaseView {

    /**
     * Row positions index straight into this list, so it must be replaced in step with the
     * adapter, as onNext does.
     */
    private val parks = ArrayList<LocationParkBean.ProjectsBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_location_park)
        mParkList.setOnItemClickListener { _, _, position, _ -> choosePark(parks[position]) }
        subscribe = ApiWisdomPersonalBuilding.personalService.getParkList("")
                .compose(getCompose())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<List<LocationParkBean>>>(this) {
                    override fun onNext(response: BaseDataModel<List<LocationParkBean>>) {
                        // A non-200 code shows the message and keeps any list already shown.
                        if (response.code != 200) return showToast(response.message)
                        parks.clear()
                        // A null data list leaves parks empty; a group with null projects adds
                        // nothing.
                        response.data?.forEach { parks.addAll(it.projects.orEmpty()) }
                        mParkList.adapter = ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,
                                parks.map { "${it.projectName}  ${it.city.orEmpty()}" })
                    }
                })
    }

    private fun choosePark(park: LocationParkBean.ProjectsBean) {
        // The id goes in as text, so a null id would be stored as "null".
        TokenHelper.saveProjectInfo("${park.id}", park.projectName, city = park.city)
        EventBus.getDefault().post(park)
        // GuideHelper.leave passes true; without the extra the page just closes back to its
        // caller.
        if (intent.getBooleanExtra("intent_data_key", false)) navigationActivity("/App/Main")
        finish()
    }

    override fun onFail(error: NetError?) {
        showToast(error?.message)
    }

    override fun complete(msg: String?) {
    }
}
