/*
 * Pairs a local and an online KmpKnbInfo: Knbs requires both non-null, while EmptyKnbs reports
 * both as null.
 */
package com.draberen.notes.kmp.rag

import unnamed.KmpKnbInfo

sealed interface KnbSource {
    val onLineKnb: KmpKnbInfo?
    val localKnb: KmpKnbInfo?

    data class Knbs(override val localKnb: KmpKnbInfo, override val onLineKnb: KmpKnbInfo) : KnbSource

    object EmptyKnbs : KnbSource {
        override val onLineKnb: Nothing? = null
        override val localKnb: Nothing? = null
    }
}
