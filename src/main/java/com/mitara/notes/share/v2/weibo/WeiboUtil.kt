/*
 * Sets up the Weibo SDK client once per process. init creates the IWBAPI instance, stores it in
 * wbapi and registers the app with an AuthInfo that carries the requested scopes, then logs
 * whether the SDK reports success or failure. init must run before anything reads wbapi, because
 * reading a lateinit property before assignment throws.
 */
package com.mitara.notes.share.v2.weibo

import android.content.Context
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import unnamed.NotesLog

object WeiboUtil {
    private const val TAG = "WeiboUtil"

    lateinit var wbapi: IWBAPI
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        // Repeated calls return here, so only the Context from the first call is used for both
        // creation and registration.
        if (initialized) {
            return
        }
        initialized = true
        wbapi = WBAPIFactory.createWBAPI(context)
        wbapi.registerApp(context,
            AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://notes.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"), object : SdkListener {
                override fun onInitSuccess() {
                    NotesLog.logDebug(TAG, "WeiBo sdk init success!!!")
                }

                // Failure is only logged; wbapi stays assigned either way.
                override fun onInitFailure(e: Exception?) {
                    NotesLog.logError(TAG, "WeiBo sdk init fail!!! " + e)
                }
            })
    }
}
