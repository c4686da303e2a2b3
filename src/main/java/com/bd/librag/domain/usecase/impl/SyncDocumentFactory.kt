/*
 * Builds the placeholder sync document from knbId, with the notesync mime type, a sync URI and
 * null as its last field.
 */
package com.bd.librag.domain.usecase.impl

import unnamed.KnbDocument

fun createSyncDocument(knbId: String): KnbDocument {
    return buildSyncDocument(knbId)
}

private fun buildSyncDocument(knbId: String): KnbDocument {
    val displayName = "ssync_$knbId$"
    val mimeType = "application/vnd.smartisan.notesync"
    val documentUri = KnbSnoteProvider.syncUri(knbId)

    return KnbDocument(
        displayName,
        mimeType,
        documentUri,
        null
    )
}
