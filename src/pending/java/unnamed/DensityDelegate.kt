/*
 * Adapts a scope by returning its layoutDirection and its o0OOO0o() result from two overrides.
 */
package unnamed

private class DensityDelegate(private val scope: ha5) : yp6.OooO00o() {
    override fun OooO0Oo(): zq4 {
        return scope.layoutDirection
    }

    override fun OooO0o0(): Int {
        return scope.o0OOO0o()
    }
}
