/*
 * Chooses the ViewModelProvider.Factory for a view-model lookup: the owner's default factory when
 * the owner provides one, otherwise the fragment's own default factory.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultViewModelFactoryProducer(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner here, at the first invocation, not when the
        // producer is constructed.
        val owner = ownerDelegate.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
                ?: viewModelsFragment.defaultViewModelProviderFactory
            else -> viewModelsFragment.defaultViewModelProviderFactory
        }
    }
}
