/*
 * Holds a source-only marker annotation for tagging integer error codes.
 */
package com.draberen.notes

object Codes {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorCode
}
