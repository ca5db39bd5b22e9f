/*
 * Carries a single id, empty by default, as request parameters.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class VisitorDetailsParam(var id: String = ""):BaseParamsInfo
