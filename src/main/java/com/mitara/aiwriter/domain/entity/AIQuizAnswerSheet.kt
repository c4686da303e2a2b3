/*
 * Holds a quiz answer sheet: an integer type and a list of choices that may be null.
 */
package com.mitara.aiwriter.domain.entity

data class AIQuizAnswerSheet(
    val type: Int,
    val choices: List<String>?
)
