/*
 * Renders a note layout into one tall PNG by drawing it in slices and passing each slice to a
 * native PNG merger, then copies the result to a cache file, a share file, a caller-given URI or
 * the gallery. go() runs on the IO dispatcher while holding PngMerger's shared mutex. It measures
 * the layout with NotePicHeightCalculator, publishes the node list and opens a merger context
 * sized to the full width and height. It then walks the container's children through saveView and
 * saveChild and posts either the temp file or a failure to a private result LiveData. save()
 * suspends on the first value of that LiveData, so it works whether it is called before or after
 * go() finishes.
 */
package com.mitara.notes.widget

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bd.libappendpng.PngMerger
import com.mitara.notes.base.R
import com.mitara.notes.data.TempFileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.time.measureTime
import kotlin.time.measureTimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import unnamed.NotesLog
import unnamed.IoUtils
import unnamed.DeviceModelInfo

class NotePicGenerator(
    private val context: Context,
    private val formatMode: Int,
    private val contentText: String?,
    private val rtfStyle: String?
) : ViewModel() {
    companion object {
        private const val NOTE_PIC_PREFIX = "notes_"
    }

    /**
     * Written only by go(), with the PNG file or the failure. save() reads it through
     * asFlow().first(), which waits until a value exists.
     */
    private val _resultLiveData = MutableLiveData<Result<File>>()

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loadingLiveData

    private val _nodeList = MutableLiveData<List<INode>>()
    val nodeList: LiveData<List<INode>>
        get()  = _nodeList
    /**
     * formatMode 2 and formatMode 1 become the two boolean flags; any other mode passes false for
     * both.
     */
    private var mImageGenerator: ImageGenerator =
        ImageGenerator(null, contentText, formatMode == 2, formatMode == 1, rtfStyle)

    // Native merger handle, valid between createContext and release
    private var pngContext: Long? = null
    /**
     * Gates the diagnostic logs. In save() it also sends shared images to the public Pictures
     * directory instead of the temp provider.
     */
    private var debuggable = false

    /**
     * If no merger context is open, the slice is dropped without an error.
     */
    private fun appendBitmap(bitmap: Bitmap) {
        val ctx = pngContext ?: return
        PngMerger.appendBitmap(ctx, bitmap)
    }

    /**
     * Doubles the factor until halving again would no longer leave height above maxHeight. For
     * height 9000 and maxHeight 2000 the factor goes 1 → 2 → 4 and stops because 9000/8 = 1125, so
     * the result is 4 and the decoded height is still 2250. maxHeight must be positive.
     */
    private fun calculateSampleSize(height: Int, maxHeight: Int): Int {
        var factor = 1
        while (height / (factor * 2) > maxHeight) {
            factor = factor shl 1
        }
        return factor
    }

    /**
     * Encodes at quality 100, then lowers quality by 5 per pass while the file is larger than 2
     * MiB (2097152 bytes). Errors are printed and swallowed, and the method returns true in every
     * case.
     */
    private fun convertPngToJpeg(inputPngPath: File, outputJpegPath: File): Boolean {
        outputJpegPath.deleteOnExit()
        val bitmap = BitmapFactory.decodeFile(inputPngPath.absolutePath)
        try {
            var quality = 100
            var index = 0
            // Lower the quality step by step until the file fits into 2 MB
            do {
                outputJpegPath.deleteOnExit()
                FileOutputStream(outputJpegPath).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                }
                if (outputJpegPath.length() > (2 * 1024 * 1024)) {
                    quality -= 5
                }
                if (debuggable) {
                    Log.i("NotePicGenerator", "convertPngToJpeg[${index}], quality:${quality} size is: ${outputJpegPath.length()} path-> $outputJpegPath")
                    index += 1
                }
            } while (outputJpegPath.length() > (2 * 1024 * 1024))
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            bitmap?.recycle()
        }
        return true
    }

    @Throws(FileNotFoundException::class)
    private fun copyToUri(file: File, destinationUri: Uri) {
        // A null stream from the resolver becomes an IllegalStateException, which save() turns
        // into a failure result.
        context.contentResolver.openOutputStream(destinationUri)?.use { output ->
            FileInputStream(file).use { input ->
                input.copyTo(output)
            }
        } ?: throw IllegalStateException("Cannot open image destination")
    }

    /**
     * Shifting the canvas up by top places layout rows top..top+bitmapHeight at the bitmap's
     * origin. For example, top 1080 with height 1080 captures layout rows 1080–2159.
     */
    private fun createBitmap(layout: View, width: Int, bitmapHeight: Int, top: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888)
        bitmap.density = context.resources.displayMetrics.densityDpi
        val canvas = Canvas(bitmap)
        canvas.translate(0f, (-top).toFloat())
        layout.draw(canvas)
        freeCaches(canvas)
        return bitmap
    }

    /**
     * Invokes Canvas's freeCaches through reflection. Any lookup or invocation error is only
     * printed, so drawing still succeeds.
     */
    private fun freeCaches(canvas: Canvas) {
        try {
            val declaredMethod = Canvas::class.java.getDeclaredMethod("freeCaches")
            declaredMethod.isAccessible = true
            declaredMethod.invoke(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses a two-pass decode. The first pass reads only the bounds, and the second decodes with a
     * power-of-two sample size chosen against the screen height.
     */
    private fun genHolder(file: File): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        val absolutePath = file.absolutePath
        BitmapFactory.decodeFile(absolutePath, options)
        options.inJustDecodeBounds = false
        options.inSampleSize = calculateSampleSize(
            options.outHeight,
            context.resources.displayMetrics.heightPixels
        )
        return BitmapFactory.decodeFile(absolutePath, options)
    }

    private fun getFileExtension(fileName: String): String = fileName.substringAfterLast('.', "")

    /**
     * Adds the top of the view and of each parent up to the anchor. A child at top 40 inside a
     * container at top 200 gives 240. The anchor must be an ancestor, or the cast fails once a
     * non-View parent is reached.
     */
    private fun getViewTop(view: View, anchor: View): Int {
        return if (view == anchor) {
            0
        } else {
            val top = view.top
            val parent = view.parent
            top + getViewTop(parent as View, anchor)
        }
    }

    // Renders the given range of the layout in square-ish slices and appends them to the merged PNG
    private suspend fun saveChild(layout: View, width: Int, height: Int, top: Int): Boolean {
        // Each slice is at most as tall as the layout is wide. For width 1080 and height 2500,
        // slices of 1080, 1080 and 340 are appended. A height of zero or less appends nothing and
        // returns true.
        var heightLeft = height

        var bitmapTop = top
        while (heightLeft > 0) {
            if (!coroutineContext.isActive) {
                Log.i("NotePicGenerator", "cancel generate")
                return false
            }

            val sliceHeight = if (heightLeft >= width) width else heightLeft
            val timedValue = measureTimedValue {
                createBitmap(layout, width, sliceHeight, bitmapTop)
            }
            measureTime {
                appendBitmap(timedValue.value)
            }

            // Recycling each slice right after appending keeps only one slice bitmap alive at a
            // time.
            timedValue.value.recycle()
            heightLeft -= sliceHeight
            bitmapTop += sliceHeight
        }
        return true
    }

    private fun saveToGallery(fileName: String, file: File) {
        val contentResolver = context.contentResolver
        // On Q and above, rows go to the primary external volume's image collection. Older
        // versions use the legacy external content URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val contentValue = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        }

        // The saved file is decoded again and written as JPEG at quality 100, whatever its own
        // format. Any failure is only logged.
        val uri = contentResolver.insert(collection, contentValue)
        try {
            contentResolver.openOutputStream(uri!!)!!.use { outputStream ->
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
        } catch (e: Exception) {
            NotesLog.logMessage("NotePicGenerator-GenerateImageFileTask, Fail to generate image file")
        }
    }

    /**
     * Renders the area above the first child, then each child at its offset within the layout,
     * then whatever lies between the last child's bottom and the layout's bottom. The merged PNG
     * therefore receives rows top to bottom, in the same order the merger context was sized for.
     */
    private suspend fun saveView(heightManager: NotePicHeightCalculator): Boolean {
        val layout = heightManager.layout
        val width = layout.width
        var lastBottom = 0
        val childCount = heightManager.container.childCount
        var i = 0
        while (i < childCount) {
            if (!coroutineContext.isActive) {
                Log.i("NotePicGenerator", "cancel generate")
                return false
            }
            val childAt = heightManager.container.getChildAt(i)
            var imagView: ImageView? = null
            // Image backgrounds are loaded just before drawing and cleared after their slices are
            // appended, so their bitmaps do not stay in memory.
            if (childAt.id == R.id.weibo_note_image_background) {
                imagView = heightManager.loadImage(childAt)
            }
            val viewTop = getViewTop(childAt, layout)
            if (i == 0 && !saveChild(layout, width, viewTop, 0)) {
                break
            }
            if (!saveChild(layout, width, childAt.height, viewTop)) {
                break
            }

            imagView?.setImageBitmap(null)
            lastBottom = childAt.height + viewTop
            i++
        }
        // After a cancellation break, this call sees the inactive coroutine and returns false at
        // once, so the cancellation still reaches go().
        val saveChild = saveChild(layout, width, layout.height - lastBottom, lastBottom)
        return saveChild
    }

    fun go() {
        viewModelScope.launch(Dispatchers.IO) {
            // The mutex serialises use of the native merger across all generator instances.
            PngMerger.mutex.withLock {
                try {
                    val heightCalculator = NotePicHeightCalculator(context, formatMode, mImageGenerator)
                    val height = heightCalculator.calcHeight()
                    _nodeList.postValue(heightCalculator.itemList)
                    val mills = SystemClock.elapsedRealtime()
                    // Creating the temp file also deletes every other regular file in the same
                    // directory, which removes output from earlier runs.
                    val tempFile = File.createTempFile(NOTE_PIC_PREFIX, "_tmp.png").apply {
                        parentFile?.listFiles()?.filter { it.isFile && it != this }?.forEach {
                            it.delete()
                        }
                    }
                    if (debuggable)
                        Log.i("NotePicGenerator", "heightManager go: $height")
                    // The merger is given the width and total height before any slice is appended,
                    // so the slices must add up to that height.
                    pngContext = PngMerger.startAppend(tempFile.absolutePath, heightCalculator.getWidth(), height)
                    val saveView = saveView(heightCalculator)
                    // endAppend runs even after a cancellation so the native context is closed. An
                    // exception thrown before this line skips it.
                    PngMerger.endAppend(pngContext!!)
                    if (!saveView) {
                        tempFile.deleteOnExit()
                        _resultLiveData.postValue(Result.failure(RuntimeException("cancel generate")))
                    } else {
                        _resultLiveData.postValue(Result.success(tempFile))
                    }
                    if (debuggable)
                        Log.i("NotePicGenerator", "Total used: ${SystemClock.elapsedRealtime() - mills}, file path: ${tempFile.absolutePath}, isActive: $isActive")
                } catch (th: Throwable) {
                    _resultLiveData.postValue(Result.failure(th))
                }
            }
        }
    }

    /**
     * With share false, the image is copied to an external-cache file named from a timestamp. It
     * then goes to destinationUri if one is given, otherwise to the gallery. With share true, it
     * is only copied to a share file.
     */
    fun save(context: Context, share: Boolean, destinationUri: Uri? = null): LiveData<Result<File>> {
        val outputLiveData = MutableLiveData<Result<File>>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loadingLiveData.postValue(true)
                // Suspends until go() posts a result. If go() is never called, this waits until
                // viewModelScope is cancelled.
                val result = _resultLiveData.asFlow().first()
                    if (result.isSuccess) {
                        val file = result.getOrThrow()
                        val simpleDateFormat =
                            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                        // The extension comes from the generated file, so it matches the temp
                        // file's suffix.
                        val extension = ".${getFileExtension(file.absolutePath)}"
                        val saveToFile = if (!share) {
                            File(DeviceModelInfo.externalCacheDir(context.applicationContext), "Notes_" + simpleDateFormat.format(Date()) + extension)
                        } else {
                            TempFileProvider.getTempFile("Share_Cache_" + simpleDateFormat.format(Date()) + extension).let {
                                if (debuggable) {
                                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), it.name)
                                } else {
                                    it
                                }
                            }
                        }
                        if (IoUtils.copyFile(file, saveToFile)) {
                            if (!share && destinationUri != null) {
                                copyToUri(saveToFile, destinationUri)
                            } else if (!share) {
                                saveToGallery(saveToFile.name, saveToFile)
                            }
                        }
                        if (debuggable) {
                            Log.i("NotePicGenerator", "save success, size is: ${saveToFile.length()} path-> $saveToFile")
                        }
                        outputLiveData.postValue(Result.success(saveToFile))
                    } else {
                        // Forwards the failure from go(), including the "cancel generate" failure.
                        outputLiveData.postValue(Result.failure(result.exceptionOrNull()!!))
                    }
            } catch (e: Throwable) {
                outputLiveData.postValue(Result.failure(e))
            } finally {
                // The loading flag is cleared on success, failure and cancellation alike.
                _loadingLiveData.postValue(false)
            }
        }
        return outputLiveData
    }
}
