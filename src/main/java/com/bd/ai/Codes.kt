/*
 * Holds a source-retained ErrorCode annotation, which is dropped at compile time, inside a kept
 * class.
 */
package com.bd.ai

import androidx.annotation.Keep

@Keep
class Codes {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorCode
}
