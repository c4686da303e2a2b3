/*
 * Resolves the Android Context from a Koin scope, turning any lookup failure into
 * MissingContextException.
 */
package unnamed

import android.content.Context
import org.koin.core.scope.Scope

fun Scope.getContext(): Context =
    try {
        get(Context::class, null, null)
    } catch (e: Exception) {
        throw MissingContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
