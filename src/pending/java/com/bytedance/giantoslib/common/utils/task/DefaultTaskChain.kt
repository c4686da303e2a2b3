/*
 * Task chain that passes its input to tasks unchanged and casts task output, unchecked, to R.
 */
package com.bytedance.giantoslib.common.utils.task

class DefaultTaskChain<T : Any, R> : TaskChain<BaseTask<*,*>, T, T, R>() {

    @Suppress("UNCHECKED_CAST")
    override fun mapTaskOutputToChainOutput(o: Any?): R? {
        return o as R?
    }

    override fun mapChainInputToTaskInput(input: T): T {
        return input
    }
}
