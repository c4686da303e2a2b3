/*
 * Carries a single showPlaza string argument and rebuilds it from a Bundle, defaulting to "0" when
 * the key is absent.
 */
package unnamed

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class RAGHomeFragmentArgs(val showPlaza: String = "0") : xv5 {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGHomeFragmentArgs {
            // Setting the class loader lets the bundle unparcel values with this app's classes.
            bundle.classLoader = RAGHomeFragmentArgs::class.java.classLoader
            val __showPlaza : String?
            if (bundle.containsKey("showPlaza")) {
                __showPlaza = bundle.getString("showPlaza")
                // A key that is present but holds null is rejected instead of taking the "0"
                // default.
                if (__showPlaza == null) {
                    throw IllegalArgumentException("Argument \"showPlaza\" is marked as non-null but was passed a null value.")
                }
            } else {
                __showPlaza = "0"
            }
            return RAGHomeFragmentArgs(__showPlaza)
        }
    }
}
