/*
 * Declares the note sync endpoints: a paged pull and a push. Both are keyed by uid in the path,
 * carry a Ticket header plus caller-supplied headers, and return raw String bodies.
 */
package com.draberen.common.sync.task

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Header
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Path
import com.bytedance.retrofit2.http.Query
import unnamed.ServiceMethodCall
import unnamed.HttpHeader

interface SyncServerApi {
    /**
     * pageSize is fixed at 100 in the path, and showDiff is appended as a further query parameter,
     * e.g. /v2/42/m/note/list/?pageSize=100&showDiff=1.
     */
    @GET("/v2/{uid}/m/note/list/?pageSize=100")
    fun pullData(
        @Path("uid") uid: String,
        @Query("showDiff") showDiff: String,
        @Header("Local-Version") version: String,
        @Header("Ticket") ticket: String,
        @HeaderList headers: List<HttpHeader>
    ): ServiceMethodCall<String>

    @POST("/v2/{uid}/m/note/")
    fun pushData(
        @Path("uid") uid: String,
        @Header("Ticket") ticket: String,
        @Body body: String,
        @HeaderList headers: List<HttpHeader>
    ): ServiceMethodCall<String>
}
