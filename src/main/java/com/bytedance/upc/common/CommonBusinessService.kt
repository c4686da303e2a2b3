/*
 * Hands business callers the context and configuration held by orientationHelper, without storing
 * either itself.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.IUpcBusinessService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.UpcConfig
import unnamed.UpcSdk.orientationHelper

/**
 * Listed under both interfaces, so a lookup by either one resolves to this implementation.
 */
@ServiceImpl(service = [ICommonBusinessService::class, IUpcBusinessService::class])
class CommonBusinessService : ICommonBusinessService {
    override fun getContext(): Context = orientationHelper.context
    override fun getConfiguration(): UpcConfig = orientationHelper.configuration
}
