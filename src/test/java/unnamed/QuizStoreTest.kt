/*
 * Checks the quiz repository, reference store and settings store taken from the app's Koin
 * container. A quiz is inserted, then updated with an answer and a reference, and read back
 * through the owner's observed list and the reference store. Deleting it must clear both. Each
 * test uses its own knowledge-base id ("store-1", "store-2", "store-3") so that one test's rows do
 * not fall under another test's queries.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The quiz database the started app's Koin holds: quizzes with their references, and each knowledge base's quiz settings. */
@RunWith(RobolectricTestRunner::class)
class QuizStoreTest {
    /**
     * Koin must already be started when the test instance is constructed, because the three stores
     * are looked up here in field initializers.
     */
    private val koin = GlobalContext.get()
    private val quizzes = koin.get<QuizRepository>()
    private val refs = koin.get<QuizRefStore>()
    private val settings = koin.get<KnbInfoStore>()

    /**
     * No quizId is passed, so the id comes from insertQuiz. The second choice contains a comma, so
     * the check on choices shows that the list comes back as two entries, not split at the comma.
     */
    private fun quiz(knbId: String) = RagQuiz(
        userId = 5L, knbId = knbId, personalId = null, publicKnbId = null, selectedQuizType = 2, quizType = 2,
        quiz = "Rome is in ____.", choices = listOf("Italy", "Spain, or France"), answer = emptyList(), evaluation = "",
        retry = 0, step = 2, state = 1, deleteMask = 0, errorCode = 0, refSize = 0,
    )

    @Test
    fun anAnsweredQuizKeepsItsChoicesAndReferencesUntilDeleted() = runBlocking {
        val id = quizzes.insertQuiz(quiz("store-1"))
        val ref = RagQuizRef(0.9f, "rome.txt", "Rome is in Italy.")
        // Replaces the row with answer, evaluation and step 3. insertRefs = true also stores the
        // refs list under this quiz id.
        quizzes.updateQuiz(RagQuiz(quizId = id, userId = 5L, knbId = "store-1", personalId = null, publicKnbId = null,
            selectedQuizType = 2, quizType = 2, quiz = "Rome is in ____.", choices = listOf("Italy", "Spain, or France"),
            answer = listOf("Italy"), evaluation = "Right.", retry = 0, step = 3, state = 1, deleteMask = 0, errorCode = 0,
            refSize = 1, refs = listOf(ref)), insertRefs = true)

        // first() takes the flow's current list, and single() requires exactly one quiz for user 5
        // in store-1, so the update replaced the row rather than adding one.
        val stored = quizzes.observeQuizzesByOwner(5L, "store-1").first().single()
        assertEquals(listOf("Italy", "Spain, or France"), stored.choices)
        assertEquals(listOf("Italy"), stored.answer)
        assertEquals(3, stored.step)
        assertEquals(listOf(ref), refs.getRefs(id))

        // Deleting the quiz must also take its reference rows with it, as the last check shows.
        quizzes.deleteQuiz(id)
        assertTrue(quizzes.observeQuizzesByOwner(5L, "store-1").first().isEmpty())
        assertTrue(refs.getRefs(id).isEmpty())
    }

    @Test
    fun aKnowledgeBasesQuizSettingsAreKeptAndReplaced() {
        assertNull(settings.get("store-2"))
        settings.put(KnbInfoExt("store-2", mode = 2, quizType = 3, preference = "dates"))
        // The second put for the same knowledge-base id replaces the whole entry: quizType 5 and
        // "places", not 3 and "dates".
        settings.put(KnbInfoExt("store-2", mode = 2, quizType = 5, preference = "places"))
        assertEquals(KnbInfoExt("store-2", 2, 5, "places"), settings.get("store-2"))
    }

    @Test
    fun clearingAKnowledgeBaseRemovesOnlyThatUsersQuizzes() = runBlocking {
        quizzes.insertQuiz(quiz("store-3"))
        // Same knowledge base, but user 6.
        quizzes.insertQuiz(RagQuiz(userId = 6L, knbId = "store-3", personalId = null, publicKnbId = null, selectedQuizType = 2,
            quizType = 2, quiz = "q", choices = emptyList(), answer = emptyList(), evaluation = "", retry = 0, step = 2,
            state = 1, deleteMask = 0, errorCode = 0, refSize = 0))
        // Keyed by user and knowledge base: user 5's quiz goes, and user 6's single quiz stays.
        quizzes.deleteQuizzes(5L, "store-3")
        assertTrue(quizzes.observeQuizzesByOwner(5L, "store-3").first().isEmpty())
        assertEquals(1, quizzes.observeQuizzesByOwner(6L, "store-3").first().size)
    }
}
