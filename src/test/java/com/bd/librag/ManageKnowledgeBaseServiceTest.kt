package com.bd.librag

import android.app.Application
import com.bd.librag.di.RagServiceModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CreateKnbRequest
import unnamed.EditKnbRequest
import unnamed.KnbActionRequest

/** A knowledge base edited, published to the plaza, subscribed, taken offline and deleted on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageKnowledgeBaseServiceTest {
    @Test
    fun publishedKnowledgeBaseShowsInThePlazaUntilTakenOffline() {
        LocalAiServer.server
        val api = RagServiceModule.provideRagService()
        val id = api.createKnbSync(CreateKnbRequest("Birds", null, listOf("nature"))).execute().body()!!.data.knbId
        fun plaza(query: String, tag: String) = api.getPlazaListSync(1, 20, query, tag).execute().body()!!.data.plzList.map { it.knbId }

        assertEquals(0, api.editKnb(EditKnbRequest(id, "Garden birds", "what visits the feeder", listOf("nature"))).execute().body()!!.code)
        assertTrue(id !in plaza("", ""))
        api.publishKnb(KnbActionRequest(id, KnbActionRequest.defaultType())).execute()
        assertTrue(id in plaza("garden", "nature"))
        assertTrue(id !in plaza("garden", "cooking"))

        api.favoriteKnb(KnbActionRequest(id, 1)).execute()
        val knb = api.getKnbSync(id).execute().body()!!.data
        assertTrue(knb.isFavorite() && knb.isPublished() && knb.isNormal())
        assertEquals("Garden birds", knb.knbName)

        api.offline(KnbActionRequest(id, 0)).execute()
        assertTrue(api.getKnbSync(id).execute().body()!!.data.isSuspended())
        assertTrue(id !in plaza("", ""))

        assertEquals(0, api.deleteKnbSync(id).execute().body()!!.code)
        assertTrue(api.getKnowledgeListSync(1, 50).execute().body()!!.data.knbList!!.none { it.knbId == id })
    }
}
