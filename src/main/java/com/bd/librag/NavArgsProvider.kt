/*
 * Supplies the fragment's arguments Bundle each time it is invoked, and throws
 * IllegalStateException when the fragment has none.
 */
package com.bd.librag

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
