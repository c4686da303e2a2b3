/*
 * Initialises with a context and UpcConfig, takes settings, starts with did and uid, and loads or
 * opens schemes.
 */
package com.bytedance.upc

import android.content.Context
import unnamed.UpcConfig

interface IUpc {
    fun init(context: Context, configuration: UpcConfig)

    fun updateSettings(settings: String?)

    fun start(did: String?, uid: String?)

    fun load(scheme: String): Boolean

    fun open(scheme: String): Boolean
}
