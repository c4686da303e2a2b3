/*
 * Always returns the fragment it was built with as the owner.
 */
package com.bd.librag

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val viewModelsFragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = viewModelsFragment
}
