// Stands for the monitoring SDK's remote-config service: monitors register to hear new configs.
package com.bytedance.services.slardar.config;

import unnamed.RefreshListener;

public interface IConfigManager {
    void registerConfigListener(RefreshListener listener);

    /** The current remote config, as JSON text. */
    String queryConfig();
}
