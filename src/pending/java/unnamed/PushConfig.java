/*
 * Holds push settings as public mutable fields, shared through one lazily created instance.
 * getInstance uses double-checked locking on a volatile field. It takes the instance from the
 * online settings object for the current app. If that yields null, the next call tries again.
 */
package unnamed;

import com.bytedance.push.settings.PushOnlineSettings;
import com.ss.android.message.AppProvider;

import java.util.List;

/**
 * 推送设置配置类。
 *
 */

public class PushConfig {

	public boolean enableMessage;

	public boolean enableAlive;

	public boolean enableWakeUp;

	public boolean enableAppIcon;
	public boolean enableTimer;
	public long intervalMillis;


	public boolean enableSdk;
	public boolean enableSdkLog;
	public List<List<String>> channelWhitelists;
	public List<String> filters;

	public boolean enableLog;

	private volatile static PushConfig instance;

	public List<String> allowedPackages;
	public List<String> blockedPackages;

	public List<String> keywords;
	public List<PushChannel2> providers;

	public List<String> whitelist;

	public static PushConfig getInstance() {
		if (instance == null) {
			synchronized (PushConfig.class) {
				if (instance == null) {
					instance = SettingsFactoryHolder.getSettings(AppProvider.getApp(),
							PushOnlineSettings.class).OoooOO0();
				}
			}
		}
		return instance;
	}

	public boolean enablePush;
}
