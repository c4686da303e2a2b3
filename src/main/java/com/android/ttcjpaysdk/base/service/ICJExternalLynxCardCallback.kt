package com.android.ttcjpaysdk.base.service

import android.view.View

/**
 * These are load lifecycle callbacks. ILynxCardCallbackAdapter supplies empty defaults.
 * onTemplateLoaded is the only one that may get a null view.
 */
interface ICJExternalLynxCardCallback {

    /**
     * 模板加载成功
     */
    fun onLoadSuccess(lynxView: View)

    /**
     * 模板加载失败
     */
    fun onLoadFailed(lynxView: View, errMsg: String?)

    /**
     * 当使用兜底资源
     */
    fun onFallback()

    /**
     * 零帧渲染首屏回调
     */
    fun onFirstScreen(lynxView: View)

    /**
     * 页面开始 Page start
     */
    fun onPageStart(lynxView: View, url: String?)

    /**
     * 页面打开失败 Page load Failed
     */
    fun onReceivedError(lynxView: View, info: String?)

    /**
     * 运行时初始化完成 Runtime ready
     */
    fun onRuntimeReady(lynxView: View)

    /**
     * 模版加载成功的回调
     */
    fun onTemplateLoaded(lynxView: View?, isOffline: Boolean)
}
