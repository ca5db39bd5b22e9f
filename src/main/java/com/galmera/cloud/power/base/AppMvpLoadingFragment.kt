package com.galmera.cloud.power.base

import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.presenter.BasePresenter

/** The app's pages with a presenter and loading states. */
abstract class AppMvpLoadingFragment<P : BasePresenter<*>> : MvpBaseFragment<P>()
