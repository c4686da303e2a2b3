/*
 * When run, the continuation resumes with whatever DelayScheduler.schedule returns for timeMillis,
 * the delay taken from its context, and itself; debugName adds timeMillis to the name.
 */
package unnamed

import kotlin.coroutines.Continuation

import kotlin.jvm.JvmField

private class DelayContinuation<U, T : U>(
    @JvmField val timeMillis: Long,
    uCont: Continuation<U>
) : ResumableBase<T>(uCont.context, uCont), Runnable {

    override fun debugName(): String = super.debugName() + "(timeMillis=$timeMillis)"

    override fun run() {
        resumeWithValue(DelayScheduler.schedule(timeMillis, DelayUtils.delayOf(context), this))
    }
}
