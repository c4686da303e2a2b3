/*
 * Launches a coroutine that runs an SseConnection on Dispatchers.IO and returns its Job. Whether
 * that job completes normally, fails or is cancelled, the call and the source are cancelled with
 * it.
 */
package unnamed

import com.mitara.aiwriter.service.HttpCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public fun CoroutineScope.launchCancelOnClose(call: HttpCall, listener: SseListener): Job {
    return launch {
        val source = SseConnection(call, listener)
        // This is the launched coroutine's own Job.
        val job = coroutineContext[Job]
        // When this coroutine completes, the call and the source are cancelled too
        job?.invokeOnCompletion {
            call.cancel()
            source.cancel()
        }
        withContext(Dispatchers.IO) {
            source.execute()
        }
    }
}
