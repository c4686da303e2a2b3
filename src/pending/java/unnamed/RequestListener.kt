/*
 * Base listener for image request events in which every hook has an empty body, so a subclass
 * overrides only the events it needs. Most pipeline steps come as start and end pairs: map, key,
 * fetch, decode, transform and transition, plus size resolution. NONE is one shared listener that
 * ignores everything, and Factory.NONE returns that same instance for every request.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.jvm.JvmField

/**
 * A listener for tracking requests.
 */
abstract class RequestListener : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
    }

    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
    }

    open fun onKeyEnd(request: ImageRequest, output: String?) {
    }

    open fun onDecodeStart(request: ImageRequest, decoder: AsyncResultSource, options: LoadOptions) {
    }

    open fun onDecodeEnd(request: ImageRequest, decoder: AsyncResultSource, options: LoadOptions, result: CallResult?) {
    }

    /**
     * result is nullable, so an override must cope with a null fetch outcome, as with decode.
     */
    open fun onFetchEnd(request: ImageRequest, fetcher: Fetcher, options: LoadOptions, result: FetchResult?) {
    }

    open fun onFetchStart(request: ImageRequest, fetcher: Fetcher, options: LoadOptions) {
    }

    open fun onKeyStart(request: ImageRequest, input: Any) {
    }

    open fun onMapEnd(request: ImageRequest, output: Any) {
    }

    open fun onMapStart(request: ImageRequest, input: Any) {
    }

    open fun onResolveSize(request: ImageRequest, sizeResolver: ImageLoader2) {
    }

    open fun onSizeResolved(request: ImageRequest, size: coil3.size.OooO0OO) {
    }

    open fun onTransformEnd(request: ImageRequest, output: Bitmap) {
    }

    open fun onTransformStart(request: ImageRequest, input: Bitmap) {
    }

    open fun onTransitionEnd(request: ImageRequest, transition: Transition) {
    }

    open fun onTransitionStart(request: ImageRequest, transition: Transition) {
    }

    /**
     * Being a fun interface, a lambda taking the request can build a fresh listener for each
     * request.
     */
    fun interface Factory {

        fun create(request: ImageRequest): RequestListener

        companion object {
            @JvmField
            val NONE: Factory = Factory { RequestListener.NONE }
        }
    }

    companion object {
        @JvmField
        val NONE: RequestListener = object : RequestListener() {}
    }
}
