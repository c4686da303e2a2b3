/*
 * Supplies the fragment's arguments Bundle, throwing IllegalStateException when the arguments are
 * null.
 */
package com.bd.librag

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsBundleProducer(private val navArgsFragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        val result = navArgsFragment.arguments
        return result ?: throw IllegalStateException("Fragment $navArgsFragment has null arguments")
    }
}
