/*
 * Defines the transport-neutral service contract and the Gson-mapped payloads it sends and
 * receives. A caller builds a request DTO, calls one of the four methods to get an HttpCall, and
 * executes that call itself. The SerializedName values fix the JSON keys on the wire, so renaming
 * a Kotlin property leaves the protocol unchanged.
 */
package com.mitara.aiwriter.service

import com.google.gson.annotations.SerializedName
import unnamed.AIRAGParam
import unnamed.AnswerQuizParam
import unnamed.GetAIQuizParam as QuizParam

interface AIComposeService {
    /**
     * The empty companion gives extension factories such as createAIComposeService a receiver, so
     * they can be called as AIComposeService.createAIComposeService().
     */
    companion object {}

    data class AIComposeReqDTO(
        @SerializedName("action_id")
        val actionId: String,
        @SerializedName("user_prompt")
        val userPrompt: String,
        @SerializedName("content_b64")
        val contentB64: String,
        @SerializedName("content_style_json_b64")
        val contentStyleB64: String,
        @SerializedName("input_mode")
        val inputMode: Int,
        @SerializedName("output_mode")
        val outputMode: Int,
        @SerializedName("retry")
        val retry: Int,
    ) {
        companion object {}
    }

    data class ContentDataDTO(
        @SerializedName("mode")
        var mode: Int,
        @SerializedName("content_b64")
        var contentB64: String,
        @SerializedName("content_style_json_b64")
        var contentStyleB64: String,
        @SerializedName("is_incremental")
        var isIncremental: Boolean,
    )

    /**
     * The returned call has not run yet; nothing is sent until execute is called on it.
     */
    fun compose(param: AIComposeReqDTO): HttpCall

    fun rag(param: AIRAGParam): HttpCall

    fun getQuiz(param: QuizParam): HttpCall

    fun answerQuiz(param: AnswerQuizParam): HttpCall

    data class RAGChatMsg(
        @SerializedName("role")
        var role: String,
        @SerializedName("content")
        var content: String
    )

    data class RAGAnswerRef(
        @SerializedName("score")
        var score: Float,
        @SerializedName("title")
        var title: String,
        @SerializedName("text")
        var text: String
    )

    data class RAGAnswer(
        @SerializedName("answer")
        var answer: String
    )

    data class RAGAnswerRefs(
        @SerializedName("refs")
        var refs: List<RAGAnswerRef>
    )
}
