/*
 * Immutable, serializable query request; personalId and publicKnbId may be null, and retry
 * defaults to zero.
 */
package com.mitara.aiwriter.domain.entity

import java.io.Serializable

data class AIRAGParam(
    val knbId: String,
    val personalId: String?,
    val publicKnbId: String?,
    val userId: Long,
    val userQuery: String,
    val retry: Int = 0
) : Serializable
