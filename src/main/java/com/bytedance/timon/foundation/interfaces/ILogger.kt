/*
 * Declares the logging contract: five level methods taking a tag, a message and an optional
 * throwable, plus hooks for readiness, debug mode and uploading a time range for a scene; @Keep
 * stops shrinking from removing it.
 */
package com.bytedance.timon.foundation.interfaces

import androidx.annotation.Keep
import com.ss.android.ugc.aweme.framework.services.annotation.SPI
import unnamed.UploadCallback

/**
 * timon使用的统一logger
 */
@Keep
@SPI
interface ILogger {
    fun v(tag: String, message: String, throwable: Throwable? = null)

    fun d(tag: String, message: String, throwable: Throwable? = null)

    fun i(tag: String, message: String, throwable: Throwable? = null)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)

    fun isLoggerReady(): Boolean

    /**
     * The window is given by startTime and endTime, and the outcome is reported through callback
     * rather than returned.
     */
    fun upload(startTime: Long, endTime: Long, scene: String, callback: UploadCallback)

    fun setDebugMode(isDebug: Boolean)
}
