package com.bd.librag.domain.usecase.impl

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.bd.librag.RagServiceApi
import com.bd.librag.server.AiServer
import java.io.FileDescriptor
import java.net.URI
import com.bd.librag.di.RagServiceModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CreateKnbRequest
import unnamed.KnbDocument

/**
 * A note added to a knowledge base is read through the declared provider (com.draberen.knbsnote),
 * which the app's Hilt graph feeds, and uploaded as the knowledge page does it.
 */
@RunWith(RobolectricTestRunner::class)
class KnbSnoteProviderTest {
    @Test
    fun noteAddedToAKnowledgeBaseIsReadThroughTheProvider() = runBlocking {
        // Robolectric closes the provider's pipe through java.io.FileDescriptor: surefire's argLine
        // opens java.io for it.
        // The app fixed its knowledge-base server address as it started: a server is made to listen there.
        val own = runCatching { AiServer.start(URI(RagServiceApi.getBaseUrl()).port) }.getOrNull()
        val app = RuntimeEnvironment.getApplication()
        val api = RagServiceModule.provideRagService()
        val knb = withContext(Dispatchers.IO) { api.createKnbSync(CreateKnbRequest("Errands")).execute().body()!!.data }
        // A phone creates the declared provider on the main thread as the process starts.
        app.contentResolver.acquireContentProviderClient(KnbSnoteProvider.AUTHORITY)!!.close()
        KnbSnotePipes.writeBeforeReading(app)
        val values = ContentValues().apply {
            put("title", "Errands")
            put("detail", "Errands\nbuy stamps")
            put("modify_time", System.currentTimeMillis())
        }
        val id = ContentUris.parseId(app.contentResolver.insert(Uri.parse("content://com.draberen.notes.notesinfo/notes_file"), values)!!)
        // As KnowledgeFragment builds a picked note's document: the provider's uri, its knowledge base set on upload.
        val doc = KnbDocument("Errands", "application/vnd.smartisan.note", KnbSnoteProvider.noteUri("", id), null)

        val info = DocumentUploadUseCase(app, api).importDocument(knb.knbId, doc)

        own?.stop()
        assertTrue(info.encrypted)
        // The text parsed from the provider's note export travels with the upload.
        assertTrue(info.sourceId!!.startsWith("Errands"))
    }
}
