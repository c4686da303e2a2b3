/*
 * Sets and checks a per-KNB integer mode, reading through a repository and writing through a
 * separate store, both fetched lazily from Koin's root scope.
 */
package com.draberen.notes.kmp.rag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatformTools
import unnamed.KnbModeEntry
import unnamed.KnbModeRepository
import unnamed.KnbModeStore

/**
 * ViewModel for updating one KNB's mode directly.
 */
@OptIn(KoinInternalApi::class)
object KnbModeViewModel : ViewModel() {

      /**
       * Resolved on first access, so Koin must be started before either method runs.
       */
      private val repositoryLazy = lazy<KnbModeRepository>(KoinPlatformTools.defaultLazyMode()) {
          KoinPlatformTools.defaultContext().get().scopeRegistry.rootScope.get(KnbModeRepository::class, null, null)
      }
      private val repository by repositoryLazy
      private val storeLazy = lazy<KnbModeStore>(KoinPlatformTools.defaultLazyMode()) {
          KoinPlatformTools.defaultContext().get().scopeRegistry.rootScope.get(KnbModeStore::class, null, null)
      }
      private val store by storeLazy
    fun setMode(knbId: String, mode: Int) {
        viewModelScope.launch {
            val existing = repository.find(knbId)
            // Skips unchanged modes; a missing entry never matches, so one is created.
            if (existing?.mode == mode) return@launch
            store.save(existing?.copy(mode = mode) ?: KnbModeEntry(knbId, mode))
        }
    }

    /** Synchronous convenience: is `knbId` currently in mode 2? */
    fun isModeEnabled(knbId: String?): Boolean {
        // Null or empty ids give false without a lookup.
        val id = knbId?.takeIf { it.isNotEmpty() } ?: return false
        // An id with no entry counts as mode 0, and only exactly 2 gives true.
        return (repository.find(id)?.mode ?: 0) == 2
    }
}
