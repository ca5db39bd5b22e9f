/*
 * Checks how RouterParse.parsePath rewrites service routes: the result depends on the project
 * saved through TokenHelper and on the package name of the App instance, which the test swaps by
 * reflection and then restores.
 */
package com.galmera.cloud.power.utils

import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenHelper
import com.td.framework.global.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterParseTest : AppTest() {

    /**
     * Prefixes SERVICE_SCHEMA_PREFIX and renders the route and its pairs as "route k=v&k=v"; a
     * null result stays null, and null parameters leave nothing after the space.
     */
    private fun parse(path: String) = RouterParse.parsePath(RouterParse.SERVICE_SCHEMA_PREFIX + path)?.let { (route, params) ->
        "$route " + params.orEmpty().joinToString("&") { "${it.first}=${it.second}" }
    }

    @Test
    fun parsePathRewritesPropertyParkAndChnstoneRoutes() {
        TokenHelper.saveProjectInfo("1", "星河产业园")
        assertEquals(null, RouterParse.parsePath("https://www.park-portal.example/Service/ParkingMain"))
        // Only id=3 is kept: x has no '=' and y=1=2 has two.
        assertEquals("/Business/EnterpriseDetail id=3", parse("/Business/EnterpriseDetail?id=3&x&y=1=2"))
        assertEquals("/Service/PropertyService from=banner&intent_data_key2=物业报修", parse("/Service/PropertyRepairs?from=banner"))
        assertEquals("/Park/VisitorInvited intent_data_key2=访客邀请", parse("/Service/VisitorInvited"))
        assertEquals("/Park/ParkingMain intent_data_key2=停车缴费首页", parse("/Service/ParkingMain"))
        // With project id 99, the same ParkingMain path leads to another parking page.
        TokenHelper.saveProjectInfo("99", "天府软件园")
        assertEquals("/Park/CDParkingPage intent_data_key2=停车缴费首页", parse("/Service/ParkingMain"))

        // the chnstone build sends repairs and complaints to its own page
        val instance = App::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val app = instance.get(null)
        // Replaces the App singleton with one that reports the chnstone package name.
        instance.set(null, object : App() {
            override fun getPackageName() = "com.galmera.cloud.chnstone"
        })
        try {
            assertEquals("/Service/PropertyRepairs2 intent_data_key=1", parse("/Service/PropertyRepairs"))
            assertEquals("/Service/PropertyRepairs2 intent_data_key=2", parse("/Service/ComplaintSuggest"))
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the swapped App for later
            // tests.
            instance.set(null, app)
        }
    }
}
