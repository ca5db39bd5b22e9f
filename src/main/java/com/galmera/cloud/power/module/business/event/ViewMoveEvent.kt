package com.galmera.cloud.power.module.business.event

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 标签移动：[adapter] 第 [position] 项 [item] 从 [fromView] 移出
 */
class ViewMoveEvent<T, A : BaseQuickAdapter<T, *>>(val item: T?, val adapter: A, val position: Int, val fromView: View)
