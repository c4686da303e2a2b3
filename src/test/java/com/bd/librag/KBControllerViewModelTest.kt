/*
 * Exercises KBControllerViewModel built from the RAG database, a SavedStateHandle and a
 * RagKnbRepository over the app's RagService. One test publishes and renames a knowledge base on
 * the server, then restores it, takes it offline and subscribes to it through the view model. Two
 * tests run clearRecord against the chat records of a signed-in user and of no user. One checks
 * the share rows built for an own and a foreign knowledge base. The api and the view model are
 * lazy, so the server starts only when a test first touches them.
 */
package com.bd.librag

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.bd.ai.VipInfo
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CreateKnbRequest
import unnamed.EditKnbRequest
import unnamed.KnbActionRequest
import unnamed.RAGRecord
import unnamed.RagKnbRepository
import unnamed.VipInfoManager

/**
 * The KB controller sheet's view model, built as the Hilt graph builds it, on the AI server stand-in
 * (waits in src/pending/test until the start set lands).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KBControllerViewModelTest {
    /**
     * Reading LocalAiServer.server first makes sure the server runs and the host setting points at
     * it before the service is provided.
     */
    private val api by lazy { LocalAiServer.server; RagServiceModule.provideRagService() }
    private val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
    /**
     * Lazy, so it is built from the same database and, through the repository, first reads api
     * only when a test uses it.
     */
    private val viewModel by lazy { KBControllerViewModel(db, SavedStateHandle(), RagKnbRepository(db, api)) }

    private fun newKnb(name: String) = api.createKnbSync(CreateKnbRequest(name)).execute().body()!!.data

    /** The signed-in member set below lives in a process-wide singleton: forget it for later tests. */
    @After
    fun forgetUser() = VipInfoManager.setVipInfo(null)

    @Test
    fun publishedThenEditedIsRestoredThenTakenOffline() = runBlocking {
        // Server calls run on Dispatchers.IO; the knowledge base is published and then renamed on
        // the server, while the local knb still holds the name "Lichens".
        val knb = withContext(Dispatchers.IO) {
            newKnb("Lichens").also {
                api.publishKnb(KnbActionRequest(it.knbId, 0)).execute()
                api.editKnb(EditKnbRequest(it.knbId, "Lichens and mosses", null, null)).execute()
            }
        }

        // restoreOnline on the old object yields a suspended knowledge base that still carries
        // "Lichens", not the server's new name.
        assertTrue(viewModel.restoreOnline(knb)!!.let { it.isSuspended() && it.knbName == "Lichens" })
        // Each call returns a nullable result, and !! turns a null into a test failure.
        assertTrue(viewModel.offlineKb(knb)!!.isNormal())
        assertTrue(viewModel.subscribe(knb)!!.isFavorite())
    }

    @Test
    fun clearRecordRemovesOnlyThatKnowledgeBasesChats() = runBlocking {
        // Signs in user 42, the same id that the records and the lookups below use.
        VipInfoManager.setVipInfo(VipInfo(42L, 1, 0, 0, 0, 0, 0))
        // The two records differ only in their knowledge base id, so the clear must pick by that
        // id.
        fun record(kb: String) = RAGRecord(0, 42L, kb, null, null, "q", "a", 0, 0, 0, 0, 0, 0)
        withContext(Dispatchers.IO) { db.getRagRecordDao().insertRecord(record("k1")); db.getRagRecordDao().insertRecord(record("k2")) }
        val knb = KnbInfo(knbId = "k1", knbName = "K1", knbStatus = 1, publishStatus = 2)

        assertTrue(viewModel.clearRecord(knb))

        // All of k1's records are gone, while k2's one record stays.
        assertEquals(0, withContext(Dispatchers.IO) { db.getRagRecordDao().getLatestRecords(42L, "k1") }.size)
        assertEquals(1, withContext(Dispatchers.IO) { db.getRagRecordDao().getLatestRecords(42L, "k2") }.size)
    }

    @Test
    fun clearRecordWithoutSignedInUserDoesNothing() = runBlocking {
        VipInfoManager.setVipInfo(null)
        // With no signed-in user, clearRecord reports false.
        assertFalse(viewModel.clearRecord(KnbInfo(knbId = "k1", knbName = "K1", knbStatus = 1, publishStatus = 2)))
    }

    @Test
    fun shareItemsOfPendingOwnKnowledgeBaseOfferTheVersionChoice() {
        val own = KnbInfo(knbId = "p1", knbName = "Mine", knbStatus = 2, publishStatus = 2, isSelf = 1, personalId = "p1", publishId = "pub1")
        val items = viewModel.buildShareItems(RuntimeEnvironment.getApplication(), own)

        // An own knowledge base with knbStatus 2 gets three rows, of share types 0, 1 and 2 in
        // that order.
        assertEquals(listOf(0, 1, 2), items.map { it.shareType })
        // Every row offers the version choice and carries personalId "p1" as its publishId, not
        // the object's publishId "pub1".
        assertTrue(items.all { it.showVersion && it.knbId == "p1" && it.publishId == "p1" })
        // The same knowledge base, not own and with knbStatus 1, gives rows with no version choice
        // and no publishId.
        val other = viewModel.buildShareItems(RuntimeEnvironment.getApplication(), own.copy(isSelf = 0, knbStatus = 1))
        assertTrue(other.none { it.showVersion || it.publishId != null })
    }
}
