package com.bd.librag

import com.bd.librag.di.RagServiceModule
import com.bd.librag.server.AiServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.CreateKnbRequest
import unnamed.GenDocTosTokenRequest
import unnamed.ReqIndexDoc

/** One stand-in AI server per test JVM; the "notes.ai.host" setting points the app at it. */
object LocalAiServer {
    /**
     * The server's address. Robolectric loads this object once in each sandbox (each test
     * configuration has its own class loader), while the setting is the JVM's and an app fixes its
     * quiz and writing base URL from it at first use. So only the first object starts a server and
     * points the setting at it; later ones keep it, and every sandbox's app reaches the same server.
     */
    val server: String by lazy {
        System.getProperty(STARTED) ?: run {
            // On the setting's default port when it is free.
            val s = runCatching { AiServer.start(18088) }.getOrElse { AiServer.start(0) }
            "http://127.0.0.1:${s.port()}".also {
                System.setProperty("notes.ai.host", it)
                System.setProperty(STARTED, it)
            }
        }
    }

    private const val STARTED = "notes.ai.test.server"

    /** A new knowledge base holding one text document, made through the app's RagServiceApi. */
    fun knbWithDoc(name: String, docName: String, text: String): Pair<KnbInfo, ApiResponse<unnamed.DocInfoData>> {
        server
        val api = RagServiceModule.provideRagService()
        val knb = api.createKnbSync(CreateKnbRequest(name)).execute().body()!!.data
        val bytes = text.toByteArray()
        val token = api.genDocTosTokenSync(GenDocTosTokenRequest(knb.knbId, docName, "text/plain", bytes.size.toLong(), "md5")).execute().body()!!.data
        // The uploader SDK puts the file where the token points.
        OkHttpClient().newCall(Request.Builder().url(token.uploadUri).put(bytes.toRequestBody("text/plain".toMediaType())).build()).execute().close()
        val indexed = api.indexDocSync(ReqIndexDoc(knb.knbId, docName, "text/plain", 0, token.uploadUri, "md5", false, null, null)).execute().body()!!
        return knb to indexed
    }
}
