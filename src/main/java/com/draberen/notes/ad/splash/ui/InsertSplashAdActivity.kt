/*
 * Full-screen activity that acts as the container a splash ad session is shown in. The nested
 * provider starts it with no transition and returns the instance that ActivityAwaiter yields for
 * the intent's tag. showSplashAdUtilClosed shows the ad once the root view is laid out and
 * collects session events to reveal the extra button row. It returns when the ad is dismissed or
 * the activity is destroyed, and the session is then closed and the activity finished.
 */
package com.draberen.notes.ad.splash.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.draberen.notes.Launch
import com.draberen.notes.NewNotesActivity
import com.draberen.notes.R
import com.draberen.notes.databinding.PreloadSplashAdActivityBinding
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select
import unnamed.ActivityAwaiter
import unnamed.AiEventReporter
import unnamed.SplashAdActivityResolver
import unnamed.SplashAdContainer
import unnamed.SplashSession
import unnamed.SplashSkippedException

class InsertSplashAdActivity : ComponentActivity(), SplashAdContainer {
    class SplashAdContainerProvider @Inject constructor() :
        SplashAdActivityResolver {
        override suspend fun resolveSplashActivity(currentActivity: Activity): SplashAdContainer? {
            val intent = Intent(currentActivity, InsertSplashAdActivity::class.java)
            // The tag comes from the same intent that is started, and it is what await looks up
            // below.
            val tag = ActivityAwaiter.tagOf(intent)
            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(0, 0)
            // With no application this yields null without waiting, and an awaited activity of
            // another type also gives null through the safe cast.
            return ActivityAwaiter.await(currentActivity.application ?: return null, tag) as? InsertSplashAdActivity
        }
    }

    override suspend fun showSplashAdUtilClosed(splashAd: SplashSession): Unit = coroutineScope {
        val dismissed = CompletableDeferred<Unit>()
        val onDestroyObserver = CompleteOnDestroyObserver(dismissed, this@InsertSplashAdActivity)
        lifecycle.addObserver(onDestroyObserver)
        // Runs once the scope's job completes, whether normally, by cancellation or by an
        // exception, so cleanup and finish happen on every exit.
        coroutineContext[Job]?.invokeOnCompletion { cause ->
            lifecycle.removeObserver(onDestroyObserver)
            splashAd.close()
            finish()
        }
        // Dismissal makes the collector throw SplashSkippedException, and catching it lets
        // collectJob complete normally so the select can resume.
        val collectJob = async {
            try {
                splashAd.eventFlow.collect(
                    ExtraUiVisibilityCollector(
                        this@InsertSplashAdActivity
                    )
                )
            } catch (e: SplashSkippedException) {
                // the ad's dismissal ends the collection
            }
        }
        try {
            // Shows the ad at once only when the root has a current layout; otherwise it waits for
            // the next layout pass.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                if (!isFinishing) {
                    splashAd.showIn(binding.relativeLayout)
                }
            } else {
                val root = binding.root
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before showing so that repeated layout changes call showIn at
                        // most once.
                        root.removeOnLayoutChangeListener(this)
                        if (!isFinishing) {
                            splashAd.showIn(binding.relativeLayout)
                        }
                    }
                })
            }

            select {
                dismissed.onAwait { }
                collectJob.onAwait { }
            }
        } finally {
            // Cancelling whichever is still pending lets coroutineScope return, since it would
            // otherwise wait for collectJob.
            dismissed.cancel()
            collectJob.cancel()
        }
        Unit
    }

    /**
     * Set in onCreate, and ExtraUiVisibilityCollector reads the button row through it.
     */
    internal lateinit var binding: PreloadSplashAdActivityBinding
        private set

    override fun onBackPressed() {
        // do not support back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        // full-screen ad: draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val decorView = window.decorView
        val insetsController2 = WindowInsetsControllerCompat(window, decorView)
        insetsController2.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController2.hide(WindowInsetsCompat.Type.systemBars())
        super.onCreate(savedInstanceState)
        binding = PreloadSplashAdActivityBinding.inflate(layoutInflater)
        setContentView(
            binding.root
        )
        // A non-blank placement text replaces the first label; null or blank keeps the layout's
        // text.
        Launch.adPlacement?.let {
            if (it.isNotBlank()) {
                binding.firstTextView.text = it
            }
        }
        binding.firstTextView.setOnClickListener {
            openVipPage()
        }
        binding.secondTextView.setOnClickListener {
            // finish destroys the activity, and the destroy observer then ends a running
            // showSplashAdUtilClosed.
            AiEventReporter.reportClick("splash_skip_btn", "splash_ad", "insert_splash_page")
            finish()
        }
    }

    private fun openVipPage() {
        AiEventReporter.reportClick("splash_vip_btn", "splash_ad", "insert_splash_page")
        val intent = Intent(this, NewNotesActivity::class.java)
        intent.data =
            Uri.parse("exampleapp://app.example/accounts?show_pay_dialog=1&from=insert_splash_page,splash_vip_btn")
        startActivity(intent)
        this.overridePendingTransition(R.anim.anim_bring_to_front, R.anim.anim_bring_to_front)
        finish()
    }

    override fun onResume() {
        super.onResume()
        AiEventReporter.reportPageShow("", "insert_splash_page", null)
    }

    /**
     * Every finish, including the one from the completion handler, uses the bring-to-front
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_bring_to_front, R.anim.anim_bring_to_front)
    }
}
