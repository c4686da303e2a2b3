/*
 * Each invoke resolves the owner from ownerDelegate through ViewModelOwners.ownerOf and returns
 * that owner's ViewModelStore.
 */
package com.bd.librag

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import unnamed.ViewModelOwners

class ViewModelStoreLambdaAlt(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ViewModelOwners.ownerOf(ownerDelegate).viewModelStore
    }
}
