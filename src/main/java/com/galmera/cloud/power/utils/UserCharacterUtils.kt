package com.galmera.cloud.power.utils

import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * 用户身份: the code of the signed-in user's main role ("ADMIN", "STAFF", "VISITOR", "INVALID-ADMIN"),
 * as the sign-in or the role refresh stored it; null when signed out.
 */
object UserCharacterUtils {
    fun getUserDetailedCharacter(): String? = TokenHelper.getTokenInfo()?.roleList
}
