/*
 * Walks one knowledge base through its server life cycle using only RagService calls: create it
 * with a tag, edit it, publish it, find it in the plaza by query and tag, subscribe to its public
 * copy, take it offline and delete it. The plaza helper returns the ids on the first page of 20
 * for a query and a tag. Offline and delete use the owner's id, while the plaza and the
 * subscription use the public id.
 */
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
        // Before publishing, it is absent even from the unfiltered plaza.
        assertTrue(plaza("", "").none { it == id })
        assertTrue(api.getKBTags().execute().body()!!.data.tags.isNotEmpty())
        api.publishKnb(KnbActionRequest(id, KnbActionRequest.defaultType())).execute()
        // Published: the owner's own copy may be taken offline; the plaza lists its public copy, which others subscribe to.
        val own = api.getKnbSync(id).execute().body()!!.data
        assertTrue(own.isSelfShared() && own.isPublished())
        // Publishing yields a separate public id, which the plaza lists and others subscribe to.
        val public = own.publishId!!
        assertTrue(public in plaza("garden", "nature"))
        // A tag the knowledge base lacks hides it, even with a matching query.
        assertTrue(public !in plaza("garden", "cooking"))

        // Subscribes to the public copy, whose name follows the earlier edit.
        api.favoriteKnb(KnbActionRequest(public, 1)).execute()
        val knb = api.getKnbSync(public).execute().body()!!.data
        assertTrue(knb.isFavorite() && knb.isPublished() && !knb.isOwnedBySelf())
        assertEquals("Garden birds", knb.knbName)
        assertTrue(api.getKnowledgeListSync(1, 50).execute().body()!!.data.knbList!!.any { it.knbId == public })

        // Taken offline by the owner's id, the public copy leaves the plaza.
        api.offline(KnbActionRequest(id, 0)).execute()
        assertTrue(api.getKnbSync(id).execute().body()!!.data.isNormal())
        assertTrue(public !in plaza("", ""))

        // Deleted by the owner's id, it leaves the knowledge list.
        assertEquals(0, api.deleteKnbSync(id).execute().body()!!.code)
        assertTrue(api.getKnowledgeListSync(1, 50).execute().body()!!.data.knbList!!.none { it.knbId == id })
    }
}
