/*
 * Coroutine context merging that treats ScopedContext elements specially, plus a walk over
 * coroutine stack frames to update thread state. When either side holds a ScopedContext,
 * mergeContexts rebuilds the context element by element. newCoroutineContext copies scoped
 * elements for a new coroutine and adds Dispatchers.Default when no interceptor is set.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

private fun mergeContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val mergedContainsThreadContext = originalContext.hasThreadContextElement()
    val appendThreadContext = appendContext.hasThreadContextElement()

    if (!mergedContainsThreadContext && !appendThreadContext) {
        return originalContext + appendContext
    }

    var copyFromAppend = appendContext
    // Original elements are replayed in order. A scoped element matched by key on the appended
    // side is overwritten with that entry, which is then removed from the appended side; an
    // unmatched one is copied only for a new coroutine. Example: {Job, S} plus {S', N} gives {Job,
    // S.overwriteElement(S'), N}.
    val result = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { merged, element ->
        if (element !is ScopedContext) return@fold merged + element
        val existing = copyFromAppend[element.key] ?: return@fold merged + if (
            isNewCoroutine
        ) element.copyContext() else element

        copyFromAppend = copyFromAppend.minusKey(element.key)
        merged + element.overwriteElement(existing)
    }
    // Scoped elements left on the appended side are copied. The final plus lets appended
    // non-scoped elements replace original ones with the same key.
    if (appendThreadContext) {
        copyFromAppend = copyFromAppend.fold<CoroutineContext>(EmptyCoroutineContext) { merged, element ->
            if (element is ScopedContext) {
                merged + element.copyContext()
            } else {
                merged + element
            }
        }
    }
    return result + copyFromAppend
}

val CoroutineContext.coroutineName: String?
    get() = null

private fun CoroutineContext.hasThreadContextElement(): Boolean =
    fold(false) { shouldCopy, element ->
        shouldCopy || element is ScopedContext
    }

@InternalCoroutinesApi
public fun CoroutineContext.addContextElements(addedContext: CoroutineContext): CoroutineContext {
    if (!addedContext.hasThreadContextElement()) return this + addedContext
    return mergeContexts(this, addedContext, false)
}

@ExperimentalCoroutinesApi
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val merged = mergeContexts(coroutineContext, context, true)
    // Dispatchers.Default is added only when the merged context has no ContinuationInterceptor.
    return if (merged !== Dispatchers.Default && merged[ContinuationInterceptor] == null)
        merged + Dispatchers.Default else merged
}

fun CoroutineStackFrame.findStackFrame(): ThreadStateHolder<*>? {
    var current: CoroutineStackFrame? = this
    while (true) {
        // The walk moves to the caller before testing, so this frame itself is never returned; it
        // stops with null at a StackFrameBoundary or at a frame with no caller.
        current = when (current) {
            is StackFrameBoundary -> return null
            else -> current!!.callerFrame ?: return null
        }
        if (current is ThreadStateHolder<*>) return current
    }
}

fun Continuation<*>.updateThreadContext(
    context: CoroutineContext,
    oldValue: Any?,
): ThreadStateHolder<*>? {
    if (this !is CoroutineStackFrame) return null
    // Only when the context holds a ThreadContextKey entry is the nearest holder found and given
    // the context and oldValue.
    return if (context[ThreadContextKey] != null) {
        val holder = findStackFrame()
        holder?.setThreadContext(context, oldValue)
        holder
    } else null
}
