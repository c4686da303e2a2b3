/*
 * Service-provider contract for updating the device, user and install ids and reading them back as
 * one triple.
 */
package com.bytedance.upc.common.device

import androidx.annotation.Keep
import com.bytedance.upc.IUpcBusinessService
import com.ss.android.ugc.aweme.framework.services.annotation.SPI

@SPI
@Keep
interface IDeviceInfoService : IUpcBusinessService {
    fun updateDeviceInfo(deviceId: String?, userId: String?, installId: String?)
    fun getDeviceInfo(): Triple<String?, String?, String?>
    /**
     * The listener receives a single nullable String.
     */
    fun registerDeviceLoadListener(listener: Function1<String?, Unit>)
}
