/*
 * Hilt module that binds NoteRepository as the app-wide singleton NoteDao, so NoteRepository must
 * be a NoteDao subtype that Hilt can construct.
 */
package com.mitara.notes

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.NoteDao
import unnamed.NoteRepository

@InstallIn(SingletonComponent::class)
@Module
abstract class NoteServiceModule {
    @Binds
    @Singleton
    abstract fun bindNoteService(impl: NoteRepository): NoteDao
}
