/*
 * Each check must match the whole text, and a null text is checked as an empty one, which none of
 * the patterns accept.
 */
package com.galmera.cloud.power.module.business.utils

/** 企业号码、邮箱、网址的格式检查 */
object RegexUtil {
    /** 手机号，或带区号的座机号（如 0755-86001234） */
    @JvmStatic
    fun isTel(text: CharSequence?) = Regex("1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}").matches(text ?: "")

    @JvmStatic
    fun isEmail(text: CharSequence?) = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+").matches(text ?: "")

    /** http(s) 网址，协议可省略 */
    @JvmStatic
    fun isURL(text: CharSequence?) = Regex("(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?").matches(text ?: "")
}
