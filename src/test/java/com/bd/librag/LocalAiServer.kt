package com.bd.librag

import com.bd.librag.server.AiServer

/** One stand-in AI server per test JVM; the "notes.ai.host" setting points the app at it. */
object LocalAiServer {
    val server: AiServer by lazy {
        AiServer.start(0).also { System.setProperty("notes.ai.host", "http://127.0.0.1:${it.port()}") }
    }
}
