/*
 * Builds service implementations on request. createService compares the requested Class with each
 * supported interface by identity and returns a fresh instance of the matching implementation, for
 * example a new SSUpdateChecker for UpdateCheckerService. Each call allocates a new object, and
 * the result is cast to T unchecked.
 */
package unnamed;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.draberen.task.BridgeInitTask;
import com.mitara.notes.init.settings.SettingsConfigProviderImpl;
import com.mitara.notes.init.update.IUpdateConfigImpl;
import com.mitara.notes.init.update.UpdateAppContextImpl;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateCheckerService;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateServiceImpl;

class ServiceLocator3 {
    static <T> T createService(Class<T> cls) {
        if (cls == SettingsConfigProvider.class) {
            return (T) new SettingsConfigProviderImpl();
        }else if (cls == BridgeService.class) {
            return (T) new BridgeInitTask();
        }else if (cls == AppCommonContext.class) {
            return (T) new UpdateAppContextImpl();
        }else if (cls == IUpdateConfig.class) {
            return (T) new IUpdateConfigImpl();
        }else if (cls == UpdateCheckerService.class) {
            return (T) new SSUpdateChecker();
        }else if (cls == UpdateService.class) {
            return (T) new UpdateServiceImpl();
        }
        // Any other class, including a subtype of a listed interface, gets null.
        return null;
    }

}
