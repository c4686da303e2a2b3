/*
 * Lifecycle hook that forwards the context and configuration to orientationHelper, the same object
 * CommonBusinessService reads them from.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.IUpcLifecycleService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.UpcConfig
import unnamed.UpcSdk.orientationHelper

@ServiceImpl(service = [IUpcLifecycleService::class])
class CommonService : IUpcLifecycleService {
    override fun priority() = 0
    override fun init(context: Context, configuration: UpcConfig) =
        orientationHelper.init(context, configuration)

    /**
     * No-op; the device and user ids are ignored here.
     */
    override fun start(did: String?, uid: String?) {}
}
