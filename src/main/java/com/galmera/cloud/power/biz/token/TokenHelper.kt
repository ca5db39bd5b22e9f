/*
 * Stores sign-in state and the chosen project in SPUtils preferences and reads every value back
 * from them on each call, with nothing cached in memory. saveTokenInfo writes the token JSON, the
 * ready-made Authorization header and the refresh token together, and clearTokenInfo blanks the
 * same three keys. This keeps isLogined, getTokenInfo and getRefreshToken in agreement. The
 * project keys are written only by saveProjectInfo, which saveTokenInfo calls when the token
 * carries a project. loginOut clears before it posts PowerLoginEvent(false), so a subscriber that
 * reads TokenHelper already sees the signed-out state.
 */
package com.galmera.cloud.power.biz.token

import android.app.Activity
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.google.gson.Gson
import com.td.framework.utils.SPUtils
import com.td.framework.utils.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * The signed-in user's token and the chosen project, kept under the keys of KeyConstant.
 */
object TokenHelper {

    /**
     * Turns true once saveTokenInfo has stored a header. The empty string that clearTokenInfo
     * writes, or a key never written, means signed out.
     */
    fun isLogined(): Boolean = getAuthorization().isNotEmpty()

    /**
     * A missing token record and a lastLoginTime of null or 0 both count as a first login.
     */
    fun isFirstLogin(): Boolean = (getTokenInfo()?.lastLoginTime ?: 0L) == 0L

    /** No project has been chosen yet. */
    fun isChosePark(): Boolean = getProjectId().isEmpty()

    fun getAuthorization(): String = SPUtils[null, KeyConstant.AUTHORIZATION, ""] as String

    val authorization: String
        @JvmName("authorizationValue") get() = getAuthorization()

    /**
     * Empty when no token record is stored or the record has no access_token.
     */
    fun getToken(): String = getTokenInfo()?.access_token ?: ""

    fun getRefreshToken(): String = SPUtils[null, KeyConstant.REFRESH_TOKEN, ""] as String

    fun getTokenInfo(): TokenBean? {
        // The JSON is decoded anew on each call, so a later saveTokenInfo is seen at once.
        val json = SPUtils[null, KeyConstant.PARTY_USER_INFO, ""] as String
        // An empty value, either written by clearTokenInfo or never written, gives null instead of
        // a parse.
        return if (json.isEmpty()) null else Gson().fromJson(json, TokenBean::class.java)
    }

    val tokenInfo: TokenBean?
        @JvmName("tokenInfoValue") get() = getTokenInfo()

    /** The token becomes the Authorization header ("Bearer <token>"); a project it carries becomes the chosen one. */
    fun saveTokenInfo(bean: TokenBean) {
        SPUtils.put(null, KeyConstant.PARTY_USER_INFO, Gson().toJson(bean))
        // The header is token_type with a capital first letter, one space, then access_token,
        // stored whole so readers need no formatting.
        SPUtils.put(null, KeyConstant.AUTHORIZATION, StringUtils.captureName(bean.token_type) + " " + bean.access_token)
        SPUtils.put(null, KeyConstant.REFRESH_TOKEN, bean.refresh_token)
        // A null or empty projectId leaves the previously chosen project untouched.
        bean.projectId?.takeIf { it.isNotEmpty() }?.let { saveProjectInfo(it, bean.projectName, bean.projectImg, bean.city) }
    }

    /** Signs out; the chosen project stays. */
    fun clearTokenInfo() {
        // Empty strings rather than removal, so every reader's "" default and isEmpty check treats
        // the value as absent.
        SPUtils.put(null, KeyConstant.PARTY_USER_INFO, "")
        SPUtils.put(null, KeyConstant.AUTHORIZATION, "")
        SPUtils.put(null, KeyConstant.REFRESH_TOKEN, "")
    }

    /** 退出登录: the token is cleared, a sign-out is told to the screens and [activity] closes. */
    fun loginOut(activity: Activity) {
        clearTokenInfo()
        // Posted after clearing, so a subscriber that checks isLogined() already gets false.
        EventBus.getDefault().post(PowerLoginEvent(false))
        activity.finish()
    }

    fun getProjectId(): String = SPUtils[null, KeyConstant.PROJECT_ID, ""] as String

    val projectId: String
        @JvmName("projectIdValue") get() = getProjectId()

    fun saveProjectInfo(projectId: String, projectName: String?, projectImg: String? = null, city: String? = null) {
        // All four keys are overwritten, and a null name, image or city becomes "", so no value of
        // an earlier project survives.
        SPUtils.put(null, KeyConstant.PROJECT_ID, projectId)
        SPUtils.put(null, KeyConstant.PROJECT_NAME, projectName ?: "")
        SPUtils.put(null, KeyConstant.PROJECT_IMG, projectImg ?: "")
        SPUtils.put(null, KeyConstant.PROJECT_CITY, city ?: "")
    }

    fun getProjectName(): String? = SPUtils[null, KeyConstant.PROJECT_NAME, ""] as String

    fun getProjectImg(): String? = SPUtils[null, KeyConstant.PROJECT_IMG, ""] as String

    fun getProjectCity(): String? = SPUtils[null, KeyConstant.PROJECT_CITY, ""] as String
}
