package com.galmera.cloud

import android.Manifest
import android.widget.TextView
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.R
import com.galmera.cloud.power.biz.token.KeyConstant
import com.galmera.cloud.power.module.main.MainActivity
import com.td.framework.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest : AppTest() {

    private lateinit var splash: SplashActivity

    @Before
    fun openThePopup() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SPUtils.put(app, KeyConstant.FIRST_INSTALL, "v1.14.0")
        SPUtils.put(app, KeyConstant.PROJECT_ID, "1")
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        advance(1500)
    }

    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun agreeingStoresConsentAndGoesOn() {
        assertEquals("同意，继续使用", text(R.id.positive).text.toString())
        text(R.id.positive).performClick()

        assertTrue(SPUtils[app, "privacy_policy", false] as Boolean)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun decliningTwiceClosesTheApp() {
        text(R.id.negative).performClick()
        assertEquals("隐私保护提示", text(R.id.title).text.toString())
        text(R.id.positive).performClick()
        assertEquals("同意，继续使用", text(R.id.positive).text.toString())

        text(R.id.negative).performClick()
        assertFalse(splash.isFinishing)
        text(R.id.negative).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(SPUtils[app, "privacy_policy", false] as Boolean)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
