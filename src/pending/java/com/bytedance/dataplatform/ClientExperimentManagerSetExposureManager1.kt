/*
 * Mutable property reference bound to a single ClientExperimentManager, giving reflective read and
 * write access to its exposureManager. Both accessors cast the stored receiver and go straight to
 * the property, and owner, name and signature identify that property for Kotlin reflection.
 */
package com.bytedance.dataplatform

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClientExperimentManagerSetExposureManager1(receiver: ClientExperimentManager) : MutablePropertyReference0(
    receiver
) {
    override fun get(): Any? {
        return (this.receiver as ClientExperimentManager).exposureManager
    }

    /**
     * Any value other than an ExposureManager makes the cast throw ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as ClientExperimentManager).exposureManager = value as ExposureManager
    }

    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(ClientExperimentManager::class.java)
    }

    override fun getName(): String? {
        return "exposureManager"
    }

    override fun getSignature(): String? {
        return "getExposureManager()Lcom/bytedance/dataplatform/ExposureManager;"
    }
}
