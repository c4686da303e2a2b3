/*
 * Service contract marked @SPI and @Keep: implementations get init with UpcConfig, start with did
 * and uid, and report a priority.
 */
package com.bytedance.upc

import android.content.Context
import androidx.annotation.Keep
import com.ss.android.ugc.aweme.framework.services.annotation.SPI
import unnamed.UpcConfig

@Keep
@SPI
interface IUpcLifecycleService {
    fun init(context: Context, configuration: UpcConfig)
    fun start(did: String?, uid: String?)
    fun priority(): Int
}
