/*
 * Parameter type with no fields, used for the collections tab request.
 */
package com.galmera.cloud.power.module.personal.module.user.bean

import com.td.framework.mvp.model.BaseParamsInfo

class MineCollectionsParam : BaseParamsInfo
