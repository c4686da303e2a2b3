/*
 * Models the stages of loading a KnbInfo; only NeedReload and Success carry one, so reading knb in
 * any other state gives null without a type check.
 */
package com.bd.librag

sealed interface KnbLoadState {
    val knb: KnbInfo?
    object IdleState : KnbLoadState {
        override val knb: Nothing? = null
    }
    data class NeedReload(override val knb: KnbInfo) : KnbLoadState
    object EmptyState : KnbLoadState{
        override val knb: Nothing? = null
    }
    data class Success(override val knb: KnbInfo) : KnbLoadState
    data class Error(
        val throwable: Throwable,
        val isCreateKnbErr: Boolean = false
    ) : KnbLoadState {
        override val knb: Nothing? = null
    }

}
