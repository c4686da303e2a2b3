/*
 * Creates a knowledge base holding bread.txt on the local AI server and syncs its documents into
 * the app's RAG database through KnbDocRepository. It checks that the synced list names just that
 * one document. It also checks that the list equals the first emission of observeDocs for the same
 * base.
 */
package com.bd.librag.domain

import android.app.Application
import com.bd.librag.LocalAiServer
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.KnbDocRepository

/** The documents of a knowledge base are fetched from the server and replace the local copy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnbDocSyncTest {
    @Test
    fun serverDocumentsReplaceTheLocalList() = runBlocking {
        val (knb, _) = LocalAiServer.knbWithDoc("Recipes", "bread.txt", "Knead the dough for ten minutes.")
        val repository = KnbDocRepository(RagServiceModule.provideRagService(), RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication()))

        // getOrThrow turns a failed sync into a thrown exception, so the test fails with its
        // cause.
        val synced = repository.syncKnbDocs(knb.knbId).getOrThrow()

        assertEquals(listOf("bread.txt"), synced.map { it.docName })
        // first() takes only the flow's first emission, which must already hold the rows written
        // by the sync.
        assertEquals(synced, repository.observeDocs(knb.knbId).first())
    }
}
