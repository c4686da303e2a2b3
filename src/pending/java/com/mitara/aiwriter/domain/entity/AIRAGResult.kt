/*
 * Serializable answer text together with its list of RagModels.RagReference entries.
 */
package com.mitara.aiwriter.domain.entity

import com.mitara.aiwriter.service.RagModels
import java.io.Serializable

data class AIRAGResult(
    val answer: String,
    val refs: List<RagModels.RagReference>
) : Serializable
