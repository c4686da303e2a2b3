/*
 * Imports one knowledge-base document by copying its content URI into a temp file, encrypting
 * note-type documents with a fresh random password, and uploading the result with a server-issued
 * token. The returned TosFileInfo pairs the storage key with the uploaded size and MD5, any
 * extracted note text, the encrypted flag and the password needed to read the file back.
 */
package com.bd.librag.domain.usecase.impl

import android.content.Context
import com.bd.librag.RagServiceApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AesGcmEncryptor
import unnamed.GenDocTosTokenRequest
import unnamed.KnbDocument
import unnamed.TosFileInfo
import unnamed.awaitResult
import unnamed.computeFileMd5
import unnamed.copyUriToFile

class DocumentUploadUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: RagServiceApi
) {
    /**
     * Runs on the IO dispatcher. The size and MD5 come from the file that is actually uploaded, so
     * for notes they describe the ciphertext, not the source.
     */
    suspend fun importDocument(knbId: String, document: KnbDocument): TosFileInfo = withContext(Dispatchers.IO) {
        var docFile = File.createTempFile("${System.currentTimeMillis()}_${Random.nextLong()}", ".tmp")
        try {
            // Note documents are read through a URI built from the document URI and knbId.
            var contentUri = if (document.isSmartisanNote()) {
                KnbSnoteProvider.withKnbId(document.uri, knbId)
            } else {
                document.uri
            }

            val fileSize = contentUri.copyUriToFile(context.contentResolver, docFile)
            // A copy of zero bytes counts as failure, so an empty source document also fails the
            // import.
            if (fileSize <= 0) {
                throw RuntimeException("copy file failed, File size mismatch, copy length: $fileSize, Doc: $document")
            }

            var content: String? = null
            var password: String? = null
            var encrypted = false

            if (document.isSmartisanNote()) {
                // Text is taken from the plain copy before encryption, and only for note types
                // other than notesync, so content stays null for sync documents and non-notes.
                if (document.isNotNoteSync()) {
                    content = readFileText(docFile)
                }
                val randomPassword = AesGcmEncryptor.randomString()
                password = randomPassword
                val encryptedFile = encryptFile(docFile, randomPassword)
                // The plain copy is dropped once the encrypted one exists
                docFile.delete()
                // From here on docFile points to the encrypted file, so the finally block deletes
                // that file.
                docFile = encryptedFile
                encrypted = true
            }

            val size = docFile.length()
            val checksumMd5 = computeFileMd5(docFile)

            val tosKey = uploadWithToken(knbId, docFile, document.displayName, document.mimeType, checksumMd5)
            return@withContext TosFileInfo(tosKey, size, checksumMd5, content, encrypted, password)
        } finally {
            docFile.delete()
        }
    }

    private suspend fun uploadWithToken(
        knbId: String,
        uploadFile: File,
        fileName: String,
        mediaType: String,
        checksumMd5: String
    ): String {
        // The token request describes the exact file being uploaded, by length and MD5. getOrThrow
        // rethrows a failed result out of importDocument.
        val tosResponse = apiService.genDocTosTokenSync(
            GenDocTosTokenRequest(
                knbId,
                fileName,
                mediaType,
                uploadFile.length(),
                checksumMd5
            )
        )
        val tosInfo = tosResponse.awaitResult().getOrThrow()
        return uploadFileWithToken(tosInfo, uploadFile)
    }
}
