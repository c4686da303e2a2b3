/*
 * Exposes animation settings held in LoadOptions extras as typed read-only properties, each read
 * through its own private key.
 */
package unnamed

private val repeatCountKey = Extras.Key(-1)

private val transformKey = Extras.Key<Transformation?>(null)

private val startCallbackKey = Extras.Key<(() -> Unit)?>(null)

private val endCallbackKey = Extras.Key<(() -> Unit)?>(null)

/**
 * Each property reads through LoadOptions.get with its key, and this file defines no setters.
 */
val LoadOptions.repeatCount: Int
    get() = get(repeatCountKey)

val LoadOptions.animatedTransformation: Transformation?
    get() = get(transformKey)

val LoadOptions.animationStartCallback: (() -> Unit)?
    get() = get(startCallbackKey)

val LoadOptions.animationEndCallback: (() -> Unit)?
    get() = get(endCallbackKey)
