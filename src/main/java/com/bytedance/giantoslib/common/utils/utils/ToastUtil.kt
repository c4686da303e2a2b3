/*
 * Shows short or custom-length toasts, and showToast may be called from any thread because it
 * posts to the main looper when needed. An optional interceptor can veto each message first. On
 * API 27 and above each call makes a new Toast. Below that, one cached Toast is reused, so a new
 * message replaces the text of the shown one.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.Toast
import kotlin.jvm.JvmStatic

object ToastUtil {
    /**
     * Only used below API 27; it is created once from the application context and reused, so its
     * duration stays as at first creation.
     */
    private var toast: Toast? = null
    var interceptor: ToastInterceptor? = null

    @JvmStatic
    fun showToast(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null || msg == null) return
        // 拦截 toast，返回 true 中断 toast 展示
        interceptor?.onInterceptToast(msg)?.takeIf { it }?.apply {
            return
        }
        if (isMainThread()) {
            show(context, duration, msg)
        } else {
            Handler(Looper.getMainLooper()).post { show(context, duration, msg) }
        }
    }

    private fun show(context: Context, duration: Int, msg: CharSequence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val toast = Toast.makeText(context.applicationContext, "", duration)
            toast.setText(msg)
            toast.show()
        } else {
            if (toast == null) {
                toast = Toast.makeText(context.applicationContext, "", duration)
            }
            toast?.apply {
                setText(msg)
                show()
            }
        }

    }

    @JvmStatic
    fun showToast(context: Context?, msg: CharSequence?) {
        showToast(context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showToast(context: Context?, msg: Int?) {
        if (context == null || msg == null) {
            return
        }
        // The resource id is resolved to text through the application context before the
        // interceptor sees it.
        showToast(context, context.applicationContext.getText(msg))
    }

    /**
     * 判断是否为主线程
     */
    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    @JvmStatic
    fun showToastWithGravity(context: Context?, msg: CharSequence?, gravity: Int) {
        show(context, Toast.LENGTH_SHORT, msg, gravity)
    }

    private fun show(context: Context?, duration: Int, msg: CharSequence?, gravity: Int = -1) {
        // context or msg为空，直接返回
        if (context == null || msg == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val toast = Toast.makeText(context.applicationContext, "", duration)
            // Gravity values of 0 or below, including the default -1, keep the system position.
            if (gravity > 0) {
                toast.setGravity(
                    gravity, 0, if (gravity == Gravity.TOP) {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50f,
                            context.resources.displayMetrics
                        ).toInt()
                    } else {
                        0
                    }
                )
            }
            toast.setText(msg)
            toast.show()
        } else {
            if (toast == null) {
                toast = Toast.makeText(context.applicationContext, "", duration)
            }
            toast?.apply {
                if (gravity > 0) {
                    setGravity(gravity, 0, 0)
                }
                setText(msg)
                show()
            }
        }

    }

    /**
     * toast 拦截器，返回true则拦截
     */
    interface ToastInterceptor {
        fun onInterceptToast(msg: CharSequence): Boolean
    }
}
