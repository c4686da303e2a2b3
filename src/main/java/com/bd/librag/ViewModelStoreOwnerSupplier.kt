/*
 * Casts whatever the producer returns to ViewModelStoreOwner, so a result that is not an owner
 * throws ClassCastException.
 */
package com.bd.librag

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
