/*
 * Success handler for rejecting the single employee in selectedId: it toasts the returned message,
 * reloads the list through refreshData and hides the bottom bar.
 */
package com.galmera.cloud.power.module.business.module.certification.view.activity

import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.T

import kotlinx.android.synthetic.main.business_activity_employee_certification.*

internal class CheckPopSingleSureCallback(private val activity: EmployeeCertificationActivity) : (String) -> Unit {

    override fun invoke(it: String) {
        T.showToast(it)
        activity.refreshData()
        activity.mBottomLl.visibilityOrGone(false)
    }
}
