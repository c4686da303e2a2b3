package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The "answer still coming" mark drawn after a partial answer: the drawable sized to a text line,
 * animated (when it can be) inside the given text view.
 */
class LoadingSpan(
    private val context: Context,
    private val textView: TextView,
    private val drawableRes: Int
) {
    fun create(): ImageSpan {
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!.mutate()
        val size = textView.lineHeight
        drawable.setBounds(0, 0, size, size)
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) = textView.invalidate()

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                textView.postDelayed(what, `when` - android.os.SystemClock.uptimeMillis())
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                textView.removeCallbacks(what)
            }
        }
        (drawable as? Animatable)?.start()
        return ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    }
}
