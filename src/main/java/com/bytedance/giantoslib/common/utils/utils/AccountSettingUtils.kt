/*
 * Reads account state that another component stores under fixed keys in the system's secure
 * settings, using the caller's content resolver. Each getter does one lookup and nothing is
 * written or cached, so every call sees the value stored at that moment.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.content.Context
import android.provider.Settings

object AccountSettingUtils {

    const val IS_LOGIN   = "giant_account_is_login"
    const val USER_ID = "giant_account_user_id"
    const val TOKEN = "giant_account_token"
    const val SDK_VERSION = "giant_account_sdk_version"
    const val THIRD_USER_NAME = "third_user_name"
    const val THIRD_USER_AVATAR = "third_user_avatar"

    const val LOGIN_STATE_NOT_LOGIN = 0
    const val LOGIN_STATE_IS_LOGIN = 1

    const val EMPTY = ""

    /**
     * A missing key yields the not-logged-in default, so only a stored value of exactly 1 counts
     * as logged in and any other number reads as false.
     */
    fun getAccountIsLogin(context: Context) :Boolean {
        var state =Settings.Secure.getInt(context.contentResolver, IS_LOGIN, LOGIN_STATE_NOT_LOGIN)
        return LOGIN_STATE_IS_LOGIN == state
    }

    fun getAccountUserId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, USER_ID)
    }

    fun getAccountToken(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, TOKEN)
    }

    fun setAccountSdkVersion(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, SDK_VERSION)
    }

    /**
     * A null context returns an empty string, but a missing key still returns null, so callers
     * must handle both.
     */
    fun getUserName(context: Context?): String? {
        if (context == null) {
            return EMPTY
        }
        return Settings.Secure.getString(context.contentResolver, THIRD_USER_NAME)
    }

    fun getUserAvatar(context: Context?): String? {
        if (context == null) {
            return EMPTY
        }
        return Settings.Secure.getString(context.contentResolver, THIRD_USER_AVATAR)
    }
}
