/*
 * Home data request; projectId stays null unless the caller sets one.
 */
package com.galmera.cloud.power.module.home.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** No projectId: the chosen project's. */
class HomeHeadParam : BaseParamsInfo {
    var projectId: String? = null
}
