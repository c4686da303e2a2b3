/*
 * Returns the extras from the optional producer when it gives a non-null value, and otherwise the
 * extras from the owner in ownerDelegate.
 */
package com.bd.librag

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import unnamed.ViewModelOwners

class ViewModelExtrasLambdaAlt(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        // A producer is tried first; if it is absent or yields null, control falls through to the
        // owner lookup.
        if (producer != null) {
            val extras = producer.invoke()
            if (extras != null) return extras
        }
        val owner = ViewModelOwners.ownerOf(ownerDelegate)
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        // When the owner offers no default factory, the result is CreationExtras.Empty rather than
        // null.
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
