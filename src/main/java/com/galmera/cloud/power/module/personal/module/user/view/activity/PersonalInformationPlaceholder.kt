package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.app.Activity

/**
 * Placeholder so the personal centre's header compiles while the personal information page (J30, its
 * own issue) is not yet in the build: delete this file when PersonalInformationActivity.kt joins it.
 */
class PersonalInformationActivity : Activity()
