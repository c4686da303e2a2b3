/*
 * Exposes a builder that passes the declaration lambda to a factory call chain and returns the
 * result.
 */
package unnamed

import org.koin.core.module.KoinApplicationDslMarker

@KoinApplicationDslMarker
fun OooO00o(appDeclaration: en4.() -> Unit): en4 =
    co4.OooO00o.OooO00o().OooO00o(appDeclaration)
