package com.galmera.cloud.power.module.business.module.mail.view.activity

import android.app.Activity

/**
 * Placeholder so the permission rows compile while the staff contact card (J21, its own issue) is
 * not yet in the build: delete this file when EnterpriseMailDetailsActivity.kt joins it.
 */
class EnterpriseMailDetailsActivity : Activity()
