/*
 * Keeps the latest phone call state in memory by registering a call-state listener with
 * TelephonyManager once an application context exists. Registration first goes through
 * MethodFetcher's hookInsn, and listen is called directly only when that result isn't intercepted.
 * init skips registration once the listening flag is set.
 */
package unnamed

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import org.json.JSONObject

/**
 * Listens for phone call state changes and remembers the latest state.
 */
object CallStateTracker {

  private var listening = false
  private var callInfo: JSONObject? = null

  private var lastCallState: Int? = null

  private fun startListening(context: Context) {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    listenSafely(
      telephonyManager = telephonyManager,
      listener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
          super.onCallStateChanged(state, phoneNumber)
          // Only the state value is kept; the phone number is not stored.
          lastCallState = state
        }
      },
      events = PhoneStateListener.LISTEN_CALL_STATE,
    )
    // This is set even when the hook intercepted the call, so later init calls won't register
    // again.
    listening = true
  }

  private fun listenSafely(telephonyManager: TelephonyManager, listener: PhoneStateListener, events: Int) {
    val result = MethodFetcher().hookInsn(
      100913,
      "android/telephony/TelephonyManager",
      "listen",
      telephonyManager,
      arrayOf<Any>(listener, events),
      "void",
      OptionItem(false,
        "(Landroid/telephony/PhoneStateListener;I)V",
      ),
    )

    // When the call is intercepted, the real listen call is skipped.
    if (result.isIntercepted()) {
      return
    }
    telephonyManager.listen(listener, events)
  }

  fun init() {
    // With no application context nothing happens, and a later init call can try again.
    SdkContext.applicationContext?.let {
      if (!listening) {
        startListening(it)
      }
    }
  }

  fun setCallInfo(info: JSONObject?) {
    callInfo = info
  }
}
