/*
 * Runs the knowledge-base paging code against the local AI server. KnbInfoRemoteMediator and
 * PlazaPagingSource fetch lists through RagServiceApi and write them, with order rows and remote
 * keys, into the RAG Room database. cached reads back what that database's paging source serves
 * for one order type. The last test checks that deleting a record through the record DAO also
 * removes its references.
 */
package unnamed

import android.app.Application
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import org.robolectric.RuntimeEnvironment
import com.bd.librag.LocalAiServer
import com.bd.librag.RagServiceApi
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The knowledge-base lists are fetched from the AI server into the RAG Room database and paged from there. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagKnbCacheTest {
    /**
     * The mediators are handed this same database, so cached sees what they wrote.
     */
    private val db = RAGRecordDatabase.getDatabase(RuntimeEnvironment.getApplication())
    /**
     * A refresh with nothing shown: no loaded pages, no anchor position, page size 20.
     */
    private val empty = PagingState<Int, KnbInfoBean>(emptyList(), null, PagingConfig(20), 0)

    /**
     * Loads the first 20 rows for orderType with a refresh from a null key. The cast throws if the
     * source answered with anything other than a page.
     */
    private fun cached(orderType: String) = runBlocking(Dispatchers.IO) {
        val page = db.knbInfoDao.findKnbInfoByOrderType(orderType).load(PagingSource.LoadParams.Refresh(null, 20, false))
        (page as PagingSource.LoadResult.Page).data
    }

    @Test
    fun myListIsCachedAndPagedFromTheDatabase() = runBlocking {
        // Evaluated before the service is built, so the server object exists first.
        LocalAiServer.server
        val api = RagServiceModule.provideRagService()
        // The synchronous call runs on IO. The body's data is the created knowledge base, whose id
        // is looked for in the cache.
        val knb = withContext(Dispatchers.IO) { api.createKnbSync(CreateKnbRequest("Tide tables")).execute().body()!!.data }

        val result = KnbInfoRemoteMediator("MY_KNB", db, api).load(LoadType.REFRESH, empty)

        assertTrue(result is RemoteMediator.MediatorResult.Success)
        val mine = cached("MY_KNB")
        assertEquals("Tide tables", mine.single { it.knbId == knb.knbId }.knbName)
        // The remote key stored for MY_KNB is 2, the page after the first one fetched.
        assertEquals(2, withContext(Dispatchers.IO) { db.remoteKeyDao().getByOrderType("MY_KNB")!!.nextKey })
    }

    @Test
    fun myListRefreshedWhileShowingRowsStillPagesOn() = runBlocking {
        LocalAiServer.server
        val api = RagServiceModule.provideRagService()
        // Two more knowledge bases ensure the list has more than one row. Then the whole list is
        // fetched with page size 100.
        val all = withContext(Dispatchers.IO) {
            repeat(2) { api.createKnbSync(CreateKnbRequest("Shelf $it")).execute() }
            api.getKnowledgeListSync(1, 100).execute().body()!!.data!!.knbList!!
        }
        // Pages of one row: the list already shows all rows but the last when it is refreshed.
        val shown = PagingState(listOf(PagingSource.LoadResult.Page(all.dropLast(1).map { it.toKnbInfoBean() }, null, all.size)), null, PagingConfig(1), 0)

        val result = KnbInfoRemoteMediator("MY_KNB", db, api).load(LoadType.REFRESH, shown)

        // Rows remain beyond those shown, so the refresh must not report the end of pagination.
        assertFalse((result as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
    }

    @Test
    fun plazaRefreshOnServerErrorLeavesNoStaleRows() = runBlocking {
        withContext(Dispatchers.IO) {
            // A stale row with tags ["x"], listed under PLAZA by an order row.
            db.knbInfoDao.insertKnbInfo(KnbInfoBean("old", "Old", null, null, listOf("x"), 2, 0, 0, null, null, null, 0, null, null, 0, 1, 0, 0))
            db.knbInfoDao.insertOrderList(listOf(KnbOrderBean(orderType = "PLAZA", knbId = "old")))
        }
        // Points the service at a local port where the test expects no server, so the refresh's
        // fetch fails.
        val unreachable = RetrofitUtils.createSsService("http://127.0.0.1:9", RagServiceApi::class.java)

        val result = PlazaPagingSource("PLAZA", "", "", db, unreachable).load(LoadType.REFRESH, empty)

        assertTrue(result is RemoteMediator.MediatorResult.Error)
        // After the failed refresh, PLAZA lists no rows, yet the knowledge-base row "old" itself
        // stays with its tags.
        assertTrue(cached("PLAZA").isEmpty())
        assertEquals(listOf("x"), withContext(Dispatchers.IO) { db.knbInfoDao.findKnbInfo("old").first() }!!.knbTags)
    }

    @Test
    fun deletingAnAnswerDeletesTheDocumentPiecesItCites() = runBlocking(Dispatchers.IO) {
        val dao = db.getRagRecordDao()
        // The reference is stored with refOwnerId 0, but it is found below under the new record
        // id.
        val id = dao.insertRecordWithRefs(RAGRecord(0, 7, "kb1", null, null, "When is high tide?", "At noon.", 0, 1, 1, 0, 1, 1),
            listOf(RagRef(score = 0.9f, title = "Tide tables", text = "High tide at noon", refOwnerId = 0)))
        assertEquals("High tide at noon", dao.getRefsByOwner(id).single().text)
        assertEquals("At noon.", dao.getLatestRecords(7, "kb1").single().answerText)

        // Deleting reports one removed record, and the reference rows it owned must go with it.
        assertEquals(1, dao.deleteRecordsByIds(listOf(id)))

        assertTrue(dao.getRefsByOwner(id).isEmpty())
    }
}
