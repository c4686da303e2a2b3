/*
 * String privacy statuses by key, with a default on read, a clear that may sync the service, and
 * change listeners.
 */
package com.bytedance.upc

import unnamed.PrivacyStatusListener

interface IPrivacy {
    fun setPrivacyStatus(key: String, value: String?): Boolean
    fun getPrivacyStatus(key: String, defValue: String?): String?
    fun clearPrivacyStatus(syncService: Boolean): Boolean
    fun addPrivacyStatusChangeListener(listener: PrivacyStatusListener)
    fun removePrivacyStatusChangeListener(listener: PrivacyStatusListener)
}
