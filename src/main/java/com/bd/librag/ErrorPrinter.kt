/*
 * Flow error callback that prints the caught throwable's stack trace and emits nothing to the
 * collector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 错误处理器，打印流中捕获的异常
 */
internal class ErrorPrinter : suspend (FlowCollector<Unit>, Throwable) -> Unit {

    override suspend fun invoke(
        flowCollector: FlowCollector<Unit>,
        throwable: Throwable
    ) {
        throwable.printStackTrace()
    }
}
