/*
 * Checks that TokenInterceptor passes an ordinary 401 through untouched. A local JDK HTTP server
 * answers every path with 401 and a plain-text body, and an OkHttp client that carries only this
 * interceptor calls a user-info path on it. Both the status and the body must reach the caller
 * unchanged.
 */
package com.galmera.cloud.power.biz

import com.galmera.cloud.power.biz.interceptor.TokenInterceptor
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class TokenInterceptorTest {

    @Test
    fun aRefusalThatIsNoExpiredTokenReachesTheCallerWhole() {
        // Port 0 lets the system pick a free port, which is read back from server.address for the
        // URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = "账号已冻结".toByteArray()
                // The declared length is the byte count of the UTF-8 body, not its character
                // count.
                exchange.sendResponseHeaders(401, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build()
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/user/app/user/info").build()).execute().use {
                assertEquals(401, it.code())
                assertEquals("账号已冻结", it.body()!!.string())
            }
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0)
        }
    }
}
