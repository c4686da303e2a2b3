/*
 * Returns the ViewModelStore of the owner obtained from ownerDelegate through
 * ViewModelOwners.ownerOf, with ownerOf called on each invoke.
 */
package com.bd.librag

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import unnamed.ViewModelOwners

class ViewModelStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ViewModelOwners.ownerOf(ownerDelegate).viewModelStore
    }
}
