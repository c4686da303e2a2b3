/*
 * Asks the launcher to pin a home-screen shortcut for one KnbInfo. The icon comes from the
 * fragment's bitmap or from a drawable matched to dark mode, and the shortcut opens a view deep
 * link that carries knbId. The pin request is sent with a broadcast callback; if the request is
 * accepted the fragment's back stack is popped, and if it is refused a long toast is shown.
 */
package com.bd.librag

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.mitara.notes.utils.NotesUtil
import unnamed.findNavControllerOrNull
import unnamed.showToast

class CreateShortcutAction(
    private val context: Context,
    private val info: KnbInfo,
    private val fragment: KBControllerFragment,
) {
    suspend operator fun invoke() {
        // Any Throwable from icon creation is logged and turned into null, so a failed image falls
        // back to the drawable instead of stopping the shortcut.
        val iconBitmap = try {
            fragment.createShortcutIcon(context, info)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }

        val icon = if (iconBitmap == null) {
            // 图片加载失败，使用默认图标
            IconCompat.createWithResource(
                context, if (NotesUtil.isDarkMode())
                    R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover
            )
        } else {
            IconCompat.createWithBitmap(iconBitmap)
        }

        // The id depends only on knbId, so repeated requests for the same KnbInfo share one
        // shortcut id.
        val shortcutInfo = ShortcutInfoCompat.Builder(context, "knb_${info.knbId}")
            .setShortLabel(info.knbName)
            .setLongLabel(info.knbName)
            .setIcon(icon).apply {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("snssdk1883://com.bd.notes/rag?knb_id=${info.knbId}&encrypted=0")
                ).apply {
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
                    // target in its task.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                setIntent(intent)
            }.build()

        // requestPinShortcut returns false when the launcher cannot pin shortcuts. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on each call.
        val success = ShortcutManagerCompat.requestPinShortcut(
            context,
            shortcutInfo,
            PendingIntent.getBroadcast(
                context,
                0,
                ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
        )

        if (success) {
            fragment.findNavControllerOrNull()?.popBackStack()
        } else {
            fragment.requireContext().showToast(R.string.rag_kb_add_shortcut_failed, Toast.LENGTH_LONG)
        }
    }
}
