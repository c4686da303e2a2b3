/*
 * Drives RAGRecordViewModel end to end on a paused main looper. A knowledge base with one document
 * is made on the server, a question is sent, and the answer is read from the view model's state
 * and from the RAG database. await polls a block until it yields a non-null value, so a state that
 * is still loading, or of another type, is simply retried. The tests cover a stored answer with
 * its reference, a second question replacing the first, and counting and deleting selected
 * records.
 */
package com.bd.librag

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import com.bd.ai.VipInfo
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import unnamed.AIRAGParam
import unnamed.RagKnbRepository
import unnamed.Selection

/** The knowledge-base chat: a question sent from the record screen's view model is answered and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RAGRecordViewModelTest {
    private val doc = "Roses want sun for six hours a day.\n\nPrune roses in early spring, before the buds open."

    /**
     * Each view model reads its knowledge base id from "arg_kb_id" and gets user 7, the same id
     * that every query and database lookup below uses.
     */
    private fun viewModel(db: RAGRecordDatabase, knbId: String) = RAGRecordViewModel(
        db, SavedStateHandle(mapOf("arg_kb_id" to knbId)), RagKnbRepository(db, RagServiceModule.provideRagService())
    ).apply { updateVipInfo(VipInfo(7L, 1, 0L, 10, 0, 30, 0)) }

    /**
     * Each round runs 50 ms of the main looper and then block. A thrown exception, such as a
     * failed cast of a state not yet reached, counts as null and leads to another round.
     * withTimeout fails the test after 20 seconds without a result.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking {
        withTimeout(20_000) {
            var result: T? = null
            while (result == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                result = runCatching { block() }.getOrNull()
                // Waits 20 ms before the next round, so the server and background work can move
                // on.
                if (result == null) kotlinx.coroutines.delay(20)
            }
            result!!
        }
    }

    @Test
    fun aQuestionIsAnsweredFromTheKnowledgeBaseAndStored() {
        val (knb, _) = LocalAiServer.knbWithDoc("Garden", "roses.txt", doc)
        val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val vm = viewModel(db, knb.knbId)
        // Waits for the knowledge base to load before the query is sent.
        await { (vm.tagsFlowState().value as KnbLoadState.Success).knb }

        vm.sendQuery(AIRAGParam(knb.knbId, null, null, 7L, "When should I prune the roses?"))
        val done = await { vm.loadingState().value as RecordState.Loaded }.record

        // The finished record has state 2 and an answer taken from the document's second
        // paragraph.
        assertEquals(2, done.state)
        assertTrue(done.answerText.contains("Prune roses in early spring"))
        // Database reads run on Dispatchers.IO, off the main thread.
        runBlocking(Dispatchers.IO) {
            // single() also proves that exactly one record was stored for user 7 and this
            // knowledge base.
            val stored = db.getRagRecordDao().getLatestRecords(7L, knb.knbId).single()
            assertEquals(done.recordId, stored.recordId)
            assertEquals("When should I prune the roses?", stored.questionText)
            // The answer's reference is stored against the record, with the document's name as its
            // title.
            assertEquals("roses.txt", db.getRagRecordDao().getRefsByOwner(stored.recordId).first().title)
        }
    }

    @Test
    fun aNewQuestionIsNotReplacedByTheOneItStopped() {
        val (knb, _) = LocalAiServer.knbWithDoc("Orchard", "apples.txt", "Apples are picked in autumn.")
        val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val vm = viewModel(db, knb.knbId)
        vm.sendQuery(AIRAGParam(knb.knbId, null, null, 7L, "When are pears picked?"))
        // The second query follows at once, before the first has an answer; the record shown must
        // be the second one, finished.
        vm.sendQuery(AIRAGParam(knb.knbId, null, null, 7L, "When are apples picked?"))

        val shown = await { vm.loadingState().value as RecordState.Loaded }.record
        assertEquals("When are apples picked?", shown.questionText)
        assertEquals(2, shown.state)
    }

    @Test
    fun selectedRecordsAreCountedAndDeleted() {
        val (knb, _) = LocalAiServer.knbWithDoc("Tulips", "tulips.txt", "Tulips are planted in autumn.")
        val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val vm = viewModel(db, knb.knbId)
        vm.sendQuery(AIRAGParam(knb.knbId, null, null, 7L, "When are tulips planted?"))
        val record = await { vm.loadingState().value as RecordState.Loaded }.record

        vm.setSelectMode(true)
        // The selection set is changed in place, adding the record at position 0.
        vm.selectState().value.selections.add(Selection(0, record))
        // The first emission of selectedCount counts the one selection added above.
        assertEquals(1, runBlocking { vm.selectedCount().first() })

        // A copy of the selections is passed, and first() waits for the delete flow's first
        // emission before the database is read.
        runBlocking { vm.deleteRecords(ArrayList(vm.selectState().value.selections)).first() }
        assertTrue(runBlocking(Dispatchers.IO) { db.getRagRecordDao().getLatestRecords(7L, knb.knbId) }.isEmpty())
    }
}
