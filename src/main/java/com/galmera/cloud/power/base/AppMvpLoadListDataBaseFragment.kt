package com.galmera.cloud.power.base

import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.mvp.presenter.LoadDataListPresenter

/** The app's list pages. */
abstract class AppMvpLoadListDataBaseFragment<P : LoadDataListPresenter<T, *>, T> : MvpLoadListDataBaseFragment<P, T>()
