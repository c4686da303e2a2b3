/*
 * Declares the Retrofit endpoints that POST a JSON body and hand back the raw, unbuffered response
 * stream, along with the base URLs they resolve against. Each relative path such as "compose" or
 * "query" is appended to whichever base URL the Retrofit instance was built with, so the caller
 * must pair each URL with the endpoints that belong under it.
 */
package com.mitara.aiwriter.service

import okhttp3.ResponseBody as Compressible
import retrofit2.Call as ServiceMethodCall
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming
import unnamed.AIRAGParam
import unnamed.AnswerQuizParam
import unnamed.EnvFlags
import unnamed.GetAIQuizParam as QuizParam

interface AIComposeSSEAPITTNet {

    companion object ApiUrls {
        /**
         * The host is chosen once, when the companion is first initialized: the staging host when
         * EnvFlags.isBoe is set, otherwise EnvFlags.host.
         */
        private val baseUrl: String = if (EnvFlags.isBoe) {
            "https://staging-api.example"
        } else {
            EnvFlags.host
        }

        val aiWriterBaseUrl: String = "$baseUrl/snote/aiwriter/api/v1/"

        val ragQueryUrl: String = "$baseUrl/snote/rag/api/query/v1/"

        val ragQuizUrl: String = "$baseUrl/snote/rag/api/quiz/v1/"
    }

    @Streaming
    @POST("compose")
    fun compose(@Body params: AIComposeService.AIComposeReqDTO): ServiceMethodCall<Compressible>

    @Streaming
    @POST("query")
    fun rag(@Body params: AIRAGParam): ServiceMethodCall<Compressible>

    @Streaming
    @POST("quiz")
    fun getQuiz(@Body params: QuizParam): ServiceMethodCall<Compressible>

    @Streaming
    @POST("answer")
    fun answerQuiz(@Body params: AnswerQuizParam): ServiceMethodCall<Compressible>
}
