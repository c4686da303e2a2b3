/*
 * Returns the same fragment it was constructed with each time it is invoked.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducerLambdaAlt(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
