/*
 * Checks RagKnbRepository's getShareUrl2 and changeSharePermission2 against the running AI server
 * and the RAG database. A share link is followed back to its knowledge base through the key after
 * "s=". A permission change is read back from the repository's result, the server and the cached
 * row, and an unknown id must throw ApiException. The api is lazy, so the server starts at its
 * first use.
 */
package com.bd.librag

import android.app.Application
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ApiException
import unnamed.CreateKnbRequest
import unnamed.RagKnbRepository
import unnamed.toKnbInfo

/**
 * The KB controller sheet's share rows go through RagKnbRepository: the share link of a knowledge
 * base and its share permission, on the AI server stand-in and in the RAG database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnowledgeBaseShareTest {
    private val api by lazy { LocalAiServer.server; RagServiceModule.provideRagService() }
    private val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())

    private fun newKnb(name: String) = api.createKnbSync(CreateKnbRequest(name)).execute().body()!!.data

    @Test
    fun shareLinkOfOwnKnowledgeBaseLeadsBackToIt() = runBlocking {
        val knb = withContext(Dispatchers.IO) { newKnb("Ferns") }

        // Each test builds a fresh repository over the same database and api.
        val link = RagKnbRepository(db, api).getShareUrl2(knb.knbId)

        assertTrue(link.isOwner)
        // The link must point at the local server; the message argument shows the url when it does
        // not.
        assertTrue(link.url, link.url.startsWith("http://127.0.0.1:"))
        // The share key is everything after "s=", so a url ending in "?s=abc" gives "abc".
        val key = link.url.substringAfter("s=")
        val shared = withContext(Dispatchers.IO) { api.getShareInfo(key).execute().body()!!.data }
        assertEquals("Ferns", shared.knbInfo!!.knbName)
    }

    @Test
    fun sharePermissionReachesServerAndCache() = runBlocking {
        val knb = withContext(Dispatchers.IO) { newKnb("Mosses") }

        // true asks for full access, which the three checks below read back.
        val updated = RagKnbRepository(db, api).changeSharePermission2(knb, true)

        assertTrue(updated.hasFullAccess())
        assertTrue(withContext(Dispatchers.IO) { api.getKnbSync(knb.knbId).execute().body()!!.data }.hasFullAccess())
        // The cached entity is turned back into a KnbInfo with toKnbInfo before its access is
        // checked.
        assertTrue(db.knbInfoDao.findKnbInfo(knb.knbId).first()!!.toKnbInfo().hasFullAccess())
    }

    /**
     * runBlocking<Unit> gives the test method the void return JUnit 4 requires, and the exception
     * thrown inside passes out of runBlocking to the expected check.
     */
    @Test(expected = ApiException::class)
    fun shareLinkOfUnknownKnowledgeBaseFails() = runBlocking<Unit> {
        RagKnbRepository(db, api).getShareUrl2("no-such-knb")
    }
}
