/*
 * Bound, mutable property reference to the exposureManager property of one
 * ClientExperimentManager. get and set read and write that property through the receiver given at
 * construction, while owner, name and JVM getter signature describe the property to Kotlin
 * reflection.
 */
package com.bytedance.dataplatform

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClientExperimentManagerExpose1(receiver: ClientExperimentManager) : MutablePropertyReference0(
    receiver
) {
    override fun get(): Any? {
        return (this.receiver as ClientExperimentManager).exposureManager
    }

    /**
     * The cast means a value that is not an ExposureManager fails with ClassCastException.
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
