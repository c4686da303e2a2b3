package com.draberen.notes.kmp.rag

import unnamed.KnbVo

sealed interface KnbSource {
    val onLineKnb: KnbVo?
    val localKnb: KnbVo?

    data class Knbs(override val localKnb: KnbVo, override val onLineKnb: KnbVo) : KnbSource

    /**
     * Both sides are null here, while Knbs requires both to be non-null.
     */
    object EmptyKnbs : KnbSource {
        override val onLineKnb: Nothing? = null
        override val localKnb: Nothing? = null
    }
}
