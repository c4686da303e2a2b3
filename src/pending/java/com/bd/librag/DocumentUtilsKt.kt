package com.bd.librag

import android.content.Context
import android.net.Uri
import unnamed.DocumentInfo
import unnamed.UriDocument

/**
 * Extension function to resolve the document behind this Uri
 */
fun Uri.resolveDocument(context: Context): DocumentInfo? = queryDocumentFile(this, context)

/**
 * Extension function to convert SyncStatus to KnbHeader.SyncState
 */
fun SyncStatus.toSyncStatus(): KnbHeader.SyncState = mapSyncState(this)

/**
 * Helper function to query document file from Uri;
 * null when the document has no name or no type
 */
private fun queryDocumentFile(uri: Uri, context: Context): DocumentInfo? {
    // Every failure returns null rather than throwing: no document for the Uri, a blank name
    // (whitespace only counts as missing), or no MIME type.
    val documentFile = UriDocument.fromUri(context, uri)
    return if (documentFile == null) {
        null
    } else {
        val name = documentFile.getName()
        if (name == null || name.isBlank()) {
            null
        } else {
            documentFile.getType()?.let { mimeType ->
                DocumentInfo(
                    name = name,
                    mimeType = mimeType,
                    uri = documentFile.getUri(),
                    null
                )
            }
        }
    }
}

/**
 * Helper function to map SyncStatus to KnbHeader.SyncState
 */
private fun mapSyncState(state: SyncStatus): KnbHeader.SyncState {
    // With no else branch, a new SyncStatus case must be mapped here before this compiles.
    // Unknown, Pending and Completed all show as SYNCED.
    return when (state) {
        SyncStatus.Unknown -> KnbHeader.SyncState.SYNCED
        is SyncStatus.Syncing -> KnbHeader.SyncState.SYNCING
        SyncStatus.Unchanged -> KnbHeader.SyncState.CHANGED
        SyncStatus.Pending -> KnbHeader.SyncState.SYNCED
        is SyncStatus.Failed -> KnbHeader.SyncState.FAILED
        SyncStatus.Completed -> KnbHeader.SyncState.SYNCED
    }
}
