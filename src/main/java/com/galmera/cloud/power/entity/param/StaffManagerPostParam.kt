/*
 * Wraps a list of user id strings as request parameters.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class StaffManagerPostParam(var userIds:ArrayList<String>):BaseParamsInfo
