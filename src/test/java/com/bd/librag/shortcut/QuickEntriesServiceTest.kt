/*
 * One test drives the shortcut API on the local AI server. It creates three knowledge bases,
 * stores two of them as the entry list in a chosen order, appends the third and checks the
 * listing. The other test binds a KnbGridItemViewHolder twice against a list of entries already
 * added, then checks that a tap adds nothing.
 */
package com.bd.librag.shortcut

import android.app.Application
import android.view.LayoutInflater
import com.bd.librag.KnbInfo
import com.bd.librag.LocalAiServer
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bd.librag.di.RagServiceModule
import com.draberen.notes.skin.framework.SkinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CreateKnbRequest
import unnamed.ReqAddShortcuts
import unnamed.StoreShortcutRequest

/** The AI quick entries the user edits are stored on the server in the order given, one more can be added, and a grid cell for an entry already added adds nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickEntriesServiceTest {
    @Test
    fun storesTheEntriesInOrderAndAddsOne() {
        // Read only for its side effect, so the local server is up before the API calls.
        LocalAiServer.server
        val api = RagServiceModule.provideRagService()
        // Ids follow the creation order: a is Work, b is Travel, c is Recipes.
        val (a, b, c) = listOf("Work", "Travel", "Recipes").map { api.createKnbSync(CreateKnbRequest(it)).execute().body()!!.data.knbId }

        // Stored as b then a, so Travel must list before Work; the test expects resultCode 0.
        assertEquals(0, api.storeShortcut(StoreShortcutRequest(listOf(b, a))).execute().body()!!.data.resultCode)
        assertEquals(0, api.addShortcut(ReqAddShortcuts(c)).execute().body()!!.code)
        // Page 1 of size 20 covers all three entries; c was appended after the stored two, giving
        // Travel, Work, Recipes.
        val names = api.getShortcut(1, 20).execute().body()!!.data.knbList!!.map { it.knbName }
        assertEquals(listOf("Travel", "Work", "Recipes"), names)

        // An unknown knowledge-base id makes the store call answer with a non-zero code.
        assertNotEquals(0, api.storeShortcut(StoreShortcutRequest(listOf("no-such-knb"))).execute().body()!!.code)
    }

    @Test
    fun aGridCellReusedForAnEntryAlreadyAddedAddsNothingWhenTapped() {
        val work = KnbInfo(knbId = "w", knbName = "Work", knbStatus = 1, publishStatus = 2)
        val travel = KnbInfo(knbId = "t", knbName = "Travel", knbStatus = 1, publishStatus = 2)
        val added = ArrayList<KnbInfo>()
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication())
        val binding = ItemKnbShortcutBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
        // The holder gets travel as its already-added list and a lambda that records each
        // knowledge base passed to it.
        val cell = KnbGridItemViewHolder(binding, arrayListOf(travel)) { knb, _ -> added.add(knb) }
        cell.bind(work, 0)
        // The same cell first shows work, then is rebound to travel, which is already added, so
        // the tap must add nothing.
        cell.bind(travel, 0)
        cell.itemView.performClick()
        assertEquals(emptyList<KnbInfo>(), added)
    }
}
