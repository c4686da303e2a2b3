/*
 * Application base that keeps subprocesses light and gates the plugin framework's startup in the
 * main process. In the main process, the app initializer and previous-activity finder always run,
 * and the plugin framework's onCreate runs only when the stored plugin_available_flag is true,
 * which is the default.
 */
package com.ss.android.common.app;

import android.content.Intent;
import android.content.SharedPreferences;

import com.bytedance.article.baseapp.app.slideback.PreviousActivityFinder;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.ss.android.common.AppContext;
import com.ss.android.common.util.ProcessUtils;

import unnamed.AppInitializer;

public abstract class AbsApplication extends PluginApplication implements AppContext {

    protected static AbsApplication instance;

    public static AbsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Subprocesses run only the plugin framework's onCreate and skip all other setup.
        if (ProcessUtils.isSubProcess(this)) {
            super.onCreate();
            return;
        }
        SharedPreferences settings = getSharedPreferences("app_setting", MODE_PRIVATE);
        boolean enabled = settings.getBoolean("plugin_available_flag", true);
        AppInitializer.init(this);

        PreviousActivityFinder.init(this);

        if (enabled) {
            super.onCreate();
        }
    }
    
	@Override
	public void startActivity(Intent intent) {
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added when missing.
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
	}
    
}
