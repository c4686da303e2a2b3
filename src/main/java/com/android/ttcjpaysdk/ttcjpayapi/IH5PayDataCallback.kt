/*
 * Lets pay callbacks receive an extra data string; the two-argument result forwards with null
 * data.
 */
package com.android.ttcjpaysdk.ttcjpayapi

interface IH5PayDataCallback : IH5PayCallback {
    override fun onResult(code: Int, msg: String?) {
        onResult(code, msg, null)
    }

    fun onResult(code: Int, msg: String?, data: String?)
}
