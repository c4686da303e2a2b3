/*
 * Unchecked exception carrying an annotated integer code alongside its message text.
 */
package com.draberen.notes

data class ErrorCodeException(@Codes.ErrorCode val code: Int, val msg: String) :
    RuntimeException(msg)
