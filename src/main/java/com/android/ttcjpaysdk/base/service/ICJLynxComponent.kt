/*
 * Declares what a Lynx view component offers: loading a template by url or schema with render
 * data, exposing its view, updating global props, sending JS events, registering subscribers, and
 * releasing it.
 */
package com.android.ttcjpaysdk.base.service

import android.net.Uri
import android.view.View

interface ICJLynxComponent {
    fun containerId(): String
    fun getCJLynxView(): View
    fun isInit(): Boolean
    fun load(url: String?, renderData: Map<String, Any>?)
    fun updateGlobalProps(data: Map<String, Any>?)
    fun release()
    /**
     * renderData defaults to null, so a caller may pass only the schema.
     */
    fun loadSchema(schema: Uri, renderData: Map<String, Any>? = null)
    fun <T : Any> sendJsEvent(name: String, data: T)
    fun registerSubscriber(containerId: String, timestamp: Long, eventName: String, callback: ICJExternalEventCenterCallback)

    /**
     * 检查并安装直播插件
     */
    fun checkLiveAvailableAndInstall(callback: ICJExternalLivePluginCallback)
}
