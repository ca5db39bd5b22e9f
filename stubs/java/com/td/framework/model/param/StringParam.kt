// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.model.param

import com.td.framework.mvp.model.BaseParamsInfo

/** A request parameter of one text. */
class StringParam(val value: String) : BaseParamsInfo
