/*
 * Supplies a fragment's arguments Bundle as a zero-argument function, and throws
 * IllegalStateException when the fragment has no arguments.
 */
package com.bd.librag

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ArgumentsLambda(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
