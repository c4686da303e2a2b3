/*
 * Pairs a KnbInfo tag with a VipInfo; despite the suspend modifier, it never actually suspends.
 */
package com.bd.librag

import com.bd.ai.VipInfo

internal suspend fun combineInfoContinuation(tag: KnbInfo, info: VipInfo) = Pair(tag, info)
