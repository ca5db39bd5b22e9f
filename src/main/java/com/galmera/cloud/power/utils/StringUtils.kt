package com.galmera.cloud.power.utils

object StringUtils {
    private val MAILBOX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    /** 邮箱格式校验 */
    fun checkMailbox(mailbox: String): Boolean = MAILBOX.matches(mailbox)
}
