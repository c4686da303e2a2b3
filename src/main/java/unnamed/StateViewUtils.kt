/*
 * Switches a shared state view between hidden, loading and error displays. The pending error job
 * is stored as a tag on the root view. hideLoading, showErr and showLoading each cancel that job
 * first, so a delayed error cannot overwrite a later state. showErr shows the root and hides the
 * progress bar at once, then fills in and reveals the error group in a block launched through
 * launchRepeatOnLifecycle at STARTED. applyErrorStyle picks the icon and the text colors through
 * SkinManager.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bd.librag.databinding.StateViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import androidx.lifecycle.Lifecycle
import com.bd.librag.R
import com.draberen.notes.skin.framework.SkinManager

/**
 * Extension properties have no backing field, so the job is kept in a view tag, which makes it
 * shared by every caller that uses this binding.
 */
private var StateViewBinding.showJob: Job?
    get() = root.getTag(R.id.tag_sv_loading_job) as? Job
    set(value) {
        root.setTag(R.id.tag_sv_loading_job, value)
    }

fun StateViewBinding.hideLoading() {
    showJob?.cancel()
    root.visibility = View.GONE
}

fun StateViewBinding.showErr(
    state: Int = 0,
    style: Int = 0,
    title: String,
    desc: String,
    showButton: Boolean = true,
    btnText: String = root.context.getString(R.string.sv_txt_retry),
    owner: LifecycleOwner? = null
) {
    showJob?.cancel()

    if (root.context == null) return
    // An explicit owner is used first, then the view's lookup. With neither, the function returns
    // before anything is made visible.
    val lifecycleOwner: LifecycleOwner = owner ?: root.findViewLifecycleOwner() ?: return

    showJob = lifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
        // If showLoading or hideLoading runs within these 50 ms, its cancel stops the error
        // content from ever appearing.
        delay(50L)

        applyErrorStyle(state, style)
        errorTitle.text = title
        errorDesc.text = desc
        retryButton.text = btnText
        retryButton.visibility = if (showButton) View.VISIBLE else View.GONE

        errorGroup.visibility = View.VISIBLE
    }

    // These run immediately, before the delayed block, so the root shows while the error group
    // keeps its previous visibility until the job runs.
    root.visibility = View.VISIBLE
    progressBar.visibility = View.GONE
}

fun StateViewBinding.showLoading() {
    showJob?.cancel()

    root.visibility = View.VISIBLE
    // INVISIBLE, unlike GONE, keeps the error views' space in the layout while the spinner shows.
    errorGroup.visibility = View.INVISIBLE
    retryButton.visibility = View.INVISIBLE
    progressBar.visibility = View.VISIBLE
}

/**
 * 应用错误视图样式
 *
 * state 为 1 时显示空状态图标，否则显示网络图标；style 为 1 时使用白色样式。
 */
private fun StateViewBinding.applyErrorStyle(state: Int, style: Int) {
    val iconRes = if (state == 1) {
        if (style == 1) R.drawable.ic_sv_empty_white
        else R.drawable.ic_sv_empty
    } else {
        if (style == 1) R.drawable.ic_sv_wifi_white
        else R.drawable.ic_sv_wifi
    }
    SkinManager.getInstance().setSrc(errorIcon, iconRes)

    if (style == 1) {
        SkinManager.getInstance().setTextColor(errorTitle, R.color.network_error_title_white_style)
        SkinManager.getInstance().setTextColor(errorDesc, R.color.network_error_des_white_style)
        SkinManager.getInstance().setTextColor(retryButton, R.color.network_error_retry_btn_white_style)
    } else {
        SkinManager.getInstance().setTextColor(errorTitle, R.color.rag_network_error_title)
        SkinManager.getInstance().setTextColor(errorDesc, R.color.rag_network_error_desc)
        SkinManager.getInstance().setTextColor(retryButton, R.color.rag_network_error_retry_btn)
    }
}
