/*
 * Models a knowledge-base lookup outcome: Success carries non-null KmpKnbInfo; Missing and
 * Unavailable expose null.
 */
package com.draberen.notes.kmp.rag

import unnamed.KmpKnbInfo

sealed interface KnbResult {
    val knb: KmpKnbInfo?

    data class Success(override val knb: KmpKnbInfo) : KnbResult

    object Missing : KnbResult {
        override val knb: Nothing? = null
    }

    object Unavailable : KnbResult {
        override val knb: Nothing? = null
    }
}
