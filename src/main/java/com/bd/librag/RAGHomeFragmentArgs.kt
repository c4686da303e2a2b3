/*
 * Turns a navigation argument Bundle into a typed holder for the single string argument showPlaza,
 * falling back to "0" when the key is absent.
 */
package com.bd.librag

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class RAGHomeFragmentArgs(
    val showPlaza: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RAGHomeFragmentArgs {
            bundle.classLoader = RAGHomeFragmentArgs::class.java.classLoader
            val __showPlaza : String?
            if (bundle.containsKey("showPlaza")) {
                __showPlaza = bundle.getString("showPlaza")
                // A present key that holds null is rejected instead of defaulting, so only an
                // absent key yields "0".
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
