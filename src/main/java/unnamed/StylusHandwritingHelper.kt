/*
 * Isolates the API 34 call that starts stylus handwriting on a view, so callers must check the SDK
 * level first.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
internal object StylusHandwritingHelper {

    /**
     * Keeps the API 34 call out of the callers' bytecode.
     */
    @DoNotInline
    fun startStylusHandwriting(inputMethodManager: InputMethodManager, view: View) {
        inputMethodManager.startStylusHandwriting(view)
    }

}
