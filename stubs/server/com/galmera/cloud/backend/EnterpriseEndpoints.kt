// Stand-in for the app's backend (see BackendServer): the enterprise square (enterprises, industry categories,
// each user's category tabs, contact messages), the enterprise information with its products, and file uploads.
// Per-user data is keyed by the signed-in user's id; an enterprise's information is changed by its members.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.member
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.toJson
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonParser
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The id of the signed-in user, or null. */
private fun BackendServer.Call.userId(): String? = user(this)?.get("id")?.asString

/** One page of [items] as the app's paged answer. */
private fun BackendServer.Call.page(items: List<Any>): Map<String, Any?> {
    val size = query["pageSize"]?.toInt() ?: 10
    val no = query["pageNo"]?.toInt() ?: 1
    return ok(mapOf("records" to items.drop((no - 1) * size).take(size), "pages" to (items.size + size - 1) / size, "total" to items.size))
}

private fun enterprises(): List<JsonObject> = data.getAsJsonArray("enterprises").map { it.asJsonObject }

private fun enterprisesOf(projectId: String) = enterprises().filter { it["projectId"].asString == projectId }

private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

/** The user's category tabs, or the park's defaults. */
private fun userCategories(userId: String?): JsonArray =
        userId?.let { data.getAsJsonObject("enterpriseUserCategories").getAsJsonArray(it) } ?: data.getAsJsonArray("enterpriseDefaultCategories")

internal fun enterpriseEndpoints() {
    route("GET", "/operation/app/enterprise-info/new/{projectId}") { call ->
        ok(enterprisesOf(call.path["projectId"]!!).sortedByDescending { it["createTime"].asLong }.take(6))
    }
    // "all" lists every enterprise; a tab that is its own parent lists the whole parent category.
    route("GET", "/operation/app/enterprise-info/{projectId}/user-industry-category") { call ->
        val typeName = call.query["typeName"].orEmpty()
        val parentName = call.query["parentName"].orEmpty()
        call.page(enterprisesOf(call.path["projectId"]!!).filter {
            call.query["all"] == "true" || it.str("industryType2FaName") == parentName &&
                    (typeName == parentName || it.str("industryType2Name") == typeName)
        })
    }
    route("GET", "/operation/app/enterprise-info/{projectId}/enterprise-name") { call ->
        call.page(enterprisesOf(call.path["projectId"]!!).filter { it.str("enterpriseName").contains(call.query["enterpriseName"].orEmpty()) })
    }
    route("GET", "/operation/app/user-industry-category/{projectId}") { call -> ok(userCategories(call.userId())) }
    // All categories less the user's picks (a picked category without children leaves the list).
    route("GET", "/operation/app/user-industry-category/init/{projectId}") { call ->
        val userList = userCategories(call.userId())
        val picked = userList.map { it.asJsonObject["typeId"].asLong }.toSet()
        val initList = data.getAsJsonArray("industryCategories").map { it.asJsonObject.deepCopy() }.filter { category ->
            val children = category.getAsJsonArray("children")
            children.removeAll { it.asJsonObject["typeId"].asLong in picked }
            children.size() > 0 || category["typeId"].asLong !in picked
        }
        ok(mapOf("userList" to userList, "initList" to initList))
    }
    route("POST", "/operation/app/user-industry-category/{projectId}") { call ->
        val userId = call.userId() ?: return@route fail(401, "请先登录")
        val list = JsonParser().parse(call.body).asJsonArray
        list.forEachIndexed { index, item -> item.asJsonObject.addProperty("order", index) }
        data.getAsJsonObject("enterpriseUserCategories").add(userId, list)
        ok()
    }
    // Digits only, so that named paths under enterprise-info reach their own endpoints.
    route("GET", "/operation/app/enterprise-info/(?=\\d){enterpriseId}") { call ->
        enterprises().firstOrNull { it["id"].asString == call.path["enterpriseId"] }?.let { ok(it) } ?: fail(404, "企业不存在")
    }
    route("POST", "/operation/app/userEnterpriseMessage") { call ->
        val userId = call.userId() ?: return@route fail(401, "请先登录")
        val message = call.json()
        when {
            enterprises().none { it["id"].asString == message.str("enterpriseId") } -> fail(404, "企业不存在")
            message.str("name").isBlank() || message.str("tel").isBlank() || message.str("message").isBlank() -> fail(400, "对接信息不完整")
            else -> {
                message.addProperty("userId", userId)
                data.getAsJsonArray("enterpriseMessages").add(message)
                ok()
            }
        }
    }
}

/** An enterprise's information with the industry categories, its own marked; a category without children is its own. */
private fun completeInit(enterprise: JsonObject): Map<String, Any?> {
    fun item(category: JsonObject, level: Int, parentId: Long, selected: Boolean) = mapOf("typeId" to category["typeId"].asLong,
            "level" to level, "typeName" to category.str("typeName"), "parentId" to parentId, "selected" to selected)
    val categories = data.getAsJsonArray("industryCategories").map { it.asJsonObject }.map { category ->
        val name = category.str("typeName")
        val children = category.getAsJsonArray("children").map { it.asJsonObject }.ifEmpty { listOf(category) }
        item(category, 1, 0, enterprise.str("industryType2FaName") == name) + ("children" to children.map {
            item(it, 2, category["typeId"].asLong, enterprise.str("industryType2FaName") == name && enterprise.str("industryType2Name") == it.str("typeName"))
        })
    }
    return mapOf("detail" to enterprise.takeIf { it["completed"]?.asBoolean != false }, "industryCategoryList" to categories)
}

/** The enterprise that has the product. */
private fun ownerOf(productId: String?) =
        enterprises().firstOrNull { e -> e.getAsJsonArray("productList").any { it.asJsonObject["id"].asString == productId } }

private fun products() = enterprises().flatMap { it.getAsJsonArray("productList").map { p -> p.asJsonObject } }

/** Saves a product's name and description from the request, or answers why not. */
private fun BackendServer.Call.saveProduct(product: JsonObject?): Map<String, Any?> {
    val body = json()
    if (product == null) return fail(404, "产品不存在")
    if (body.str("enterpriseProductName").isBlank() || body.str("enterpriseProductComment").isBlank()) return fail(400, "产品名称和描述不能为空")
    listOf("enterpriseProductName", "enterpriseProductComment").forEach { product.add(it, body[it]) }
    return ok()
}

internal fun enterpriseInformationEndpoints() {
    route("GET", "/operation/app/enterprise-info/complete-init/{enterpriseId}") { call ->
        if (call.userId() == null) return@route fail(401, "请先登录")
        enterprises().firstOrNull { it["id"].asString == call.path["enterpriseId"] }?.let { ok(completeInit(it)) } ?: fail(404, "企业不存在")
    }
    route("PUT", "/operation/app/enterprise-info") { call ->
        val body = call.json()
        val enterprise = enterprises().firstOrNull { it["id"].asString == body.str("id") } ?: return@route fail(404, "企业不存在")
        member(call, body.str("id"))
        listOf("employeeNumberMax", "employeeNumberMix", "enterpriseComment", "enterpriseDemand", "enterpriseEmail", "enterpriseLogo",
                "enterprisePhone", "enterpriseSupply", "industryType2FaName", "industryType2Name", "isShow", "listType", "websiteUrl")
                .filter { body.has(it) }.forEach { enterprise.add(it, body[it]) }
        enterprise.addProperty("completed", true)
        ok()
    }
    route("POST", "/operation/app/enterpriseProduct") { call ->
        val enterprise = enterprises().firstOrNull { it["id"].asString == call.json().str("enterpriseId") } ?: return@route fail(404, "企业不存在")
        member(call, enterprise.str("id"))
        val product = JsonObject().apply { addProperty("id", (products().maxOfOrNull { it["id"].asLong } ?: 1000) + 1) }
        call.saveProduct(product).also { if (it["code"] == 200) enterprise.getAsJsonArray("productList").add(product) }
    }
    route("PUT", "/operation/app/enterpriseProduct/{productId}") { call ->
        val owner = ownerOf(call.path["productId"]) ?: return@route fail(404, "产品不存在")
        member(call, owner.str("id"))
        call.saveProduct(products().firstOrNull { it["id"].asString == call.path["productId"] })
    }
    route("DELETE", "/operation/app/enterpriseProduct/{productId}") { call ->
        val owner = ownerOf(call.path["productId"]) ?: return@route fail(404, "产品不存在")
        member(call, owner.str("id"))
        owner.getAsJsonArray("productList").removeAll { it.asJsonObject["id"].asString == call.path["productId"] }
        ok()
    }
    // A multipart upload: the file's name and size are kept, and the answer is the file's address.
    route("POST", "/system/app/file/upload") { call ->
        val userId = call.userId() ?: return@route fail(401, "请先登录")
        val name = Regex("filename=\"([^\"]+)\"").find(call.body)?.groupValues?.get(1) ?: return@route fail(400, "没有文件")
        val files = data.getAsJsonArray("enterpriseFiles")
        val url = "${BackendServer.baseUrl}files/${files.size() + 1}/$name"
        files.add(toJson(mapOf("url" to url, "size" to call.body.length, "userId" to userId)))
        ok(mapOf("url" to url))
    }
}
