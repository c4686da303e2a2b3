/*
 * Visibility object that is named package and renders as public with a package marker.
 */
package unnamed

object PackageVisibility : gx7("package", false){

    override fun OooO0Oo(): gx7 {
        return fx7.OooOO0O
    }

    override fun OooO00o(visibility: gx7): Int? {
        if (this === visibility) return 0
        // Compares as 0 with itself, 1 with visibilities that fx7.OooO00o accepts, and -1
        // otherwise.
        return if (fx7.OooO00o.OooO0O0(visibility)) 1 else -1
    }

    override fun OooO0O0(): String {
        return "public/*package*/"
    }
}
