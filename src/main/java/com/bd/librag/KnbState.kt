/*
 * Either a pair of local and online KnbInfo values, or Idle.
 */
package com.bd.librag

sealed interface KnbState {
    data class Knbs(
        val localKnb: KnbInfo,
        val onLineKnb: KnbInfo
    ) : KnbState

    object Idle : KnbState
}
