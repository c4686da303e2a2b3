package com.draberen.notes.kmp.rag

import unnamed.KnbVo

sealed interface KnbResult {
    val knb: KnbVo?

    data class Success(override val knb: KnbVo) : KnbResult

    /**
     * Missing and Unavailable both carry a null knb, so callers tell them apart by type.
     */
    object Missing : KnbResult {
        override val knb: Nothing? = null
    }

    object Unavailable : KnbResult {
        override val knb: Nothing? = null
    }
}
