/*
 * Gets or creates a Koin scope for a Service. A Service that does not implement
 * AndroidScopeComponent fails with an IllegalStateException. serviceScope defers the call to
 * getOrCreateScope until its value is first read.
 */
package unnamed

import android.app.Service
import org.koin.android.scope.AndroidScopeComponent

fun Service.getOrCreateScope(): yb6 {
    if (this !is AndroidScopeComponent) error("Service should implement AndroidScopeComponent")

    val koin = zm0.OooO00o(this)
    return koin.OooO0oo(yn3.OooO00o(this)) ?: koin.OooO0O0(
        yn3.OooO00o(this),
        yn3.OooO0O0(this),
        this
    )
}

fun Service.closeScope() {
    if (this !is AndroidScopeComponent) error("Service should implement AndroidScopeComponent")
    OooO0O0().OooO0OO()
}

val Service.serviceScope: Lazy<yb6> get() = lazy { getOrCreateScope() }
