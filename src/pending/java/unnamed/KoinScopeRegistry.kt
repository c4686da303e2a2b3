/*
 * Keeps a Koin reference and a map of instances keyed by string.
 */
package unnamed

import org.koin.core.annotation.KoinInternalApi

@KoinInternalApi
class KoinScopeRegistry(private val _koin: Koin) {

    private val instances = HashMap<String, Any>()

}
