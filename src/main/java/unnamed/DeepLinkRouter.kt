/*
 * Turns an incoming intent into a CallbackAction and then carries that action out. parseIntent
 * accepts only URIs whose host is one of two fixed values, maps the exact encoded path to one
 * action variant, and copies query parameters into it, with "from" defaulting to "unknown".
 * dispatchTarget takes that action and opens a screen by explicit component, by custom action, or
 * by a built view URI, or drives the FragmentSwitcher to create a note. It returns false for the
 * empty action, a missing url, an empty invitation code or a logged-out reward flow, and true
 * otherwise.
 */
@file:JvmName("DeepLinkRouter")

package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bd.ai.NavHandler
import com.bytedance.keva.Keva
import com.mitara.notes.base.R

/**
 * Maps a deep link intent to the action it asks for, or [CallbackAction.EmptyAction] if it is not one.
 */
fun Intent?.parseIntent(): CallbackAction {
    if (this == null) {
        return CallbackAction.EmptyAction
    }
    val uri = data ?: return CallbackAction.EmptyAction
    // Despite its name, this value is the URI host, so the check below ignores the URI scheme
    // entirely.
    val scheme = uri.host ?: return CallbackAction.EmptyAction
    if (scheme != "app.example" && scheme != "share.example") {
        return CallbackAction.EmptyAction
    }
    // The path is matched exactly, so a trailing slash such as "/accounts/" or any percent-encoded
    // variant falls through to EmptyAction.
    val pathName = uri.encodedPath ?: return CallbackAction.EmptyAction
    val from = uri.getQueryParameter("from") ?: "unknown"
    when (pathName) {
        "/accounts" -> {
            // Android reads "false" or "0" (any case) as false and any other present value as
            // true; an absent parameter gives the default false.
            val showPayDialog = uri.getBooleanQueryParameter("show_pay_dialog", false)
            return CallbackAction.PayDialogAction(showPayDialog, from)
        }

        "/new_notes" -> {
            val showAiActionDialog = uri.getBooleanQueryParameter("show_ai_action_dialog", false)
            return CallbackAction.AiActionDialogAction(showAiActionDialog, from)
        }

        "/user_bill" -> {
            return CallbackAction.LinkAction(from)
        }

        "/web" -> {
            val openUrl = uri.getQueryParameter("url")
            return CallbackAction.UrlAction(openUrl, from)
        }

        "/ai_rag/chat" -> {
            val knbId = uri.getQueryParameter("knb_id")
            val encrypted = uri.getQueryParameter("encrypted")
            // TextUtils.isEmpty is true for null as well, so past this check knbId is non-null and
            // non-empty.
            if (!TextUtils.isEmpty(knbId)) {
                // Only the exact string "0" means not encrypted; "1", any other value or a missing
                // parameter all yield true.
                return CallbackAction.KnbCallAction(knbId!!, encrypted != "0", from)
            }
            return CallbackAction.EmptyAction
        }

        "/user_profile" -> {
            return CallbackAction.TextAction(from)
        }

        "/ai_rag/account/activity" -> {
            val invitationCode = uri.getQueryParameter("invitation_code")
            // A missing code becomes "", which dispatchTarget treats as a request to clear the
            // stored code.
            return CallbackAction.InvitationCodeAction(invitationCode ?: "", from)
        }

        "/ai_rag/account/reward" -> {
            return CallbackAction.PlainAction(from)
        }

        "/ai_rag/plaza" -> {
            return CallbackAction.SourceAction(from)
        }

        else -> {
            return CallbackAction.EmptyAction
        }
    }
}

/**
 * Opens the page for [target]. Returns false when nothing was opened.
 */
fun dispatchTarget(
    context: Context,
    target: CallbackAction,
    helper: FragmentSwitcher?,
): Boolean {
    NoteLog.logInfo("Push intent target: $target")
    if (target is CallbackAction.UrlAction) {
        if (TextUtils.isEmpty(target.url)) {
            NoteLog.logInfo("Push open url is null")
            return false
        } else {
            // A custom action string that resolves through an intent filter declaring the default
            // category, carrying url, from and hide extras.
            val intent = Intent("com.draberen.notes.web").apply {
                putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", intArrayOf(
                    R.anim.fake_anim, R.anim.slide_down_out
                ))
                addCategory(Intent.CATEGORY_DEFAULT)
                putExtra("hide", true)
                putExtra("url", target.url)
                putExtra("from", target.from)
            }
            context.startActivity(intent)
            if (context is Activity) {
                // overridePendingTransition exists only on Activity, so a plain Context launch
                // keeps the system's default transition.
                context.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim)
            }
        }
    } else if (target is CallbackAction.PayDialogAction) {
        val intentItem = Intent().apply {
            component = ComponentName(
                context.packageName,
                "com.draberen.notes.sync.MainSyncActivity"
            )
            putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", intArrayOf(
                R.anim.fake_anim, R.anim.slide_down_out
            ))
            val string = context.getString(R.string.activity_title_back)
            putExtra("back_text", string)
            putExtra("show_pay_dialog", target.showPayDialog)
            putExtra("from", target.from)
            // If MainSyncActivity is already in the task, the activities above it are finished and
            // the existing instance receives this intent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intentItem)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim)
        }
    } else if (target is CallbackAction.TextAction) {
        val intentItem = Intent().apply {
            component = ComponentName(
                context.packageName, "com.draberen.common.accounts.AccountSettingActivity"
            )
            putExtra(
                "mitara.intent.extra.ANIM_RESOURCE_ID",
                intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
            )
            val string = context.getString(R.string.activity_title_back)
            putExtra("back_text", string)
            putExtra("from", target.from)
        }
        context.startActivity(intentItem)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim)
        }
    } else if (target is CallbackAction.LinkAction) {
        // Opens the same MainSyncActivity as PayDialogAction, but without show_pay_dialog and
        // without FLAG_ACTIVITY_CLEAR_TOP.
        val item = Intent().apply {
            component = ComponentName(
                context.packageName, "com.draberen.notes.sync.MainSyncActivity"
            )
            putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", intArrayOf(
                R.anim.fake_anim, R.anim.slide_down_out
            ))
            val string = context.getString(R.string.activity_title_back)
            putExtra("back_text", string)
            putExtra("from", target.from)
        }
        context.startActivity(item)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim)
        }
    } else if (target is CallbackAction.AiActionDialogAction) {
        if (helper == null) {
            NoteLog.logInfo("Push open helper is null")
        } else if (!helper.detailFragment.isVisible) {
            helper.listFragment.createNote()
            if (target.showAiActionDialog) {
                helper.detailFragment.startAi(target.from ?: "unknown")
            }
        }
    } else if (target is CallbackAction.EmptyAction) {
        return false
    } else if (target is CallbackAction.KnbCallAction) {
        // Builds a view URI with scheme snssdk1883, authority rag.example, path rag and knb_id,
        // encrypted and from queries. For example, encrypted false is written as "0", which
        // parseIntent would read back as false.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val path = "rag"
            val builder = Uri.Builder().apply {
                scheme("snssdk1883")
                authority("rag.example")
                path(path)
                appendQueryParameter("knb_id", target.knbId)
                appendQueryParameter("encrypted", if (!target.encrypted) "0" else "1")
                appendQueryParameter("from", target.from)
            }
            data = builder.build()
        }
        context.startActivity(intent)
    } else if (target is CallbackAction.SourceAction) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val builder = Uri.Builder().apply {
                scheme("snssdk1883")
                authority("rag.example")
                val path = "rag"
                path(path)
                // Opens the same rag target as KnbCallAction, but flags the plaza with plaza=1
                // instead of passing a knowledge-base id.
                appendQueryParameter("plaza", "1")
                appendQueryParameter("from", target.from)
            }
            data = builder.build()
        }
        context.startActivity(intent)
    } else if (target is CallbackAction.InvitationCodeAction) {
        if (TextUtils.isEmpty(target.invitationCode)) {
            // An empty code clears the stored invitation_code and returns false without opening
            // anything.
            Keva.getRepo("promotion").storeString("invitation_code", "")
            return false
        } else {
            // Compares the link's code with the user's own stored code, read before the store
            // below. A matching code sends show_dialog as false.
            val codeSelf =
                Keva.getRepo("promotion").getString("invitation_code_self", "") == target.invitationCode
            // The code is stored before the login check, so it stays saved when the user is sent
            // to sign in first.
            Keva.getRepo("promotion").storeString("invitation_code", target.invitationCode)
            if (!AccountHolder.isLoggedIn()) {
                NoteLog.logInfo("Push open promotion page, account is not login")
                (context as? Activity)?.let { NavHandler.openSyncActivity(it, true, "") }
                return false
            }
            val intentItem = Intent().apply {
                component = ComponentName(
                    context.packageName, "com.draberen.notes.sync.MemberRewardActivity"
                )
                putExtra("show_dialog", !codeSelf)
                putExtra("from", target.from)
            }
            context.startActivity(intentItem)
        }
    } else if (target is CallbackAction.PlainAction) {
        // Same login gate as the invitation flow, but nothing is stored first.
        if (!AccountHolder.isLoggedIn()) {
            NoteLog.logInfo("Push open reward page, account is not login")
            (context as? Activity)?.let { NavHandler.openSyncActivity(it, true, "") }
            return false
        }
        val intent = Intent().apply {
            component = ComponentName(
                context.packageName, "com.draberen.notes.sync.MemberRewardActivity"
            )
            putExtra("from", target.from)
        }
        context.startActivity(intent)
    }
    // Every branch that does not return early reaches here, including AiActionDialogAction with a
    // null helper and one with a visible detail fragment.
    return true
}
