/*
 * Shows a toast built from a custom layout, centred on screen, and tracks at most one instance at
 * a time. Each makeText call cancels the instance made by the previous call, builds a new one from
 * the application context, sets its text and duration, and stores it in a companion field. The
 * caller gets the instance back and must call show() itself. Until then, setText, setTextRes and
 * setDuration can still change it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.draberen.libcommon.R
import kotlin.jvm.JvmStatic

public class CustomToast private constructor(context: Context) {
    private val toast: Toast
    private val messageView: TextView

    init {
        this.toast = Toast(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the layout becomes the toast's whole view.
        val view: View = inflater.inflate(R.layout.custom_toast_layout, null as ViewGroup?)
        this.messageView = view.findViewById<TextView>(R.id.message) as TextView
        this.toast.setView(view)
        this.toast.setGravity(Gravity.CENTER, 0, 0)
    }

    public fun setText(text: CharSequence?) {
        this.messageView.setText(text)
    }

    public fun setDuration(duration: Int) {
        this.toast.setDuration(duration)
    }

    public fun setTextRes(textId: Int) {
        // Uses the view's context, which is the application context when the instance came from
        // makeText.
        val context: Context = this.messageView.getContext()
        this.messageView.setText(context.getString(textId))
    }

    public fun show() {
        this.toast.show()
    }

    private fun cancelToast() {
        this.toast.cancel()
    }

    public companion object {
        @SuppressLint("StaticFieldLeak")
        private var currentToast: CustomToast? = null

        @JvmStatic
        public fun makeText(context: Context, textId: Int, duration: Int): CustomToast {
            val string: String = context.getString(textId)
            return makeText(context, string, duration)
        }

        @JvmStatic
        public fun makeText(context: Context, text: CharSequence, duration: Int): CustomToast {
            if (currentToast != null) {
                currentToast!!.cancelToast()
            }

            val toast: CustomToast = CustomToast(context.getApplicationContext())
            toast.setText(text)
            toast.setDuration(duration)
            currentToast = toast
            return toast
        }
    }
}
