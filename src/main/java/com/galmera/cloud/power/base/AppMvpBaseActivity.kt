package com.galmera.cloud.power.base

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter

/** The app's screens with a presenter. */
abstract class AppMvpBaseActivity<P : BasePresenter<*>> : MvpBaseActivity<P>()
