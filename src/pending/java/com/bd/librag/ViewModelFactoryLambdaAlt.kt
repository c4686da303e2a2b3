/*
 * Returns the default ViewModelProvider.Factory of the owner resolved from ownerDelegate. If that
 * owner does not offer one, it returns the fragment's default factory instead.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import unnamed.ViewModelOwners

class ViewModelFactoryLambdaAlt(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ViewModelOwners.ownerOf(ownerDelegate)
        // The safe cast yields null for owners without a default factory, which sends control to
        // the fragment fallback.
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        if (factoryOwner != null) {
            val factory = factoryOwner.defaultViewModelProviderFactory
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
