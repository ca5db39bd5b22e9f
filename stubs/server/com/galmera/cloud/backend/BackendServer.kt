// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that answers
// the endpoints the app calls, from the data in stubs/server/data/*.json and from each request.
package com.galmera.cloud.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object BackendServer {
    private var server: HttpServer? = null
    private val routes = ArrayList<Route>()
    private val gson = Gson()

    /** The store: a copy of the seed data that the requests read and change. */
    lateinit var data: JsonObject
        private set

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts the server once and points the app at it (the `api.admin` setting). */
    @Synchronized
    fun start(): String {
        if (server == null) {
            reset()
            registerEndpoints()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { handle(it) }
                executor = Executors.newCachedThreadPool()
                start()
            }
        }
        System.setProperty("api.admin", baseUrl)
        return baseUrl
    }

    /** Back to the seed data: the members of every file in stubs/server/data. */
    @Synchronized
    fun reset() {
        data = JsonObject()
        File("stubs/server/data").listFiles { f -> f.name.endsWith(".json") }!!.sorted().forEach { file ->
            JsonParser().parse(file.readText()).asJsonObject.entrySet().forEach { data.add(it.key, it.value) }
        }
    }

    class Call(val method: String, val path: Map<String, String>, val query: Map<String, String>,
               val headers: Map<String, String>, val body: String) {
        fun json(): JsonObject = JsonParser().parse(body).asJsonObject
    }

    private class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)"))
    }

    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes.add(Route(method, pattern, handler))
    }

    fun ok(data: Any? = null) = mapOf("code" to 200, "message" to "成功", "data" to data)

    fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message)

    fun toJson(any: Any?): JsonElement = gson.toJsonTree(any)

    /** The user whose token the call's `authorization` header ("Bearer <token>") carries: one a sign-in issued (loginTokens). */
    fun user(call: Call): JsonObject? {
        val token = call.headers["authorization"]?.substringAfter(' ') ?: return null
        val id = data.getAsJsonObject("loginTokens")[token]?.asInt ?: return null
        return data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }
    }

    /** A refused call: its answer (see [handle]). */
    class Refused(val answer: Map<String, Any?>) : RuntimeException()

    /**
     * The caller's record among the staff of [enterpriseId], or of their own enterprise when null; a call without a known
     * sign-in is refused with 401, one from outside the enterprise with 403.
     */
    fun member(call: Call, enterpriseId: String? = null): JsonObject {
        val id = user(call)?.get("id")?.asString ?: throw Refused(fail(401, "请先登录"))
        return data.getAsJsonArray("enterpriseStaff").map { it.asJsonObject }.firstOrNull {
            it["id"].asString == id && (enterpriseId == null || it["enterpriseId"].asString == enterpriseId)
        } ?: throw Refused(fail(403, "您不是该企业的员工"))
    }

    private fun registerEndpoints() {
        versionEndpoints()
        parkEndpoints()
        permissionEndpoints()
        loginEndpoints()
        parkingEndpoints()
        homeEndpoints()
        enterpriseEndpoints()
        enterpriseInformationEndpoints()
        profileEndpoints()
        staffEndpoints()
        serviceEndpoints()
        personalEndpoints()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val route = routes.firstOrNull { it.method == exchange.requestMethod && it.regex.matches(path) }
        val (status, answer) = if (route == null) {
            404 to fail(404, "no such endpoint: ${exchange.requestMethod} $path")
        } else {
            val values = route.regex.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            val result = synchronized(this) {
                try {
                    route.handler(Call(exchange.requestMethod, route.names.zip(values).toMap(), query, headers, body))
                } catch (refused: Refused) {
                    refused.answer
                }
            }
            // a server error answers HTTP 500 as well
            (if ((result as? Map<*, *>)?.get("code") == 500) 500 else 200) to result
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
