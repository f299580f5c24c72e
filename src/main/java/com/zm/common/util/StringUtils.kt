/*
 * Null or zero-length text is empty; blank text is not.
 */
package com.zm.common.util

object StringUtils {
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
