/*
 * Wraps an o00O0O config and exposes its values through named getters. The config may be null, and
 * each getter then returns 0L for numeric values or null for strings instead of calling into it.
 * No value is cached, so each call reads the config again.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.bdinstall.o00O0O;

/** 为bdinstall增加一层适配层. */
public class ConfigAdapter {
    /**
     * Set once by the constructor and not null-checked there, which is why every getter guards it.
     */
    private o00O0O bdInstallConfig;

    public ConfigAdapter(final o00O0O config) {
        this.bdInstallConfig = config;
    }

    public long getAppId() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.OooO();
        } else {
            return 0L;
        }
    }

    public String getSessionId() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.OooOOO0();
        } else {
            return null;
        }
    }

    public String getDeviceId() {
        if (bdInstallConfig != null) {
            final String did = bdInstallConfig.Oooo00o();
            // If the first id is null or empty, a second source on the same config is returned as
            // is, even if that one is empty too.
            if (TextUtils.isEmpty(did)) {
                return bdInstallConfig.OooOOo();
            } else {
                return did;
            }
        } else {
            return null;
        }
    }

    public long getInstallId() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.OooOoO0();
        } else {
            return 0L;
        }
    }

    public String getUserUniqueId() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.Oooo0OO();
        } else {
            return null;
        }
    }

    public long getCreateTime() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.Oooo0();
        } else {
            return 0L;
        }
    }

    public long getUpdateTime() {
        if (bdInstallConfig != null) {
            return bdInstallConfig.Oooo0o0();
        } else {
            return 0L;
        }
    }
}
