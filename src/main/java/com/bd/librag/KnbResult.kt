/*
 * Sealed set of load states where only Success and NeedReload carry a KnbInfo; Idle, Loading and
 * Error override knb as null, so callers can read knb from any state.
 */
package com.bd.librag

sealed interface KnbResult {

    object Idle : KnbResult {
        override val knb: Nothing? = null
    }

    object Loading : KnbResult {
        override val knb: Nothing? = null
    }


    data class Success(override val knb: KnbInfo) : KnbResult

    data class Error(val throwable: Throwable, val isCreateKnbErr: Boolean = false) : KnbResult {
        override val knb: Nothing? = null
    }

    data class NeedReload(override val knb: KnbInfo) : KnbResult

    val knb: KnbInfo?
}
