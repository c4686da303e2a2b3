/*
 * Chooses the CreationExtras used to create a view model. It prefers the caller's producer and
 * falls back to the owner's default extras.
 */
package com.bd.librag

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import unnamed.ViewModelOwners

class ViewModelExtrasLambda(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        // A missing producer, or a producer that returns null, both fall through to the owner
        // below.
        if (producer != null) {
            val extras = producer.invoke()
            if (extras != null) return extras
        }
        val owner = ViewModelOwners.ownerOf(ownerDelegate)
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        // An owner that is not a HasDefaultViewModelProviderFactory, such as a bare
        // ViewModelStoreOwner, gets CreationExtras.Empty.
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
