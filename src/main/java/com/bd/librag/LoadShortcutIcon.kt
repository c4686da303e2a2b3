/*
 * Loads the KnbInfo icon URL with Glide as a bitmap no larger than the launcher's maximum shortcut
 * icon size.
 */
package com.bd.librag

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutManagerCompat
import com.bumptech.glide.Glide
import unnamed.normalizeImageUrl

class LoadShortcutIcon(
    private val context: Context,
    private val info: KnbInfo
) {

    suspend operator fun invoke(): Bitmap {
        val width = ShortcutManagerCompat.getIconMaxWidth(context)
        val height = ShortcutManagerCompat.getIconMaxHeight(context)

        // get() blocks and throws on failure; Glide forbids calling it on the main thread.
        return Glide.with(context)
            .asBitmap()
            .load(info.knbIcon.normalizeImageUrl())
            .submit(width, height)
            .get()
    }
}
