package com.mitara.aiwriter.service

import android.app.Application
import com.bd.librag.LocalAiServer
import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.domain.entity.TextFormat
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AiComposeUsecaseSseImpl

/** The editor's AI action sends the note and gets its text back as note content, growing event by event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiComposeUsecaseTest {
    @Test
    fun generatesNoteContentFromTheNote() = runBlocking {
        LocalAiServer.server
        val param = AIComposeParam("polish", "", SmtNoteContent("Buy milk. Call the bank!", null, TextFormat.Plain), TextFormat.Rich)
        val results = AiComposeUsecaseSseImpl(AIComposeService.createAIComposeService()).generate(param).toList()
        assertTrue(results.all { it.isSuccess })
        // Each event holds the whole text so far.
        assertEquals(listOf("Buy milk.\n", "Buy milk.\nCall the bank!\n"), results.map { it.getOrThrow().detail })
        assertEquals(TextFormat.Rich, results.first().getOrThrow().mode)
    }
}
