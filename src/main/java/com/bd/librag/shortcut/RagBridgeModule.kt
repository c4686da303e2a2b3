/*
 * Hilt module that supplies RagBridgeImpl wherever RagBridge is injected within activity-scoped
 * components.
 */
package com.bd.librag.shortcut

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import unnamed.RagBridge
import unnamed.RagBridgeImpl

@Module
@InstallIn(ActivityComponent::class)
internal abstract class RagBridgeModule {
    @Binds
    abstract fun bindRagBridge(ragBridgeImpl: RagBridgeImpl): RagBridge
}
