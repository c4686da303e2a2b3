// Stands for the push service's keep-alive monitor callback. Plain: this build runs no keep-alive
// monitor, so nothing calls it.
package com.bytedance.android.service.manager.alive.monitor;

public interface IMonitorCallback {
}
