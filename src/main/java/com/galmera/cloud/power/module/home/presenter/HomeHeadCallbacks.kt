/*
 * Builds the result handlers for the home requests: each turns a server reply into one success or
 * one failure call, with code 200 the only success and a missing message passed as "".
 */
package com.galmera.cloud.power.module.home.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel

/** Code 200 -> success, any other answer -> failure with its message. */
fun collectionActivityOrNewsCallback(success: (() -> Unit)?, failure: ((String) -> Unit)?): (CodeMsgModel) -> Unit = {
    if (it.code == 200) success?.invoke() else failure?.invoke(it.message ?: "")
}

/**
 * The same function under a second name, so cancelling a collection reports exactly like
 * collecting.
 */
val cancelCollectionCallback = ::collectionActivityOrNewsCallback

/**
 * A missing count reads as 0.
 */
fun queryUnreadCountCallback(success: ((Int) -> Unit)?, failure: ((String) -> Unit)?): (BaseDataModel<Int>) -> Unit = {
    if (it.code == 200) success?.invoke(it.data ?: 0) else failure?.invoke(it.message ?: "")
}

fun getActivityStateCallback(success: (String) -> Unit, error: (String) -> Unit): (BaseDataModel<String>) -> Unit = {
    if (it.code == 200) success(it.data ?: "") else error(it.message ?: "")
}

/** The recent service is only recorded: its answer is not shown. */
val uploadMoreServiceCallback: (CodeMsgModel) -> Unit = {}
