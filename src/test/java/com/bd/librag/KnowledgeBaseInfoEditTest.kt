/*
 * Saves a renamed knowledge base through RAGKBInfoEditViewModel and checks the new name in three
 * places: the returned object, the server's copy and the RAG database's knbInfoDao row. The
 * knowledge base is first created on the server and handed to the view model under the "arg_kb"
 * key, as a screen argument would be.
 */
package com.bd.librag

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CreateKnbRequest
import unnamed.RagKnbRepository

/**
 * The KB info edit screens save through RAGKBInfoEditViewModel, built as the Hilt graph builds it:
 * the new name reaches the AI server and the server's copy lands in the RAG database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnowledgeBaseInfoEditTest {
    @Test
    fun savedNameReachesServerAndCache() = runBlocking {
        // Reading the property starts the server and sets its host before the service is provided.
        LocalAiServer.server
        val api = RagServiceModule.provideRagService()
        val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val knb = withContext(Dispatchers.IO) { api.createKnbSync(CreateKnbRequest("Birds")).execute().body()!!.data }
        val viewModel = RAGKBInfoEditViewModel(SavedStateHandle(mapOf("arg_kb" to knb)), RagKnbRepository(db, api))

        // saveInfo receives a copy with only the name changed, so the original knb still holds
        // "Birds".
        val saved = viewModel.saveInfo(knb.copy(knbName = "Garden birds"))

        assertEquals("Garden birds", saved.knbName)
        assertEquals("Garden birds", withContext(Dispatchers.IO) { api.getKnbSync(knb.knbId).execute().body()!!.data.knbName })
        // findKnbInfo gives a Flow, and first() takes its first emitted row.
        assertEquals("Garden birds", db.knbInfoDao.findKnbInfo(knb.knbId).first()!!.knbName)
    }
}
