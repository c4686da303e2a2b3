package unnamed

/** Holds the request's job; all behaviour comes from the [AsyncTask] defaults. */
@JvmInline
value class BaseRequestDelegate(private val job: Deferred) : AsyncTask
