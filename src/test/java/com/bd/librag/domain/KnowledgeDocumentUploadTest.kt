package com.bd.librag.domain

import android.app.Application
import android.net.Uri
import com.bd.librag.LocalAiServer
import com.bd.librag.di.RagServiceModule
import com.bd.librag.domain.usecase.impl.DocumentUploadUseCase
import com.bd.ragdb.RAGRecordDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CreateKnbRequest
import unnamed.KnbDocument
import unnamed.KnbDocumentLoaderImpl
import unnamed.RagKnbRepository

/**
 * A file added on the knowledge page goes through the app's document loader: it is uploaded to the
 * server's document store with the token the server hands out, then indexed into the knowledge base.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnowledgeDocumentUploadTest {
    @Test
    fun pickedFileIsUploadedAndIndexed() = runBlocking {
        LocalAiServer.server
        val app = RuntimeEnvironment.getApplication()
        val api = RagServiceModule.provideRagService()
        val knb = withContext(Dispatchers.IO) { api.createKnbSync(CreateKnbRequest("Trips")).execute().body()!!.data }
        val file = File(app.cacheDir, "plan.txt").apply { writeText("The trip starts on Monday at the harbour.") }
        val tmp = File(System.getProperty("java.io.tmpdir"))
        val tempFilesBefore = tmp.list()!!.toSet()
        val loader = KnbDocumentLoaderImpl(api, RagKnbRepository(RAGRecordDatabase.getDatabase(app), api), DocumentUploadUseCase(app, api))

        val doc = loader.loadDocument(knb.knbId, KnbDocument("plan.txt", "text/plain", Uri.fromFile(file), null))!!.getOrThrow()

        assertEquals("plan.txt", doc.docName)
        assertTrue(doc.isSuccess())
        // The upload's temporary copy is gone once the upload is done.
        assertEquals(tempFilesBefore, tmp.list()!!.toSet())
        val listed = withContext(Dispatchers.IO) { api.getKnbDocsSync(knb.knbId, 1, 300, true).execute().body()!!.data.list }
        assertEquals(listOf("plan.txt"), listed.map { it.docName })
    }
}
