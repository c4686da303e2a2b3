/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner, so a non-owner raises
 * ClassCastException.
 */
package com.bd.librag

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
