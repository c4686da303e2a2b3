/*
 * Hilt module that gives the app one shared NotesDataManager and builds two flows from the NoteDao
 * and that manager. The flow providers depend on the singleton manager, so every flow they build
 * reads through the same manager instance.
 */
package com.mitara.notes.di

import android.content.Context
import com.mitara.notes.data.observeNoteEntries
import com.mitara.notes.data.observeNoteSummaries
import com.mitara.notes.data.NotesDataManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import unnamed.LocalFolderSourceIdChange
import unnamed.LocalNoteSourceIdChange
import unnamed.NoteDao

@Module
@InstallIn(SingletonComponent::class)
class NoteModule {

    /**
     * Scoped to SingletonComponent, so the app has one NotesDataManager. It is built with the
     * application context, so it is never tied to an activity's lifetime.
     */
    @Provides
    @Singleton
    fun provideNotesProviderManager(@ApplicationContext context: Context): NotesDataManager {
        return NotesDataManager(context)
    }

    /**
     * Has no scope annotation, so Dagger calls this again for each injection and each consumer
     * gets its own Flow from observeNoteSummaries.
     */
    @Provides
    fun provideNoteFolderSourceIdChanges(noteSrv: NoteDao, mgr: NotesDataManager): Flow<LocalFolderSourceIdChange> {
        return observeNoteSummaries(mgr, noteSrv)
    }

    /**
     * Also unscoped: each injection gets a fresh Flow from observeNoteEntries over the same
     * manager and DAO.
     */
    @Provides
    fun provideNoteSourceIdChanges(noteSrv: NoteDao, mgr: NotesDataManager): Flow<LocalNoteSourceIdChange> {
        return observeNoteEntries(mgr, noteSrv)
    }

}
