/*
 * Either nothing, or a local and an online KnbInfo held together.
 */
package com.bd.librag

sealed interface KnbPair {
    object Empty : KnbPair
    data class Knbs(val localKnb: KnbInfo, val onLineKnb: KnbInfo) : KnbPair
}
