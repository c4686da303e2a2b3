package com.android.ttcjpaysdk.base.service

import android.view.View

/**
 * Every callback has an empty default, so implementers override only the events they need.
 * Anything not overridden is ignored.
 */
interface ILynxCardCallbackAdapter : ICJExternalLynxCardCallback {
    override fun onRuntimeReady(lynxView: View) {
        // do nothings
    }

    override fun onTemplateLoaded(lynxView: View?, isOffline: Boolean) {
        // do nothings
    }

    override fun onPageStart(lynxView: View, url: String?) {
        // do nothings
    }

    override fun onFallback() {
        // do nothings
    }

    override fun onReceivedError(lynxView: View, info: String?) {
        // do nothings
    }

    override fun onFirstScreen(lynxView: View) {
        // do nothings
    }

    override fun onLoadFailed(lynxView: View, errMsg: String?) {
        // do nothings
    }

    override fun onLoadSuccess(lynxView: View) {
        // do nothings
    }
}
