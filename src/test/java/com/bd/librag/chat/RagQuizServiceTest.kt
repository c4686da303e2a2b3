/*
 * Seeds a knowledge base with one document on the local AI server and requests a quiz over SSE. It
 * then checks that the question blanks one word of the stored sentence and that the answer sheet
 * offers that word. Events are stored by type, so only the last event of each type is kept.
 */
package com.bd.librag.chat

import android.app.Application
import com.bd.librag.LocalAiServer
import com.google.gson.Gson
import com.mitara.aiwriter.domain.entity.AIQuizAnswerSheet
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.GetAIQuizParam
import unnamed.SseConnection
import unnamed.SseListener

/** The quiz service asks a question made from the knowledge base's own text, with the answer among the choices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagQuizServiceTest {
    @Test
    fun asksAboutTheStoredText() {
        // knbWithDoc returns a pair; only the knowledge base is used.
        val (knb, _) = LocalAiServer.knbWithDoc("History", "rome.txt", "Rome was founded on the Palatine hill.")
        val events = HashMap<String, String>()
        val call = AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.ragQuizUrl)
            .getQuiz(GetAIQuizParam(knb.knbId, 1L, null, null, 1, "", 0))
        // The map is read only after execute returns, so the test relies on execute running the
        // stream to its end.
        SseConnection(call, object : SseListener() {
            override fun onEvent(id: String?, type: String?, data: String) {
                // type!! makes any event without a type fail the test.
                events[type!!] = data
            }
        }).execute()

        val question = Gson().fromJson(events["chatmsg"], AIComposeService.RAGChatMsg::class.java).content
        val sheet = Gson().fromJson(events["answer_sheet"], AIQuizAnswerSheet::class.java)
        // The word Palatine is replaced by four underscores in the question text.
        assertEquals("Rome was founded on the ____ hill.", question)
        assertTrue("Palatine" in sheet.choices!!)
    }
}
