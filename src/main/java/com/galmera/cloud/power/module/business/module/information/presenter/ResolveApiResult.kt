package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel

/** Code 200 hands the server's message to [success], any other code to [error]. */
fun resolveApiResult(t: CodeMsgModel, success: (String) -> Unit, error: (String) -> Unit) =
        if (t.code == 200) success(t.message) else error(t.message)
