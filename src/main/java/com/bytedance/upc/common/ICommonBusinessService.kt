/*
 * Service-provider contract for reading the SDK-wide Android context and configuration, marked
 * Keep so code shrinking does not remove it.
 */
package com.bytedance.upc.common

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.upc.IUpcBusinessService
import com.ss.android.ugc.aweme.framework.services.annotation.SPI
import unnamed.UpcConfig

@SPI
@Keep
interface ICommonBusinessService : IUpcBusinessService {
    fun getContext(): Context
    fun getConfiguration(): UpcConfig
}
