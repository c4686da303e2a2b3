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
     * Property initializers run in declaration order, so delegate is created before the native
     * library loads.
     */
    init {
        System.loadLibrary("appendpng")
    }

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

    external fun beginAppendFile(outputFilename: String, width: Int, height: Int): Long

    external fun appendFile(fd: Long, bitmap: Bitmap): Int

    external fun endAppendFile(fd: Long)
}
