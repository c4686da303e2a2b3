/*
 * Runs the knowledge-base path over the app's own service calls: create a knowledge base, upload
 * and index a text document into it, list it, and ask a question over the SSE rag endpoint. ask
 * keeps each event's data under its type, with later data of one type replacing earlier data, so
 * the tests check the last chatmsg and ref events. A second test covers a refused blank name and a
 * question put to an empty knowledge base.
 */
package com.bd.librag

import android.app.Application
import com.bd.librag.di.RagServiceModule
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AIRAGParam
import unnamed.CreateKnbRequest
import unnamed.SseConnection
import unnamed.SseListener

/** A knowledge base made on the server, a document indexed into it, and a question answered from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnowledgeBaseServiceTest {
    /**
     * Three paragraphs separated by blank lines; the question below targets only the second.
     */
    private val doc = "Roses want sun for six hours a day.\n\nPrune roses in early spring, before the buds open.\n\nTulips are planted in autumn."

    @Before
    fun server() {
        // Reading the lazy property starts the server before each test.
        LocalAiServer.server
    }

    private fun newKnbWithDoc(): KnbInfo {
        val (knb, indexed) = LocalAiServer.knbWithDoc("Garden", "roses.txt", doc)
        // The index call must succeed with code 0 and name the uploaded document.
        assertEquals(0, indexed.code)
        assertEquals("roses.txt", indexed.data.docInfo.docName)
        return knb
    }

    private fun ask(knbId: String, question: String): Map<String, String> {
        val events = LinkedHashMap<String, String>()
        val call = AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.ragQueryUrl)
            .rag(AIRAGParam(knbId, null, null, 1L, question))
        SseConnection(call, object : SseListener() {
            // A null event type fails at !!, and a repeated type keeps only its last data.
            override fun onEvent(id: String?, type: String?, data: String) {
                events[type!!] = data
            }
        }).execute()
        return events
    }

    @Test
    fun answersFromTheIndexedDocument() {
        val knb = newKnbWithDoc()
        // The first page of 20 in the knowledge list must include the new knowledge base under its
        // name.
        val listed = RagServiceModule.provideRagService().getKnowledgeListSync(1, 20).execute().body()!!.data.knbList!!
        assertTrue(listed.any { it.knbId == knb.knbId && it.knbName == "Garden" })

        val events = ask(knb.knbId, "When should I prune the roses?")
        assertTrue(events["chatmsg"]!!.contains("Prune roses in early spring"))
        assertTrue(events["ref"]!!.contains("roses.txt"))
    }

    @Test
    fun refusesANamelessKnowledgeBaseAndKnowsNothingOfAnEmptyOne() {
        val api = RagServiceModule.provideRagService()
        // A name made of one space is refused with a nonzero code.
        assertNotEquals(0, api.createKnbSync(CreateKnbRequest(" ")).execute().body()!!.code)
        val empty = api.createKnbSync(CreateKnbRequest("Empty")).execute().body()!!.data
        // A knowledge base with no documents answers that it holds nothing.
        assertTrue(ask(empty.knbId, "When should I prune the roses?")["chatmsg"]!!.contains("holds nothing"))
    }
}
