/*
 * Loads the knowledge base icon as a bitmap sized to the largest shortcut icon the launcher
 * allows.
 */
package com.bd.librag

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutManagerCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope

internal class LoadShortcutIconAction(private val context: Context, private val knbInfo: KnbInfo) :
    suspend CoroutineScope.() -> Bitmap {

    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // get() blocks the calling thread until Glide finishes and throws if the load fails, so
        // callers must run this off the main thread.
        return Glide.with(context).asBitmap().load(knbInfo.icon).submit(
            ShortcutManagerCompat.getIconMaxWidth(context), ShortcutManagerCompat.getIconMaxHeight(context)
        ).get()
    }
}
