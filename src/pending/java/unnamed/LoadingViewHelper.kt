/*
 * Swaps the indeterminate drawable of the view's loading ProgressBar according to the
 * show_new_loading setting, then shows it.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import com.android.ttcjpaysdk.base.ui.R

class LoadingViewHelper(view: View?) {
    private val loadingView: ProgressBar? = view?.findViewById(R.id.cj_pay_loading_view)
    init {
        val settings = SettingsStore.getInstance()
        val showNewLoading = settings.getConfig().show_new_loading
        val bounds: Rect = loadingView?.indeterminateDrawable?.getBounds() ?: Rect()

        // When view is null every safe call short-circuits, so nothing is read or changed.
        loadingView?.indeterminateDrawable = if(showNewLoading)
            view?.getContext()?.getResources()?.getDrawable(R.drawable.cj_pay_gif_loading_animal)
        else
            view?.getContext()?.getResources()?.getDrawable(R.drawable.cj_pay_bg_loading_circle)

        loadingView?.indeterminateDrawable?.bounds = bounds
        loadingView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE
        // Finally, the do-nothing NoOpViewClick is passed to setClickAction on the view.
        if (view != null) {
            view.setClickAction(NoOpViewClick)
        }
    }
}
