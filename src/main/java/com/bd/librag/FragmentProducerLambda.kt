/*
 * A zero-argument function that returns the fragment it was built with on every call.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducerLambda(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
