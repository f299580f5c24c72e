/*
 * Wraps android.util.Log; a Logger keeps one tag so later debug and info calls reuse it.
 */
package com.zm.common.util

import android.util.Log

object LogUtils {
    fun debug(tag: String, msg: String) = tag(tag).d(msg)

    fun tag(tag: String) = Logger(tag)

    class Logger(private val tag: String) {
        fun d(msg: String) {
            Log.d(tag, msg)
        }

        fun i(msg: String) {
            Log.i(tag, msg)
        }
    }
}
