// Stand-in for the remote-settings SDK's IEnsureWrapper, which hands the settings classes the APM
// IEnsure service. No APM service is present, so there is none to hand out.
package com.bytedance.news.common.settings.internal;

import com.bytedance.services.apm.api.IEnsure;

public final class IEnsureWrapper {
    private IEnsureWrapper() {
    }

    public static IEnsure getInstance() {
        return null;
    }
}
