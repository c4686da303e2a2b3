/*
 * Callback interface that receives a Koin Scope through onScope.
 */
package unnamed

import org.koin.core.scope.Scope

interface ScopeCallback {
    fun onScope(scope: Scope)
}
