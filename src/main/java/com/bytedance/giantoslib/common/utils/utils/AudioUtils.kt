/*
 * Plays the system navigation and click sounds for D-pad and enter keys through one shared
 * instance. The AudioManager is fetched once from the AppUtils singleton when the instance is
 * built, so the first Application passed to getInstance decides which one is used.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.Application
import android.media.AudioManager
import android.view.KeyEvent

class AudioUtils private constructor(context: Application) {
    private var mAudioMgr: AudioManager? = AppUtils.getInstance(context).audioMgr

    companion object {
        private const val TAG = "AudioUtils"
        @Volatile
        private var instance: AudioUtils? = null


        @JvmStatic
        fun getInstance(context: Application): AudioUtils {
            if (instance == null) {
                synchronized(AudioUtils::class.java) {
                    if (instance == null) {
                        instance = AudioUtils(context)
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Left, right, up and down map to the matching focus-navigation effect, and Enter and D-pad
     * center map to the key click; any other key code plays nothing.
     */
    fun playSoundEffect(keyCode: Int) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> mAudioMgr?.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT)
            KeyEvent.KEYCODE_DPAD_RIGHT -> mAudioMgr?.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT)
            KeyEvent.KEYCODE_DPAD_DOWN -> mAudioMgr?.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN)
            KeyEvent.KEYCODE_DPAD_UP -> mAudioMgr?.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP)
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> mAudioMgr?.playSoundEffect(AudioManager.FX_KEY_CLICK)
            else -> {}
        }
    }

}
