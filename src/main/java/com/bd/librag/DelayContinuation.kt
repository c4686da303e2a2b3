/*
 * Suspends the calling coroutine for 400 milliseconds, then returns; cancelling the coroutine ends
 * the wait early.
 */
package com.bd.librag

import kotlinx.coroutines.delay

internal suspend fun delayContinuation() = delay(400)
