/*
 * Builds a launcher shortcut for a knowledge base and asks the launcher to pin it. The fragment's
 * share bitmap becomes the icon, and the bundled cover drawable is used when no bitmap is
 * obtained. Tapping the shortcut opens a chat deep link carrying the knowledge base id. If the pin
 * request is issued, the fragment pops its back stack; otherwise a failure toast is shown. The
 * class is itself a suspending CoroutineScope block, so callers launch it directly as coroutine
 * code.
 */
package com.bd.librag

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import kotlinx.coroutines.CoroutineScope
import unnamed.findNavControllerOrNull
import unnamed.showToast

/**
 * 请求固定快捷方式，请求发起成功后返回上一页，否则提示失败
 */
internal class AddShortcutAction(
    private val context: Context,
    private val knbInfo: KnbInfo,
    private val fragment: KBControllerFragment
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failure is printed and swallowed, so a broken icon falls back to the default instead
        // of stopping the pin request.
        val iconBitmap = runCatching { fragment.loadShareBitmapFor(context, knbInfo) }.onFailure {
            it.printStackTrace()
        }.getOrNull()
        val icon = if (iconBitmap == null) {
            IconCompat.createWithResource(context, R.drawable.rag_kb_cover)
        } else {
            IconCompat.createWithBitmap(iconBitmap)
        }

        // The id comes from knbId, so knbId 42 gives "knb_42" and the same knowledge base always
        // maps to the same shortcut id.
        val shortcutInfo = ShortcutInfoCompat.Builder(context, "knb_${knbInfo.knbId}").setShortLabel(knbInfo.knbName)
            .setLongLabel(knbInfo.knbName).setIcon(icon).setIntent(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("app-scheme://notes.example/ai_rag/chat?knb_id=${knbInfo.knbId}&encrypted=0")
                ).apply {
                    // CLEAR_TOP reuses an existing instance of the target activity by clearing
                    // what sits above it, instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }).build()

        // The result intent is broadcast when pinning completes; request code 0 with
        // UPDATE_CURRENT makes repeated calls reuse one PendingIntent with refreshed extras.
        val pinShortcutIntent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, pinShortcutIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // True means the launcher accepted the request, not that the user confirmed the pin.
        val success = ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pendingIntent.intentSender)
        if (success) {
            fragment.findNavControllerOrNull()?.popBackStack()
        } else {
            fragment.requireContext().showToast(R.string.rag_kb_add_shortcut_failed, 1)
        }
    }
}
