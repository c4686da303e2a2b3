/*
 * Hilt bindings that give the whole app one RAGRecordDatabase, built from the application context,
 * and hand out the KnbSnoteDao taken from it.
 */
package com.bd.librag.di

import android.content.Context
import com.bd.ragdb.KnbSnoteDao
import com.bd.ragdb.RAGRecordDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RagDatabaseModule {

    @Provides
    @Singleton
    fun provideRagService(@ApplicationContext context: Context) = RAGRecordDatabase.getDatabase(context)

    /**
     * Unscoped: each injection point asks the singleton database for its DAO again.
     */
    @Provides
    fun provideKnbLocalSnoteDao(db: RAGRecordDatabase): KnbSnoteDao = db.getKnbSnoteDao()
}
