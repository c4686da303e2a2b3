package com.draberen.notes.kmp.rag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.DependencyContext
import unnamed.DependencyPlatform
import unnamed.KnbModeEntry
import unnamed.KnbModeRepository
import unnamed.KnbModeStore

/**
 * ViewModel for updating one KNB's mode directly.
 */
  object KnbModeViewModel : ViewModel() {

      private val repositoryLazy = lazy<KnbModeRepository>(DependencyPlatform.defaultLazyMode()) {
          DependencyContext.get().scopeRegistry.rootScope.resolve(KnbModeRepository::class, null, null)
      }
      private val repository by repositoryLazy
      private val storeLazy = lazy<KnbModeStore>(DependencyPlatform.defaultLazyMode()) {
          DependencyContext.get().scopeRegistry.rootScope.resolve(KnbModeStore::class, null, null)
      }
      private val store by storeLazy
    fun setMode(knbId: String, mode: Int) {
        viewModelScope.launch {
            val existing = repository.find(knbId)
            // A missing entry gives null, which never equals mode, so a first call always saves;
            // an unchanged mode writes nothing.
            if (existing?.mode == mode) return@launch
            store.save(existing?.copy(mode = mode) ?: KnbModeEntry(knbId, mode))
        }
    }

    /** Synchronous convenience: is `knbId` currently in mode 2? */
    fun isModeEnabled(knbId: String?): Boolean {
        // Null or empty ids return false without a lookup.
        val id = knbId?.takeIf { it.isNotEmpty() } ?: return false
        // No stored entry counts as mode 0, so only a saved mode of 2 reads as enabled.
        return (repository.find(id)?.mode ?: 0) == 2
    }
}
