/*
 * Starts screens and dialogs from an activity: a report page in another package, a buy-VIP dialog
 * fragment, and a sync activity inside the caller's own package. Each activity launch builds an
 * explicit Intent, puts an animation resource pair under one extra key, starts it, then calls
 * overridePendingTransition, so that call must come after startActivity. The dialog fragment is
 * produced by the Hilt singleton component through the NavDep entry point, which has to be part of
 * the application's graph.
 */
package com.bd.ai

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.draberen.applogdeviceid.R
import com.seldevik.di.nav.qualifier.DialogFragmentBuyVip
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object NavHandler {

    fun openAiReport(activity: FragmentActivity) {
        // The explicit component targets another package. startActivity throws
        // ActivityNotFoundException if that activity cannot be resolved. The report page is the
        // notes app's feedback page, which reads these extras.
        val intent = Intent().apply {
            val pn = "com.draberen.notes"
            val cn = "com.draberen.notes.RlsFeedbackActivity"
            component = ComponentName(pn, cn)
            putExtra("theme_style", "light")
            putExtra("app_name", activity.getString(R.string.app_name))
            putExtra("package_name", activity.packageName)
            putExtra(
                "mitara.intent.extra.ANIM_RESOURCE_ID",
                intArrayOf(R.anim.left_in, R.anim.right_out)
            )
        }
        activity.startActivity(intent)
        // Called right after startActivity so the right_in/left_out pair replaces the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * JvmOverloads generates Java overloads that drop trailing defaulted parameters, so Java
     * callers can pass just activity and from.
     */
    @JvmOverloads
    fun showBuyVipDialog(
        activity: FragmentActivity,
        from: String,
        withDim: Boolean = true,
        showLimit: Boolean? = null,
        hint: String? = null,
    ) {
        try {
            // Only the three reflective exceptions are caught below; anything else thrown by this
            // lookup or by show propagates to the caller.
            val dep = EntryPointAccessors.fromApplication(
                activity.applicationContext,
                NavDep::class.java
            )
            val instance: DialogFragment = dep.newBuyVipFragment()
            val bundle = Bundle()
            bundle.putBoolean("with_dim", withDim)
            // Optional keys are written only when non-null, so the fragment finds them absent
            // rather than holding false or null.
            showLimit?.let {
                bundle.putBoolean("show_ai_limit_prompt", it)
            }
            hint?.let {
                bundle.putString("hint", it)
            }
            bundle.putString("from", from)
            instance.arguments = bundle
            instance.show(activity.supportFragmentManager, "BuyFragment")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    /**
     * Defaults give a non-popup launch with no back text; popup switches both the extra's
     * animation pair and the entry transition to the pop-up style.
     */
    fun openSyncActivity(
        activity: Activity,
        popup: Boolean = false,
        backTxt: String? = null
    ) {
        val intent = Intent()
        val origin = activity.packageName
        val pn = "com.draberen.notes.sync.MainSyncActivity"
        // Unlike openAiReport, the component pairs the caller's own package with the sync class
        // name, so it resolves only inside an app that declares that activity.
        intent.component = ComponentName(origin, pn)
        backTxt?.let { intent.putExtra("back_text", it) }
        if (popup) {
            intent.putExtra(
                "mitara.intent.extra.ANIM_RESOURCE_ID",
                intArrayOf(R.anim.fake_anim, R.anim.slide_down_out)
            )
        } else {
            intent.putExtra(
                "mitara.intent.extra.ANIM_RESOURCE_ID",
                intArrayOf(R.anim.left_in, R.anim.right_out)
            )
        }
        intent.putExtra("smartisan_origin_app_tag", "login_sync")
        activity.startActivity(intent)

        // Follows the same popup branch as the extra above, so the entry transition and the pair
        // sent in the extra stay consistent.
        if (popup) {
            activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim)
        } else {
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }
    }

    /**
     * The DialogFragmentBuyVip qualifier selects which DialogFragment binding newBuyVipFragment
     * returns from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NavDep {
        @DialogFragmentBuyVip
        fun newBuyVipFragment(): DialogFragment
    }
}
