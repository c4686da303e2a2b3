package unnamed

import android.content.Context
import android.widget.Toast
import com.bytedance.giantoslib.common.utils.utils.ToastUtil

/** Shows [msg] as a toast through ToastUtil (which posts to the main thread when needed). */
fun Context.showToast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    ToastUtil.showToast(this, msg, duration)

/** Shows the string [resId] as a toast. */
fun Context.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    ToastUtil.showToast(this, getString(resId), duration)
