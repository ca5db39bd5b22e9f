package com.galmera.cloud.power.base

import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.presenter.LoadDataListPresenter

/** The app's list screens. */
abstract class AppMvpLoadListDataBaseActivity<P : LoadDataListPresenter<T, *>, T> : MvpLoadListDataBaseActivity<P, T>() {

    /** Asks before a row is deleted; [confirm] runs on "删除". */
    fun showDeleteConfirmDialog(msgTitle: String, msg: String, confirm: () -> Unit) =
            showConfirmDialog(msgTitle, msg, "删除", "取消", { confirm() })
}
