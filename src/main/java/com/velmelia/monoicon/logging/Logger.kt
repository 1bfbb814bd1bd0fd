package com.velmelia.monoicon.logging

import android.util.Log

/*
 * The program's log functions: each line goes to logcat and to [LogStore], which the settings
 * app's logs panel shows and LogExport writes out.
 */

@JvmOverloads
fun logd(tag: String, message: String, throwable: Throwable? = null) = log("D", tag, message, throwable)

@JvmOverloads
fun logi(tag: String, message: String, throwable: Throwable? = null) = log("I", tag, message, throwable)

@JvmOverloads
fun logw(tag: String, message: String, throwable: Throwable? = null) = log("W", tag, message, throwable)

@JvmOverloads
fun loge(tag: String, message: String, throwable: Throwable? = null) = log("E", tag, message, throwable)

private fun log(level: String, tag: String, message: String, throwable: Throwable?) {
    when (level) {
        "D" -> Log.d(tag, message, throwable)
        "I" -> Log.i(tag, message, throwable)
        "W" -> Log.w(tag, message, throwable)
        else -> Log.e(tag, message, throwable)
    }
    LogStore.record(level, tag, message, throwable)
}
