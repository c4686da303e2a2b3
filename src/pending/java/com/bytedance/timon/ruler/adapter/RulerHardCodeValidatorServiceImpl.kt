/*
 * Installs hard-coded validators into ConfigFlags between a loading flag set first and a ready
 * flag set last, then marks TimonAppConfig as upgraded.
 */
package com.bytedance.timon.ruler.adapter

import com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.TimonAppConfig
import unnamed.ConfigFlags
import unnamed.HardCodeValidator

@ServiceImpl(service = IRulerHardCodeValidatorService::class, singleton = true)
class RulerHardCodeValidatorServiceImpl : IRulerHardCodeValidatorService {
    override var guardSource: String = "guard"
    override var fuseSource: String = "guard_fuse"

    override fun setHarCodeValidator(map: Map<String, HardCodeValidator>) {
        ConfigFlags.setHardCodeLoading(true)
        // Each entry is added under its key; an empty map still ends with ready and upgraded set.
        map.entries.forEach {
            ConfigFlags.addHardCodeValidator(it.key, it.value)
        }
        ConfigFlags.setHardCodeReady(true)
        TimonAppConfig.setUpgraded(true)
    }
}
