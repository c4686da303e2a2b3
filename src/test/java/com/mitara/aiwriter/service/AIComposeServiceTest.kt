/*
 * Exercises the compose call over server-sent events against a local AI server. compose
 * Base64-encodes the note and sends it as a polish request. It then runs the connection and
 * returns the decoded text of the last event together with any failure the listener saw. One test
 * checks the streamed text; the other points the service at a loopback port with no server and
 * expects onFailure.
 */
package com.mitara.aiwriter.service

import android.app.Application
import android.util.Base64
import com.bd.librag.LocalAiServer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.SseConnection
import unnamed.SseListener

/** The writing assistant's compose request streams back text made from the note it was sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIComposeServiceTest {
    private fun compose(text: String): Pair<String, Throwable?> {
        // The value is discarded; the property is read only for its effect before the service is
        // created.
        LocalAiServer.server
        val out = StringBuilder()
        var failure: Throwable? = null
        // NO_WRAP keeps the encoded note on one line with no trailing newline.
        val b64 = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
        val call = AIComposeService.createAIComposeService()
            .compose(AIComposeService.AIComposeReqDTO("polish", "", b64, "", 0, 0, 0))
        SseConnection(call, object : SseListener() {
            override fun onEvent(id: String?, type: String?, data: String) {
                val content = Gson().fromJson(data, AIComposeService.ContentDataDTO::class.java)
                // Each event holds the whole text so far.
                out.setLength(0)
                out.append(String(Base64.decode(content.contentB64, Base64.DEFAULT)))
            }

            override fun onFailure(t: Throwable?, response: HttpResponse?) {
                failure = t
            }
        }).execute()
        // Each event replaces the buffer, so the result is the last event's text, or an empty
        // string if no event arrived.
        return out.toString() to failure
    }

    @Test
    fun streamsTheNoteBackSentenceBySentence() {
        val (text, failure) = compose("Buy milk.   Call the bank!")
        assertEquals(null, failure)
        // The three spaces between the sentences disappear: each sentence comes back on its own
        // line, ending in a newline.
        assertEquals("Buy milk.\nCall the bank!\n", text)
    }

    @Test
    fun failsWhenTheServerIsNotThere() {
        LocalAiServer.server
        // The test relies on nothing listening on loopback port 1, so the connection is refused
        // and execute reports through onFailure.
        val call = AIComposeService.createAIComposeService("http://127.0.0.1:1/")
            .compose(AIComposeService.AIComposeReqDTO("polish", "", "", "", 0, 0, 0))
        var failed = false
        SseConnection(call, object : SseListener() {
            override fun onFailure(t: Throwable?, response: HttpResponse?) {
                failed = true
            }
        }).execute()
        assertTrue(failed)
    }
}
