package com.bd.librag

sealed interface LoadState2 {
    /**
     * Null for IdleState, EmptyState and Error; NeedReload and Success always carry a record.
     */
    val knb: KnbInfo?
    object IdleState : LoadState2 {
        override val knb: Nothing? = null
    }
    data class NeedReload(override val knb: KnbInfo) : LoadState2
    object EmptyState : LoadState2{
        override val knb: Nothing? = null
    }
    data class Success(override val knb: KnbInfo) : LoadState2
    data class Error(
        val throwable: Throwable,
        val isCreateKnbErr: Boolean = false
    ) : LoadState2 {
        override val knb: Nothing? = null
    }

}
