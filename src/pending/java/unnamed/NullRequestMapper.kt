/*
 * A mapper that returns no Painter for any image request.
 */
package unnamed

/** Ignore [request]. */
internal object NullRequestMapper : Function1<ImageRequest2, Painter?> {

    override fun invoke(request: ImageRequest2): Painter? = null
}
