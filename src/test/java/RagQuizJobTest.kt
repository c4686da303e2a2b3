import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import java.time.Duration
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bd.ai.VipInfo
import com.bd.librag.LocalAiServer
import com.bd.librag.RagQuizNavDirections
import com.draberen.notes.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ListItem
import unnamed.QuizRefStore
import unnamed.QuizRepository
import unnamed.QuizState
import unnamed.RagQuiz
import unnamed.RagQuizHolder
import unnamed.VipInfoManager

/**
 * The knowledge-base quiz as the started app runs it: from the note list's RAG button to the
 * knowledge-base home, then the quiz page a knowledge base in quiz mode opens (the list's
 * navigation action). The AI server stand-in writes the question from the knowledge base's
 * document and checks the answer; the quiz is kept in the quiz database the app's Koin holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RealAsyncQueryHandler::class])
class RagQuizJobTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var home: Activity

    @After
    fun destroy() {
        controllers.forEach { it.pause().stop().destroy() }
        VipInfoManager.setVipInfo(null)
    }

    @Test
    fun aQuizFromAKnowledgeBaseIsAnsweredStoredAndListedAgain() {
        // A free (non-member) account's vip info: user 7.
        VipInfoManager.setVipInfo(VipInfo(7L, 0, 0L, 10, 0, 0, 0))
        val knb = LocalAiServer.knbWithDoc("Bird notes", "birds.txt", "Penguins live in Antarctica.").first
        val nav = ragHome()

        nav.navigate(RagQuizNavDirections.actionShowRagQuiz(kbId = knb.knbId))
        AppStart.idle()
        val page = RagQuizHolder.viewModel
        waitUntil { page.uiStateFlow.value.quiz.step == 2 }
        val question = page.uiStateFlow.value.quiz
        assertEquals("Penguins live in ____.", question.quiz)
        assertTrue(question.choices.contains("Antarctica"))

        // The user's taps: the choice, then the submit button under it.
        tap { it == "Antarctica" }
        waitUntil { page.uiStateFlow.value.quiz.answer == listOf("Antarctica") }
        tap { it == "提交答案" }
        waitUntil { page.uiStateFlow.value.quiz.step == 3 }
        assertTrue(shownTexts().contains("Correct: Antarctica."))
        // The evaluation's references (the card's icon before export) open the reference page.
        tap(-2) { it == "" }
        assertEquals("com.bd.librag.chat.RAGQuizRefFragment", (nav.currentDestination as FragmentNavigator.Destination).className)
        nav.popBackStack()
        AppStart.idle()

        val stored = runBlocking { GlobalContext.get().get<QuizRepository>().observeQuizzesByOwner(7L, knb.knbId).first() }
        assertEquals(1, stored.size)
        assertEquals(listOf("Antarctica"), stored[0].answer)
        assertEquals(3, stored[0].step)
        assertTrue(stored[0].evaluation.isNotEmpty())
        assertTrue(GlobalContext.get().get<QuizRefStore>().getRefs(stored[0].quizId).any { it.text.contains("Penguins live in Antarctica") })

        // Opened again, the page lists the answered quiz from the store first.
        nav.popBackStack()
        AppStart.idle()
        nav.navigate(RagQuizNavDirections.actionShowRagQuiz(kbId = knb.knbId))
        AppStart.idle()
        val again = RagQuizHolder.viewModel
        waitUntil { again.questions.value.isNotEmpty() }
        val listed = (again.questions.value.first { it is ListItem.RagQuizItem } as ListItem.RagQuizItem).vo
        assertEquals(stored[0].quizId, listed.quizId)
        assertEquals(listOf("Antarctica"), listed.answer)
        assertTrue(again !== page)
        val shown = shownTexts()
        assertTrue(shown, shown.contains("Penguins live in ____."))
    }

    @Test
    fun storedQuizzesAreListedForAKnowledgeBaseTheServerNoLongerGives() {
        VipInfoManager.setVipInfo(VipInfo(7L, 0, 0L, 10, 0, 0, 0))
        val nav = ragHome()
        GlobalContext.get().get<QuizRepository>().insertQuiz(RagQuiz(userId = 7L, knbId = "gone", personalId = null, publicKnbId = null,
            selectedQuizType = 1, quizType = 1, quiz = "Seals live in ____.", choices = listOf("Antarctica"), answer = listOf("Antarctica"),
            evaluation = "Correct.", retry = 0, step = 3, state = 1, deleteMask = 0, errorCode = 0, refSize = 0))

        // The server answers "knowledge base not found" for the page's id.
        nav.navigate(RagQuizNavDirections.actionShowRagQuiz(kbId = "gone"))
        AppStart.idle()
        waitUntil { RagQuizHolder.viewModel.questions.value.any { it is ListItem.RagQuizItem && it.vo.quiz == "Seals live in ____." } }
    }

    /** The knowledge-base home, opened by the note list's RAG button. */
    private fun ragHome(): NavController {
        val list = open(Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draberen.notes.NewNotesActivity"))
        AppStart.agreeToFirstRunDialog()
        list.findViewById<View>(R.id.rag_button)!!.performClick()
        home = open(shadowOf(list).nextStartedActivity)
        return ((home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_ragmain) as NavHostFragment).navController
    }

    /**
     * The texts of the quiz page's Compose content. Compose lays out changed content when the view
     * draws, so the screen is drawn (as README's start command does for its screenshot) first.
     */
    private fun shownTexts(): String {
        val root = home.window.decorView
        repeat(2) {
            root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
            AppStart.idle()
        }
        return composeTexts(root)
    }

    /** Clicks the at-th (from the end when negative) clickable Compose node whose text or description matches. */
    private fun tap(at: Int = 0, match: (String) -> Boolean) {
        shownTexts()
        val found = mutableListOf<SemanticsNode>()
        fun collect(view: View) {
            if (view is ViewRootForTest) found += view.semanticsOwner.getAllSemanticsNodes(true).filter { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(),
                    node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()).any(match)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(home.window.decorView)
        found[if (at < 0) found.size + at else at].config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
    }

    private fun composeTexts(view: View): String {
        val out = StringBuilder()
        if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(false).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.let { out.append(it.joinToString()).append('\n') }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) out.append(composeTexts(view.getChildAt(i)))
        return out.toString()
    }

    /**
     * Waits in real time, moving the main looper's clock on slowly: the page gives the server 15 s
     * (on that clock) for a question, which a busy machine may need more of than AppStart.idle's pace.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("quiz page: " + RagQuizHolder.viewModel.uiStateFlow.value.let { it.toString() + " error " + it.quiz.errorCode } +
            " quiz service " + com.mitara.aiwriter.service.AIComposeSSEAPITTNet.ragQuizUrl + " server " + LocalAiServer.server, condition())
    }

    private fun open(intent: Intent): Activity {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!
        val cls = Class.forName(intent.component?.className ?: info.activityInfo.name).asSubclass(Activity::class.java)
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(0, c)
        AppStart.idle()
        return c.get()
    }
}
