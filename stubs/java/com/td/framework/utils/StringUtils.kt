// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

object StringUtils {
    /** The text with its first letter in upper case ("bearer" -> "Bearer"). */
    fun captureName(str: String?): String = str.orEmpty().replaceFirstChar { it.uppercaseChar() }
}
