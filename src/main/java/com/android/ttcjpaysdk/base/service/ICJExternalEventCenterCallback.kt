/*
 * Receives a named event with an optional map of parameters.
 */
package com.android.ttcjpaysdk.base.service

interface ICJExternalEventCenterCallback {

    fun onReceiveEvent(eventName: String, params: Map<String, Any>?)
}
