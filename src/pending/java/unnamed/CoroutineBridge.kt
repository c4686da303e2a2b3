/*
 * Suspending wrapper, exposed to Java as CoroutineBridge, that forwards to bringRectIntoView.
 */
@file:JvmName("CoroutineBridge")

package unnamed

suspend fun execute(specHolder: SpecHolder, bounds: BoundsRect? = null) =
    ScrollRectHelper.bringRectIntoView(specHolder, bounds)
