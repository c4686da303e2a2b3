package unnamed

import android.app.Application
import com.bd.librag.LocalAiServer
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A quiz is generated from a knowledge base's text and the answer picked from its choices is evaluated with its source. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagQuizAnswerTest {
    // The server (and its address setting) comes first: the service URL is read once.
    private val server = LocalAiServer.server
    private val api = AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.ragQuizUrl)

    @Test
    fun generatedQuizIsAnsweredFromItsPassage() = runBlocking {
        val (knb, _) = LocalAiServer.knbWithDoc("Birds", "penguins.txt", "Penguins live in Antarctica.")
        val quiz = AiQuizRepository(api).streamQuiz(GetAIQuizParam(knb.knbId, 1L, null, null, 2, "", 0)).last().getOrThrow()
        assertEquals("Penguins live in ____.", quiz.quiz)
        assertTrue("Antarctica" in quiz.answerSheet!!.choices!!)

        val results = AnswerQuizRepository(api).fetch(AnswerQuizParam(knb.knbId, 2, quiz.quiz, 1L, "Antarctica")).toList()
        val evaluation = results.last().getOrThrow()
        assertEquals("Correct: Antarctica.", evaluation.evaluation)
        assertEquals("penguins.txt", evaluation.refs!!.single().title)
    }

    @Test
    fun wrongAnswerIsCorrected() = runBlocking {
        val (knb, _) = LocalAiServer.knbWithDoc("Rivers", "rivers.txt", "The Danube flows into the Black Sea.")
        val quiz = AiQuizRepository(api).streamQuiz(GetAIQuizParam(knb.knbId, 1L, null, null, 2, "", 0)).last().getOrThrow()
        val evaluation = AnswerQuizRepository(api).fetch(AnswerQuizParam(knb.knbId, 2, quiz.quiz, 1L, "Black")).last().getOrThrow()
        assertTrue(evaluation.evaluation, evaluation.evaluation.startsWith("Not quite: the answer is Danube"))
    }

    @Test
    fun questionNotFromTheKnowledgeBaseFails() = runBlocking {
        val (knb, _) = LocalAiServer.knbWithDoc("Lakes", "lakes.txt", "Lake Baikal is the deepest lake.")
        val result = AnswerQuizRepository(api).fetch(AnswerQuizParam(knb.knbId, 2, "Who built ____?", 1L, "Rome")).last()
        // The stream ends in a failure (on the test JVM Gson cannot fill an exception from the
        // server's error body, so the code is the fallback's).
        assertTrue(result.exceptionOrNull() is ApiException)
    }
}
