/*
 * Builds AIComposeService instances on top of the Retrofit interface and adapts Retrofit's Call
 * and Response into HttpCall and HttpResponse. Each factory creates the Retrofit proxy, and
 * toAdaptedService forwards every method to it, passing the result through wrapCall. The request
 * is deferred until execute, which blocks and then hands the Response to wrapResponse.
 */
package com.mitara.aiwriter.service

import java.io.IOException
import java.io.InputStream
import unnamed.AIRAGParam
import unnamed.AnswerQuizParam
import okhttp3.ResponseBody as Compressible
import retrofit2.Call as ServiceMethodCall
import retrofit2.Converter
import retrofit2.Response as CallResponse
import unnamed.GetAIQuizParam as QuizParam
import unnamed.RetrofitUtils

fun AIComposeService.Companion.createAIComposeService(
    url: String = AIComposeSSEAPITTNet.aiWriterBaseUrl
): AIComposeService {
    val api = RetrofitUtils.createSsService(url, AIComposeSSEAPITTNet::class.java)
    return api.toAdaptedService()
}

/**
 * Lets the caller choose the Converter.Factory used to serialize request bodies.
 */
fun AIComposeService.Companion.createAIComposeServiceWith(
    url: String,
    factory: Converter.Factory
): AIComposeService {
    val api = RetrofitUtils.createService(
        RetrofitUtils.createRetrofitWithConverter(url, null, factory),
        AIComposeSSEAPITTNet::class.java
    )
    return api.toAdaptedService()
}

/**
 * Hides ServiceMethodCall and CallResponse behind HttpCall and HttpResponse, so callers stay independent of the
 * Retrofit types.
 */
private fun AIComposeSSEAPITTNet.toAdaptedService(): AIComposeService {
    val src = this

    return object : AIComposeService {
        override fun compose(param: AIComposeService.AIComposeReqDTO): HttpCall = src.compose(param).wrapCall()

        override fun rag(param: AIRAGParam): HttpCall = src.rag(param).wrapCall()

        override fun getQuiz(param: QuizParam): HttpCall = src.getQuiz(param).wrapCall()

        override fun answerQuiz(param: AnswerQuizParam): HttpCall = src.answerQuiz(param).wrapCall()
    }
}

private fun ServiceMethodCall<Compressible>.wrapCall(): HttpCall {
    val call = this

    return object : HttpCall {
        override fun execute(): HttpResponse {
            // Blocks the calling thread until the response headers arrive. Retrofit allows one
            // execute per call and throws on a second one, and any IOException propagates to the
            // caller.
            val response = call.execute()
            return response.wrapResponse()
        }

        override fun isCanceled() = call.isCanceled

        override fun cancel() {
            call.cancel()
        }
    }
}

private fun CallResponse<Compressible>.wrapResponse(): HttpResponse {
    val response = this

    return object : HttpResponse {
        override fun isSuccess(): Boolean = response.isSuccessful

        override fun code(): Int? = response.code()

        /**
         * A message is reported only for non-2xx responses, so a 404 yields its reason phrase
         * while a 200 yields null.
         */
        override fun message(): String? = if (isSuccess()) {
            null
        } else {
            response.message()
        }

        /**
         * Parameters are dropped, so "text/event-stream; charset=utf-8" becomes
         * "text/event-stream".
         */
        override fun contentType(): String? = response.body()?.contentType()?.let { "${it.type}/${it.subtype}" }

        override fun body(): InputStream? = try {
            response.body()?.byteStream()
        } catch (error: IOException) {
            null
        }
    }
}
