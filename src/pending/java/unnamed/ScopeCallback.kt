package unnamed

/**
 * Callback interface that receives a Scope through onScope.
 */
interface ScopeCallback {
    fun onScope(scope: Scope)
}
