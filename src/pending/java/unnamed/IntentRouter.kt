/*
 * Turns an incoming deep-link intent into an IntentTarget and then launches the screen or action
 * that the target names. parseTarget accepts only URIs whose host is one of two fixed values. It
 * picks the target from the encoded path, reads that target's query parameters and defaults the
 * source tag to "unknown". route consumes IntentTarget values and dispatches on their type. Most
 * cases start an activity carrying a back label, the source tag and animation extras, while
 * NewNotes acts on the supplied helper and Invitation also writes the code to the "promotion"
 * store.
 */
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

object IntentRouter {
    @JvmStatic
    fun parseTarget(intent: Intent?): IntentTarget {
        // A null intent, or one with no data URI, host or path, yields None instead of throwing.
        if (intent == null) {
            return IntentTarget.None
        }
        val data = intent.data ?: return IntentTarget.None
        val host = data.host ?: return IntentTarget.None
        // Any host other than these two is rejected before the path is read.
        if (host != "com.bytedance.notes" && host != "share.example") {
            return IntentTarget.None
        }
        // encodedPath is matched without decoding, so a percent-encoded form of a path matches no
        // branch below.
        val path = data.encodedPath ?: return IntentTarget.None
        // A missing from becomes "unknown", but a present and empty from= stays "", because
        // getQueryParameter returns an empty string for it.
        val from = data.getQueryParameter("from") ?: "unknown"

        when (path) {
            "/user_profile" -> {
                return IntentTarget.UserProfile(from)
            }
            "/user_bill" -> {
                return IntentTarget.UserBill(from)
            }
            "/new_notes" -> {
                // getBooleanQueryParameter yields false when the key is absent or its value is
                // "false" or "0" (ignoring case), and true for any other value, so
                // show_ai_action_dialog=yes gives true.
                val showAiActionDialog = data.getBooleanQueryParameter("show_ai_action_dialog", false)
                return IntentTarget.NewNotes(showAiActionDialog, from)
            }
            "/accounts" -> {
                val showPayDialog = data.getBooleanQueryParameter("show_pay_dialog", false)
                return IntentTarget.Accounts(showPayDialog, from)
            }
            "/web" -> {
                // url may be null here; route turns a null or empty url into false.
                val url = data.getQueryParameter("url")
                return IntentTarget.Web(url, from)
            }
            "/ai_rag/plaza" -> {
                return IntentTarget.Plaza(from)
            }
            "/ai_rag/chat" -> {
                val knbId = data.getQueryParameter("knb_id")
                val encrypted = data.getQueryParameter("encrypted")
                // Without a non-empty knb_id this branch drops out of the when and reaches the
                // None at the end.
                if (!TextUtils.isEmpty(knbId)) {
                    // encrypted is true unless the value is exactly "0": an absent value gives
                    // null != "0", which is true, and "1" or "false" are also true.
                    return IntentTarget.RagChat(knbId!!, encrypted != "0", from)
                }
            }
            "/ai_rag/account/activity" -> {
                val code = data.getQueryParameter("invitation_code")
                // A missing invitation_code becomes "", which route treats as a request to clear
                // the stored code.
                return IntentTarget.Invitation(code ?: "", from)
            }
            else -> {
            }
        }
        // Unknown paths and a chat link without knb_id end here.
        return IntentTarget.None
    }

    /**
     * @param helper only for IntentTarget.NewNotes
     */
    @JvmStatic
    fun route(context: Context, target: IntentTarget, helper: NoteFragmentController?): Boolean {
        // Returns false for None, for Web with an empty url, for Invitation with an empty code and
        // for Invitation when no account is logged in; every other case acts and returns true.
        when (target) {
            is IntentTarget.None -> return false
            is IntentTarget.UserProfile -> {
                // The activity is addressed by explicit class name inside this app's package, so
                // no intent filter is involved in resolving it.
                val intent = Intent()
                intent.setComponent(ComponentName(context.packageName, "com.draberen.common.accounts.AccountSettingActivity"))
                // The two-entry array goes to the new screen as an extra, and its first entry is
                // reused below as the exit animation of the current screen.
                val anim = intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
                intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", anim)
                val backText = context.getString(R.string.activity_title_back)
                intent.putExtra("back_text", backText)
                intent.putExtra("from", target.from)
                val defaultAnim = anim[0]
                context.startActivity(intent)
                // overridePendingTransition exists only on Activity, so a plain Context starts the
                // screen with the default transition.
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.pop_up_in, defaultAnim)
                }
                return true
            }
            is IntentTarget.UserBill -> {
                // Builds the same extras as UserProfile but opens the sync activity without extra
                // flags.
                val intent = Intent()
                intent.setComponent(ComponentName(context.packageName, "com.draberen.notes.sync.MainSyncActivity"))
                val anim = intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
                intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", anim)
                val backText = context.getString(R.string.activity_title_back)
                intent.putExtra("back_text", backText)
                intent.putExtra("from", target.from)
                val defaultAnim = anim[0]
                context.startActivity(intent)
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.pop_up_in, defaultAnim)
                }
                return true
            }
            is IntentTarget.NewNotes -> {
                if (helper != null) {
                    // A new note is created only while the fragment is not visible; if it is
                    // already showing, nothing happens and the result is still true.
                    if (!helper.fragment.isVisible) {
                        helper.presenter.createNewNote()
                        if (target.showAiActionDialog) {
                            // A null from falls back to "unknown", as parseTarget does.
                            helper.fragment.showAiActionDialog(target.from ?: "unknown")
                        }
                    }
                } else {
                    // A missing helper is only logged, and the push still counts as handled.
                    Logger.log("Push open helper is null")
                }
                return true
            }
            is IntentTarget.Accounts -> {
                val intent = Intent()
                intent.setComponent(ComponentName(context.packageName, "com.draberen.notes.sync.MainSyncActivity"))
                val anim = intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
                intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", anim)
                val backText = context.getString(R.string.activity_title_back)
                intent.putExtra("back_text", backText)
                intent.putExtra("show_pay_dialog", target.showPayDialog)
                intent.putExtra("from", target.from)
                // UserBill opens the same activity without this flag; CLEAR_TOP brings an existing
                // instance forward and finishes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val defaultAnim = anim[0]
                context.startActivity(intent)
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.pop_up_in, defaultAnim)
                }
                return true
            }
            is IntentTarget.Web -> {
                // TextUtils.isEmpty covers both a null url and an empty one.
                if (TextUtils.isEmpty(target.url)) {
                    Logger.log("Push open url is null")
                    return false
                }

                // Web uses an implicit action with the DEFAULT category, so whichever activity
                // declares that action receives it.
                val pushOpenIntent = Intent("com.draberen.notes.web")
                val webAnim = intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
                val defaultAnim = webAnim[0]
                pushOpenIntent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", webAnim)
                pushOpenIntent.addCategory("android.intent.category.DEFAULT")
                pushOpenIntent.putExtra("hide", true)
                pushOpenIntent.putExtra("url", target.url)
                pushOpenIntent.putExtra("from", target.from)
                context.startActivity(pushOpenIntent)
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.pop_up_in, defaultAnim)
                }
                return true
            }
            is IntentTarget.Invitation -> {
                if (TextUtils.isEmpty(target.invitationCode)) {
                    // An empty code clears any code stored earlier and reports that nothing was
                    // opened.
                    Keva.getRepo("promotion").storeString("invitation_code", "")
                    return false
                } else {
                    // self is true only when the incoming code equals the user's own stored code.
                    // With the default "" stored, any non-empty code gives false, so the reward
                    // screen shows its dialog.
                    val self = Keva.getRepo("promotion").getString("invitation_code_self", "").equals(target.invitationCode)
                    // The code is stored before the login check, so it is saved whether or not the
                    // user is logged in.
                    Keva.getRepo("promotion").storeString("invitation_code", target.invitationCode)
                    if (AccountHolder.isLoggedIn()) {
                        val intent = Intent()
                        intent.setComponent(ComponentName(context.packageName, "com.draberen.notes.sync.MemberRewardActivity"))
                        intent.putExtra("show_dialog", !self)
                        intent.putExtra("from", target.from)
                        context.startActivity(intent)
                    } else {
                        // A logged-out user is sent to the sync activity instead, and the call
                        // reports false even though a screen opened.
                        NavHandler.openSyncActivity(context as Activity, true, "")
                        return false
                    }
                }
            }
            is IntentTarget.RagChat -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The Boolean is turned back into the "1"/"0" form that parseTarget read.
                val encrypted = if (target.encrypted) "1" else "0"
                // The chat screen is reached through a custom-scheme URI on path rag that carries
                // the knb_id, the encrypted flag and the source tag.
                intent.data = Uri.Builder()
                        .scheme("snssdk1883")
                        .authority("com.bd.notes")
                        .path("rag")
                        .appendQueryParameter("knb_id", target.knbId)
                        .appendQueryParameter("encrypted", encrypted)
                        .appendQueryParameter("from", target.from)
                        .build()
                context.startActivity(intent)
            }
            is IntentTarget.Plaza -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Plaza reuses the rag URI with plaza=1 in place of a knowledge-base id.
                intent.data = Uri.Builder()
                        .scheme("snssdk1883")
                        .authority("com.bd.notes")
                        .path("rag")
                        .appendQueryParameter("plaza", "1")
                        .appendQueryParameter("from", target.from)
                        .build()
                context.startActivity(intent)
            }
        }
        // Logged-in Invitation, RagChat and Plaza fall through to this true.
        return true
    }
}
