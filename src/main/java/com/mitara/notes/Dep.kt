/*
 * Hilt entry point that lets activity-scoped code fetch the DownloadBridge binding without field
 * injection.
 */
package com.mitara.notes

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import unnamed.DownloadBridge

@EntryPoint
@InstallIn(ActivityComponent::class)
interface Dep {
    fun bridge(): DownloadBridge
}
