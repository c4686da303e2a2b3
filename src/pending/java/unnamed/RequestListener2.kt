/*
 * Gives an image request listener one hook per stage, covering fetch, decode, keying, mapping,
 * transform, size resolution, transition and output, plus the start, success, error and cancel
 * callbacks. Every hook has an empty body, so a subclass overrides only the stages it cares about
 * and ignores the rest.
 */
package unnamed

import android.graphics.Bitmap
import coil3.size.OooO0OO
import kotlin.jvm.JvmField

abstract class RequestListener2 : ImageRequest2.Listener {

    /**
     * Each stage has a before hook and an after hook; the after hook also receives that stage's
     * result, which may be null.
     */
    open fun onBeforeFetch(request: ImageRequest2, fetcher: Fetcher2, options: ConvertOptions) {}
    open fun onAfterFetch(request: ImageRequest2, fetcher: Fetcher2, options: ConvertOptions, result: FetchResult?) {}

    open fun onBeforeDecode(request: ImageRequest2, decoder: Fetcher, options: ConvertOptions) {}
    open fun onAfterDecode(request: ImageRequest2, decoder: Fetcher, options: ConvertOptions, result: DecodeResult?) {}

    open fun onBeforeKeyer(request: ImageRequest2, input: Any) {}

    open fun onBeforeMap(request: ImageRequest2, input: Any) {}

    open fun onAfterMap(request: ImageRequest2, output: Any) {}

    open fun onBeforeTransform(request: ImageRequest2, input: Bitmap) {}

    open fun onAfterTransform(request: ImageRequest2, output: Bitmap) {}

    open fun onOutput(request: ImageRequest2, output: String?) {}

    override fun onError(request: ImageRequest2, result: ErrorResult) {}

    override fun onSuccess(request: ImageRequest2, result: SuccessResult) {}

    override fun onStart(request: ImageRequest2) {}

    override fun onCancel(request: ImageRequest2) {}

    open fun onBeforeResolveSize(request: ImageRequest2, sizeResolver: SizeResolver) {}
    open fun onSizeResolved(request: ImageRequest2, size: OooO0OO) {}

    open fun onTransitionStart(request: ImageRequest2, transition: ThreadPool) {}

    open fun onTransitionEnd(request: ImageRequest2, transition: ThreadPool) {}

    /**
     * One shared listener that ignores every callback, usable wherever a listener is required but
     * nothing should happen.
     */
    companion object {
        /** Listener that does nothing. */
        @JvmField
        val Empty: RequestListener2 = object : RequestListener2() {}
    }

    /**
     * Creates a listener for a given request; NoOp hands back the same Empty instance for every
     * request, so nothing is allocated per call.
     */
    fun interface ListenerFactory {
        companion object {
            @JvmField
            val NoOp = ListenerFactory { RequestListener2.Empty }
        }

        fun createListener(request: ImageRequest2): RequestListener2
    }
}
