/*
 * Helpers for the import path: mime-type checks that decide which documents are notes, note text
 * extraction, whole-file encryption into a new temp file, and the storage upload. uploadToTos sets
 * up an uploader with temporary credentials and then suspends until its listener reports finish or
 * failure. An AtomicBoolean makes sure the uploader is released once, whether the upload
 * completes, fails or is cancelled.
 */
package com.bd.librag.domain.usecase.impl

import android.util.Log
import com.ss.bduploader.BDObjectInfo
import com.ss.bduploader.BDObjectUploader
import com.ss.bduploader.BDObjectUploaderListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AesGcmEncryptor
import unnamed.ApiException
import unnamed.EnvFlags
import unnamed.KnbDocument
import unnamed.DocTosTokenData

/**
 * Only the notesync type gives false. Every other mime type, including non-note ones, gives true.
 */
fun KnbDocument.isNotNoteSync(): Boolean {
    return mimeType != "application/vnd.smartisan.notesync"
}

/**
 * The sync type is one of these three, so a sync document is encrypted but its text is not
 * extracted.
 */
fun KnbDocument.isSmartisanNote(): Boolean {
    return when (mimeType) {
        "application/vnd.smartisan.notesync",
        "application/vnd.smartisan.notefolder",
        "application/vnd.smartisan.note" -> true
        else -> false
    }
}

suspend fun readFileText(file: File): String = withContext(Dispatchers.IO) {
    // Reads the whole file into memory. A null decode result becomes an empty string.
    FileInputStream(file).use { fis ->
        KnbSnoteProvider.decodeNoteText(fis.readBytes()).orEmpty()
    }
}

suspend fun uploadFileWithToken(tosInfo: DocTosTokenData, file: File): String {
    return uploadToTos(tosInfo, file)
}

suspend fun encryptFile(file: File, password: String): File {
    return encryptFileWithPassword(file, password)
}

// ==================== Private Helper Functions ====================

private suspend fun encryptFileWithPassword(file: File, password: String): File = withContext(Dispatchers.IO) {
    // Each call makes a new temp file, which the caller owns. The whole input is held in memory
    // while it is encrypted.
    val encryptedFile = File.createTempFile("${file.name}_encrypted", ".tmp")
    FileInputStream(file).use { fis ->
        FileOutputStream(encryptedFile).use { fos ->
            val originalBytes = fis.readBytes()
            val encryptedBytes = AesGcmEncryptor.encrypt(originalBytes, password)
            fos.write(encryptedBytes)
        }
    }
    encryptedFile
}

private suspend fun uploadToTos(tosInfo: DocTosTokenData, docFile: File): String {
    val bdObjectUploader = BDObjectUploader()

    // 设置域名
    val isBoeEnv = EnvFlags.isBoe
    // When isBoe is set, HTTPS is turned off and the fixed domain below is used instead of
    // EnvFlags.host.
    if (isBoeEnv) {
        bdObjectUploader.setEnableHttps(0)
        bdObjectUploader.setOpenBoe(true)
    }
    val domain = if (isBoeEnv) {
        "staging-upload.example"
    } else {
        // The document store of the knowledge-base server, the "notes.ai.host" setting.
        EnvFlags.host
    }
    bdObjectUploader.setUploadDomain(domain)
    bdObjectUploader.setFilePath(1, arrayOf(docFile.absolutePath))

    // 设置上传配置
    bdObjectUploader.setTopAccessKey(tosInfo.accessKey)
    // All three credentials come from the DocTosTokenData issued for this upload.
    bdObjectUploader.setTopSecretKey(tosInfo.secretKey)
    bdObjectUploader.setTopSessionToken(tosInfo.sessionToken)
    bdObjectUploader.setSpaceName("snote-knowledge-provider")
    bdObjectUploader.setEnableCommitUpload(true)
    bdObjectUploader.setFileRetryCount(3)

    // Released once, on cancellation or when the upload ends, whichever comes first.
    val released = AtomicBoolean(false)
    // compareAndSet lets both the cancellation handler and the finally block call this, while the
    // detach, stop and close steps run only once.
    fun release() {
        if (released.compareAndSet(false, true)) {
            bdObjectUploader.setListener(null)
            bdObjectUploader.stop()
            bdObjectUploader.close()
        }
    }
    return try {
        // The isActive checks below ignore a notify that arrives after cancellation or after an
        // earlier terminal notify.
        suspendCancellableCoroutine { continuation ->
        bdObjectUploader.setListener(object : BDObjectUploaderListener {
            override fun objectUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                Log.i("FileUploadUtil", "imageUploadCheckNetState: ")
                return 0
            }

            override fun onLog(level: Int, component: Int, msg: String?) {
                Log.i("FileUploadUtil", "onLog: $level, $component, $msg")
            }

            override fun onNotify(what: Int, parameter: Long, info: BDObjectInfo?) {
                Log.i("FileUploadUtil", "onNotify: $what, $parameter, $info")

                // The key is read on every notify but used only on finish, where it becomes the
                // result.
                val bdImageInfo = info?.mImageTosKey
                Log.i("FileUploadUtil", "onNotify: $what, $parameter, TosKey=${bdImageInfo}")

                when (what) {
                    // upload finished
                    6 -> {
                        if (continuation.isActive) {
                            continuation.resume(bdImageInfo!!)
                        }
                    }
                    // upload failed
                    7 -> {
                        if (continuation.isActive) {
                            continuation.resumeWithException(ApiException(900002))
                        }
                    }
                }
            }
        })

        // 设置取消处理
        continuation.invokeOnCancellation {
            // Stops the upload as soon as the caller is cancelled.
            release()
        }

        // 启动上传
        bdObjectUploader.start()
        }
    } finally {
        // On success or failure this is the only release call.
        release()
    }
}
