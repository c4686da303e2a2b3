package com.bd.librag

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

/**
 * Converts a [Uri] to [ImportFileData] using its metadata.
 * 
 * @param context Context used to query file metadata
 * @return [ImportFileData] containing file's name, type, and URI, or null if the name is missing or blank
 * or the type is unavailable
 */
fun Uri.toImportFileData(context: Context): ImportFileData? {
    return toImportFileDataImpl(this, context)
}

fun KnbSyncState.toSyncState(): KnbInfoHeader.SyncState {
    return toHeaderSyncState(this)
}

private fun toImportFileDataImpl(uri: Uri, context: Context): ImportFileData? {
    // A null DocumentFile makes the whole result null.
    val documentFile = DocumentFile.fromSingleUri(context, uri)
    return documentFile?.let {
        val fileName = it.name
        // A null or blank name rejects the file even when its type is known.
        if (fileName != null && fileName.isNotBlank()) {
            // This return exits toImportFileDataImpl itself, since let is inline, so a missing
            // type also yields null.
            val fileType = it.type ?: return null
            ImportFileData(
                fileName = fileName,
                fileType = fileType,
                fileUri = documentFile.uri
            )
        } else {
            null
        }
    }
}

/**
 * Clean, Uploaded and Synced all map to SYNCED, so the header cannot tell them apart.
 */
private fun toHeaderSyncState(state: KnbSyncState): KnbInfoHeader.SyncState = when (state) {
    KnbSyncState.Modified -> KnbInfoHeader.SyncState.CHANGED
    KnbSyncState.Synced -> KnbInfoHeader.SyncState.SYNCED
    KnbSyncState.Uploaded -> KnbInfoHeader.SyncState.SYNCED
    is KnbSyncState.Failed -> KnbInfoHeader.SyncState.FAILED
    KnbSyncState.Clean -> KnbInfoHeader.SyncState.SYNCED
    is KnbSyncState.Syncing -> KnbInfoHeader.SyncState.SYNCING
}
