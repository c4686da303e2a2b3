/*
 * Bundles a quiz param and its optional target into one Pair.
 */
package com.draberen.notes.kmp.rag

internal class RagQuizPairLambda {
    suspend operator fun invoke(param: RagQuizParam, target: RagQuizTarget?): Pair<RagQuizParam, RagQuizTarget?> = Pair(param, target)
}
