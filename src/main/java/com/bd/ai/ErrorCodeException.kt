/*
 * Runtime exception that carries an integer error code and an optional message.
 */
package com.bd.ai

data class ErrorCodeException(val code: Int, val msg: String = "") : RuntimeException(msg)
