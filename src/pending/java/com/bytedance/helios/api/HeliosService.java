/*
 * Contract for a monitor configurator that the host can also start.
 */
package com.bytedance.helios.api;

import unnamed.MonitorConfigurator;

public interface HeliosService extends MonitorConfigurator {

    /**
     * 启动服务
     */
    void start();
}
