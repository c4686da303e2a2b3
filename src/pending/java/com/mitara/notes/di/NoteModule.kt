package com.mitara.notes.di

import android.content.Context
import com.mitara.notes.data.NoteFlowsKt
import com.mitara.notes.data.NotesDataManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.Flow
import unnamed.FolderChange
import unnamed.NoteChange
import unnamed.NoteDao

@Module
@InstallIn(SingletonComponent::class)
class NoteModule {

    /**
     * Singleton, so both flow providers below share one NotesDataManager built on the application
     * context.
     */
    @Provides
    @Singleton
    fun provideNotesProviderManager(@ApplicationContext context: Context): NotesDataManager {
        return NotesDataManager(context)
    }

    /**
     * Unscoped, so each injection point gets its own Flow built from the shared manager and the
     * DAO.
     */
    @Provides
    fun provideNoteFolderSourceIdChanges(noteSrv: NoteDao, mgr: NotesDataManager): Flow<FolderChange> {
        return NoteFlowsKt.noteFolderSourceIdChanges(mgr, noteSrv)
    }

    @Provides
    fun provideNoteSourceIdChanges(noteSrv: NoteDao, mgr: NotesDataManager): Flow<NoteChange> {
        return NoteFlowsKt.noteSourceIdChanges(mgr, noteSrv)
    }

}
