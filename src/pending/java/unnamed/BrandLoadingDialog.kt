/*
 * Shows a loading dialog that switches between a branded view with three stepping dots and a
 * generic loading view, reaching its context only through a weak reference. Views and dialog are
 * built in the constructor only when the context is present; otherwise every field stays null and
 * later calls do nothing through safe calls. tryShow starts the dot animator that dismiss ends.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import java.lang.ref.WeakReference

class BrandLoadingDialog {

    /**
     * Weak so the dialog does not keep the context alive; each use re-reads it and may get null.
     */
    private val contextRef: WeakReference<Context?>
    private val dotViews = mutableListOf<ImageView>()

    private var messageView: TextView? = null

    private var loadingView: CJPayTextLoadingView? = null

    private var infoView: TextView? = null

    private var logoView: ImageView? = null

    private var dotsLayout: FrameLayout? = null


    private var brandLoadingLayout: LinearLayout? = null

    private var animator: ValueAnimator? = null
    private var dialog: CJPayCommonDialog? = null

    constructor(context: Context?) {
        contextRef = WeakReference<Context?>(context)
        val ctx = contextRef.get()
        if (ctx != null) {
            val contentView: View = LayoutInflater.from(ctx)
                .inflate(R.layout.cj_pay_dy_brand_loading_view_layout, null)

            val dotView1: ImageView = contentView.findViewById(R.id.dy_brand_loading_dot_iv1)
            dotViews.add(dotView1)

            val dotView2: ImageView = contentView.findViewById(R.id.dy_brand_loading_dot_iv2)
            dotViews.add(dotView2)

            val dotView3: ImageView = contentView.findViewById(R.id.dy_brand_loading_dot_iv3)
            dotViews.add(dotView3)

            messageView = contentView.findViewById(R.id.dy_brand_loading_message)
            brandLoadingLayout = contentView.findViewById(R.id.cj_pay_douyin_brand_loading)
            loadingView = contentView.findViewById(R.id.cj_pay_loading_view)
            logoView = contentView.findViewById(R.id.dy_brand_loading_iv_logo)
            dotsLayout = contentView.findViewById(R.id.dy_brand_loading_dots)
            infoView = contentView.findViewById(R.id.dy_brand_loading_info)

            dialog = CJPayCommonDialog.OooO0OO(ctx, R.style.CJ_Pay_Dialog_Dy_Without_Bg, false)
                .OooOOO(contentView)
                .OooO00o()

            dialog?.window?.apply {
                attributes?.apply {
                    // Offsets the window from the top by half of what is left after removing 122dp
                    // and the status bar: a 2000px screen, 366px for 122dp and a 60px status bar
                    // give (2000 - 366 - 60) / 2 = 787; at zero or below the default gravity
                    // stays.
                    val translateY =
                        (ViewUtils.getScreenHeight(ctx) - DensityUtils.dipToPx(122f, ctx) - ViewUtils.getStatusBarHeight(ctx)) / 2
                    if (translateY > 0) {
                        y = translateY
                        gravity = Gravity.TOP
                    }
                }
            }

            // 清除dialog的进场动画
            dialog?.window?.setWindowAnimations(0)
        }
    }

    private fun startDotAnimation() {
        // Counts 0 to 3 each 750ms, repeating forever; every frame resets the dots to the plain
        // drawable and whitens the one at the current value, so the highlight steps across them
        // and value 3 leaves all plain.
        animator = ValueAnimator.ofInt(0, 3).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                dotViews.forEach { dotView ->
                    dotView.background = contextRef.get()?.resources?.getDrawable(
                        R.drawable.cj_pay_dy_brand_loading_dot
                    )
                    if ((valueAnimator.animatedValue as Int) in 0..2) {
                        dotViews[valueAnimator.animatedValue as Int].background =
                            contextRef.get()?.resources?.getDrawable(
                                R.drawable.cj_pay_dy_brand_loading_dot_white
                            )
                    }
                }
            }
        }
        animator!!.start()
    }

    fun dismiss() {
        animator?.end()
        loadingView?.hide()
        val ctx = contextRef.get()
        // Dismisses only while the context is a non-finishing Activity, printing and swallowing
        // any exception; for other contexts the dialog stays open.
        if (ctx is Activity && (ctx as? Activity)?.isFinishing == false) {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Null when no dialog was built.
     */
    fun isShowing(): Boolean? = dialog?.isShowing

    /**
     * 尝试展示Dialog，返回是否展示成功
     */
    fun tryShow(): Boolean {
        val ctx = contextRef.get()
        // False when the context is gone, not an Activity or finishing, or the dialog is absent or
        // already showing, so a second call does not start another animator.
        if (ctx is Activity && (ctx as? Activity)?.isFinishing == false) {
            if (dialog?.isShowing == false) {
                dialog?.show()
                brandLoadingLayout?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                startDotAnimation()
                return true
            }
        }
        return false
    }

    fun setMessage(msg: String?) {
        // Null or empty text falls back to the default string; with the context collected, the
        // text becomes null.
        messageView?.text = if (TextUtils.isEmpty(msg)) {
            contextRef.get()?.resources?.getString(R.string.cj_pay_dy_pay)
        } else {
            msg
        }
    }

    fun showLoading() {
        // Shows without the Activity check and leaves any running dot animator alone.
        dialog?.show()
        brandLoadingLayout?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        loadingView?.show()
    }
}
