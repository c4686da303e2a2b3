/*
 * Shows a timed banner dialog that sizes one image to the screen and shuts itself once a countdown
 * ends. Builder gathers the bitmap, display time, two click listeners and a dismiss runnable, then
 * build() copies them into a new dialog through its private setters. When the dialog is created,
 * onCreate inflates the layout, binds the listeners, sizes the banner and, if a bitmap was given,
 * starts the countdown. dismiss() cancels that countdown before closing, so the timer does not
 * outlive a dialog closed early.
 */
package com.mitara.notes.ad

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesUtil
import kotlin.jvm.JvmOverloads

class RecommendDialog(context: Context) : AlertDialog(context, R.style.recommend_card_dialog) {

    private lateinit var bannerImage: ImageView
    private lateinit var closeImage: ImageView
    private var clickListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null

    private var banner: Bitmap? = null
    private var showTime: Int? = null
    private var dismissRunnable: Runnable? = null
    private var timer: CountDownTimer? = null

    // Banner keeps a 3 : 4.7272 aspect ratio and fits into 76% of the screen together with the close button.
    private fun updateBannerLayout() {
        // Example in portrait, with a sum of 100 px for margin plus close size: 1080 x 1920 gives
        // bW = 820.8 and bH ≈ 1293.4, and (1293.4 + 100) / 1920 ≈ 0.73 passes the check, so the
        // banner is 820 x 1293.
        val pW = NotesUtil.getScreenWidth(context)
        val pH = NotesUtil.getScreenHeight(context)
        val bW = 0.76f * pW
        val bH = bW * 4.7272f / 3
        val topSpacing = context.resources.getDimensionPixelSize(R.dimen.recommend_card_margin)
        val closeSize = context.resources.getDimensionPixelSize(R.dimen.recommend_card_close_size)
        val vSpacing = topSpacing + closeSize
        val params = bannerImage.layoutParams as LinearLayout.LayoutParams
        // Landscape always takes the height-bound branch. Example: pH = 1080 with the same 100 px
        // gives wrapBH = 720.8 and a width of about 457.
        if (pW > pH || (bH + vSpacing) / pH > 0.76f) {
            val wrapBH = 0.76f * pH - vSpacing
            params.height = wrapBH.toInt()
            params.width = (wrapBH * 3 / 4.7272f).toInt()
        } else {
            params.width = bW.toInt()
            params.height = bH.toInt()
        }
        params.gravity = Gravity.CENTER
        bannerImage.layoutParams = params
        bannerImage.scaleType = ImageView.ScaleType.FIT_XY
    }

    private fun showBanner() {
        banner?.let {
            bannerImage.setImageBitmap(it)
            // showTime is in seconds, so 5 becomes 5000 ms. With no value it falls back to 3 s.
            // With no bitmap, no countdown starts at all.
            val delayTime = showTime?.let { (it * 1000).toLong() } ?: 3000L
            startCountdown(delayTime)
        }
    }

    private fun bindViews() {
        // The non-null assertions throw if the inflated layout lacks either id, so this must run
        // after setContentView.
        bannerImage = findViewById<ImageView>(R.id.banner_image)!!
        closeImage = findViewById<ImageView>(R.id.close_image)!!

        // The listeners are read only here, during onCreate. Any set later through
        // setMClickListener or setMCloseListener never reach the views.
        clickListener?.let {
            bannerImage.setOnClickListener(it)
        }

        closeListener?.let {
            closeImage.setOnClickListener(it)
        }
        updateBannerLayout()
    }

    class Builder @JvmOverloads constructor (
        context: Context?,
        themeResId: Int = R.style.recommend_card_dialog) {
        /**
         * Every context given to the builder is wrapped in the theme, which defaults to the same
         * style the dialog itself passes to AlertDialog.
         */
        private val context: Context = ContextThemeWrapper(context, themeResId)
        private var banner: Bitmap? = null
        private var showTime: Int? = null
        private var clickListener: View.OnClickListener? = null
        private var closeListener: View.OnClickListener? = null
        private var dismissRunnable: Runnable? = null

        private var cancelable = true
        private var canceledOnTouchOutside = true

        /**
         * Unlike the other setters this returns nothing, so it cannot be chained.
         */
        fun setMClickListener(mClickListener: View.OnClickListener?) {
            this.clickListener = mClickListener
        }

        fun setMCloseListener(mCloseListener: View.OnClickListener?) {
            this.closeListener = mCloseListener
        }

        fun setBanner(banner: Bitmap): Builder {
            this.banner = banner
            return this
        }

        fun setClickListener(clickListener: View.OnClickListener?): Builder {
            this.clickListener = clickListener
            return this
        }

        fun setCloseListener(closeListener: View.OnClickListener?): Builder {
            this.closeListener = closeListener
            return this
        }

        fun setShowTime(showTime: Int): Builder {
            this.showTime = showTime
            return this
        }

        fun setDismissRunnable(countdownRunnable: Runnable): Builder {
            this.dismissRunnable = countdownRunnable
            return this
        }

        /**
         * Only the values that were set are copied over. Cancelable and cancel-on-outside-touch
         * are always applied, and both stay true.
         */
        fun build() = RecommendDialog(context).also {
            banner?.let { t -> it.setBanner(t) }
            showTime?.let { t -> it.setShowTime(t) }
            clickListener?.let { t -> it.setClickListener(t) }
            closeListener?.let { t -> it.setCloseListener(t) }
            dismissRunnable?.let { t -> it.setDismissRunnable(t) }
            it.setCancelable(cancelable)
            it.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    private fun setBanner(banner: Bitmap) {
        this.banner = banner
    }

    private fun setShowTime(showTime: Int) {
        this.showTime = showTime
    }

    private fun setDismissRunnable(dismissRunnable: Runnable) {
        this.dismissRunnable = dismissRunnable
    }

    private fun startCountdown(delayTime: Long) {
        // The returned timer is kept so dismiss() can cancel it.
        timer = DismissCountDownTimer(delayTime, this).start()
    }

    private fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    private fun setCloseListener(closeListener: View.OnClickListener?) {
        this.closeListener = closeListener
    }

    fun getDismissRunnable(): Runnable? {
        return dismissRunnable
    }

    fun setMClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    fun setMCloseListener(listener: View.OnClickListener?) {
        this.closeListener = listener
    }

    /**
     * The gravity is applied after super.show(). A full copy of the attributes is then assigned
     * back, which makes the window take the change as a whole.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
    }

    override fun dismiss() {
        // The timer is null when no bitmap was shown, hence the safe call.
        timer?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recommend_dialog_layout)
        // The order matters: views must be bound and sized before showBanner loads the bitmap and
        // starts the timer.
        bindViews()
        showBanner()
    }

}
