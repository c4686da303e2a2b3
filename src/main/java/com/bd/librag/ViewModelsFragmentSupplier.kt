/*
 * Returns the fragment captured at construction on every call.
 */
package com.bd.librag

import androidx.fragment.app.Fragment

class ViewModelsFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
