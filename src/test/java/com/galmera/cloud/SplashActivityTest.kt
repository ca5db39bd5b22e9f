package com.galmera.cloud

import android.Manifest
import android.content.pm.PackageManager
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.biz.token.KeyConstant
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.guide.PowerGuideActivity
import com.galmera.cloud.power.module.main.MainActivity
import com.galmera.cloud.power.module.personal.module.location.view.activity.LocationParkActivity
import com.td.framework.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    @Before
    fun returningUser() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SPUtils.put(app, "privacy_policy", true)
        SPUtils.put(app, KeyConstant.FIRST_INSTALL, "v1.14.0")
        SPUtils.put(app, KeyConstant.PROJECT_ID, "1")
    }

    /** Launches the splash and answers the first screen it opens. */
    private fun launch(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        advance(1500)
        val started = nextStarted()
        advance(1000)
        assertTrue(splash.isFinishing)
        return started.component!!.className
    }

    @Test
    fun launchChecksThePublishStatusThenOpensTheMainScreen() {
        PowerAppConstant.REQUEST_URL = "http://localhost:${BackendServer.baseUrl.substringAfterLast(':')}"

        assertEquals(MainActivity::class.java.name, launch())
        assertEquals(AppConstantInterface.API_ADMIN, PowerAppConstant.REQUEST_URL)
    }

    @Test
    fun launchOpensTipsThenGuideThenParkChoiceThenMain() {
        SPUtils.put(app, KeyConstant.FIRST_INSTALL, "v1.13.0")
        SPUtils.put(app, KeyConstant.PROJECT_ID, "")
        assertEquals(YDTipsActivity::class.java.name, launch())

        SPUtils.put(app, KeyConstant.FIRST_INSTALL, "")
        assertEquals(PowerGuideActivity::class.java.name, launch())

        SPUtils.put(app, KeyConstant.FIRST_INSTALL, "v1.14.0")
        assertEquals(LocationParkActivity::class.java.name, launch())

        SPUtils.put(app, KeyConstant.PROJECT_ID, "1")
        assertEquals(MainActivity::class.java.name, launch())
    }

    @Test
    fun parkChoiceOpensOnceTheLocationQuestionIsAnsweredHoweverLate() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SPUtils.put(app, KeyConstant.PROJECT_ID, "")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        advance(1500)
        val asked = waitFor("the location question") { shadowOf(splash).lastRequestedPermission }
        advance(5000)
        assertFalse(splash.isFinishing)

        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // (the permission question itself is among the started intents)
        assertEquals(LocationParkActivity::class.java.name, waitFor("the park page") { shadowOf(app).nextStartedActivity?.component }.className)
        advance(1000)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun publishStatusSwitchesToUatOnlyForAnUnissuedVersion140() {
        val version = BackendServer.data.getAsJsonArray("versions")[0].asJsonObject
        version.addProperty("issuance", 0)
        launch()
        assertEquals("https://uat.cloud.example:9982/", PowerAppConstant.REQUEST_URL)
        assertEquals("https://uat.cloud.example:9003/", PowerAppConstant.strict_selection_url)

        val elsewhere = "http://localhost:${BackendServer.baseUrl.substringAfterLast(':')}"
        PowerAppConstant.REQUEST_URL = elsewhere
        version.addProperty("versionCode", 141)
        launch()
        assertEquals(AppConstantInterface.API_ADMIN, PowerAppConstant.REQUEST_URL)

        PowerAppConstant.REQUEST_URL = elsewhere
        BackendServer.data.getAsJsonArray("versions").remove(0)
        launch()
        assertEquals(elsewhere, PowerAppConstant.REQUEST_URL)
    }
}
