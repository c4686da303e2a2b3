package com.bd.libappendpng

import android.graphics.Bitmap
import unnamed.AppendDelegate
import unnamed.DelegateFactory
import kotlinx.coroutines.sync.Mutex

object PngMerger {

    private const val TAG = "PngMerger"

    val delegate: AppendDelegate = DelegateFactory.create()

    /** Held by NotePicGenerator so that one merge runs at a time. */
    val mutex = Mutex()

    /**
     * The returned Long is the handle that appendBitmap and endAppend take.
     */
    fun startAppend(outputFilename: String, width: Int, height: Int): Long {
        return beginAppendFile(outputFilename, width, height)
    }

    fun appendBitmap(fd: Long, bitmap: Bitmap): Int {
        return appendFile(fd, bitmap)
    }

    fun endAppend(fd: Long) {
        endAppendFile(fd)
    }

    // The native libappendpng is not in the source: its stand-in AppendPngNative (stubs/) appends.
    fun beginAppendFile(outputFilename: String, width: Int, height: Int): Long =
        AppendPngNative.beginAppendFile(outputFilename, width, height)

    fun appendFile(fd: Long, bitmap: Bitmap): Int = AppendPngNative.appendFile(fd, bitmap)

    fun endAppendFile(fd: Long) = AppendPngNative.endAppendFile(fd)
}
