/*
 * Turns callback-based ServiceMethodCall requests into suspending functions. Each one enqueues the
 * call and resumes a cancellable continuation from an ApiCallback, and cancelling the waiting
 * coroutine cancels the call. The variants differ in how they treat a response. await needs a
 * successful response with a non-null body. awaitNullable accepts a null body. awaitResponse
 * returns the raw CallResponse and throws only on transport failure. dispatchException resumes the
 * caller with an exception after a hop through Dispatchers.Default.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend inline fun <T : Any> ServiceMethodCall<T>.await(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }

    enqueue(object : ApiCallback<T> {
        override fun onFailure(call: ServiceMethodCall<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onResponse(call: ServiceMethodCall<T>, response: CallResponse<T>) {
            if (response.isSuccessful()) {
                val body = response.body()

                if (body == null) {
                    // The Invocation extra on the request identifies the interface method, which
                    // is used only to name it in the error. The !! throws if that extra is absent.
                    val invocation = call.request().getExtra<com.bytedance.retrofit2.Invocation>(com.bytedance.retrofit2.Invocation::class.java)!!
                    val method: Method = invocation.method()

                    val e = NullCheckException(
                        "Response from " + method.declaringClass.name + '.' + method.name
                            + " was null but response body type was declared as non-null"
                    )
                    continuation.resumeWithException(e)
                } else {
                    continuation.resume(body)
                }
            } else {
                // A non-successful response becomes an HttpException with its status code, so
                // await never returns an error body.
                continuation.resumeWithException(HttpException(response.code(), "HTTP " + response.code()))
            }
        }

    })
}

/**
 * Like [await], but resumes with a `null` body instead of failing.
 */
@JvmName("awaitNullable")
internal suspend inline fun <T : Any> ServiceMethodCall<T?>.awaitNullable(): T? = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }

    enqueue(object : ApiCallback<T?> {
        override fun onFailure(call: ServiceMethodCall<T?>, t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onResponse(call: ServiceMethodCall<T?>, response: CallResponse<T?>) {
            if (response.isSuccessful()) {
                // A successful response resumes with its body as it is, null included.
                continuation.resume(response.body())
            } else {
                continuation.resumeWithException(HttpException(response.code(), "HTTP " + response.code()))
            }
        }

    })
}

/**
 * Returns the [CallResponse] of the network call. Failures surface by throwing an exception.
 */
internal suspend inline fun <T : Any> ServiceMethodCall<T>.awaitResponse(): CallResponse<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }

        enqueue(object : ApiCallback<T> {
            override fun onResponse(call: ServiceMethodCall<T>, response: CallResponse<T>) {
                // Every response, successful or not, is handed back unchanged, and only onFailure
                // resumes with an exception.
                continuation.resume(response)
            }

            override fun onFailure(call: ServiceMethodCall<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Suspends and resumes with this exception, dispatched through [Dispatchers.Default].
 */
internal suspend fun Exception.dispatchException() {
    // The exception is resumed from a task dispatched on Dispatchers.Default rather than thrown in
    // place. Returning COROUTINE_SUSPENDED makes the caller always suspend first, and the failure
    // then arrives through the intercepted continuation.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(this@dispatchException)
        })

        COROUTINE_SUSPENDED
    }
}
