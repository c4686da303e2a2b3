/*
 * Base activity that wraps every content view in an optional status-bar header, registers with the
 * activity stack and night-mode manager, and relays lifecycle events to registered listeners and
 * to global hooks in ActivityHooks. Static started and alive counters, shared by all instances,
 * let onStart and onStop report when the app as a whole enters or leaves the foreground. A
 * ResourceLoader bridge is made in onCreate or onResume, but only when a subclass gives a source
 * key; onPause reports to it and drops it. A local "exit_app" broadcast finishes every live
 * instance.
 */
package com.ss.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.common.utility.collection.ListenerCollection;
import com.ss.android.common.R;
import com.ss.android.night.NightModeManager;

import java.util.List;
import java.util.Map;

import unnamed.Dispatcher;
import unnamed.LaunchTimeRecorder;
import unnamed.PermissionManager;
import unnamed.RequestConfig;
import unnamed.ResourceLoader;

public abstract class AbsActivity extends AppCompatActivity implements ActivityStack.KeyedActivity, UrlProvider, NightModeManager.NightModeAware {
    /**
     * When set, onContentChanged leaves the view hierarchy as the framework built it. It must be
     * set before setContentView for that call to be affected.
     */
    private boolean skipContentFix;

    protected void markSkipContentFix() {
        skipContentFix = true;
    }

    @Override
    public void setContentView(int layout) {
        // The layout is inflated without a parent and passed to the View overload, so the
        // status-bar wrapping and id assignment apply to resource layouts too.
        View v = getLayoutInflater().inflate(layout, null);
        setContentView(v);
    }

    @Override
    public void setContentView(View view) {
        View wrapper = wrapWithTopBar(view);
        // The wrapper id is set only when the wrapper has none, so an id the caller gave its own
        // view is kept when no bar is added.
        if (wrapper != null && wrapper.getId() == View.NO_ID) {
            wrapper.setId(R.id.content_view_wrapper);
        }
        super.setContentView(wrapper);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View wrapper = wrapWithTopBar(view);
        if (wrapper != null && wrapper.getId() == View.NO_ID) {
            wrapper.setId(R.id.content_view_wrapper);
        }
        super.setContentView(wrapper, params);
    }

    /**
     * When the helper supplies a bar view, a vertical layout stacks the bar, sized to the system
     * status-bar height, above the given view, which fills the rest. With no bar view, the given
     * view is returned as is.
     */
    protected View wrapWithTopBar(View view) {
        View content = null;
        View topBar = getHelper().getStatusBarView();
        if (topBar != null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    com.ss.android.common.util.StatusBarUtils.getStatusBarHeight(this)));
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            content = layout;
        }

        if (content == null) {
            content = view;
        }
        return content;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // helper is null when its construction failed in onCreate, so the check keeps this
        // callback from throwing.
        if (helper != null) {
            helper.onContentChanged();
        }

        if (skipContentFix) {
            return;
        }

        // Move the single child of the content view into the parent of the action bar root,
        // and make that parent the new content view.

        View actionBarRoot = findViewById(R.id.action_bar_root);
        // Every check below returns early and leaves the hierarchy unchanged whenever the layout
        // does not match the expected decor structure.
        if (actionBarRoot == null) {
            return;
        }

        if (!FrameLayout.class.isInstance(actionBarRoot.getParent())) {
            return;
        }

        ViewGroup decorView = (ViewGroup) actionBarRoot.getParent();

        if (!FrameLayout.class.isInstance(findViewById(android.R.id.content))) {
            return;
        }

        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);

        // The move happens only when the content frame holds exactly one view, as setContentView
        // with a single wrapper leaves it.
        if (contentView.getChildCount() != 1) {
            return;
        }

        View userView = contentView.getChildAt(0);
        contentView.removeAllViews();

        decorView.addView(userView);

        // The id is moved so that later findViewById(android.R.id.content) calls and content-frame
        // lookups find the decor frame, not the emptied one.
        contentView.setId(View.NO_ID);
        decorView.setId(android.R.id.content);
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // The wrapped intent is stored with setIntent, so later calls return that same object
        // without wrapping it again.
        if (!com.bytedance.router.RouterIntent.isRouterIntent(intent)) {
            intent = com.bytedance.router.RouterIntent.wrap(intent);
            setIntent(intent);
        }
        return intent;
    }

    private void ensureBridge() {
        // The bridge is built here only if none exists, as after onPause has cleared it. Unlike
        // onCreate, this path also requires isPluginInitEnabled.
        if (hostBridge == null) {
            RequestConfig.RequestConfigBuilder pluginRequestConfigBuilder = getPluginBuilder();
            RequestConfig requestConfig = pluginRequestConfigBuilder != null ? pluginRequestConfigBuilder.build() : null;
            if (requestConfig != null && isPluginInitEnabled()) {
                this.hostBridge = new ResourceLoader(requestConfig);
                hostBridge.onPageResume(getResumeParams());
                Dispatcher.setCallback(
                        new Dispatcher.Callback() {
                        });
            }
        }
    }

    @Override
    public void registerLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String getActivityKey() {
        return activityKey;
    }

    public com.ss.android.common.util.StatusBarHelper getHelper() {
        return helper;
    }

    protected com.ss.android.common.util.StatusBarHelper.Builder createHelperBuilder() {
        return new com.ss.android.common.util.StatusBarHelper.Builder();
    }

    private BroadcastReceiver exitReceiver;
    /**
     * Key that identifies this instance in ActivityStack. It is kept through recreation by saving
     * it in onSaveInstanceState and reading it back in onCreate or onRestoreInstanceState.
     */
    private String activityKey;
    /**
     * Makes aliveCount count this instance once, no matter how many times it is started. onDestroy
     * also reads it to know whether that count was ever added.
     */
    private boolean firstStart = true;
    private com.ss.android.common.util.StatusBarHelper helper;
    private List<Object> pendingObjects;
    protected ResourceLoader hostBridge;
    protected boolean resumed = false;
    protected boolean destroyed = false;
    protected boolean stopped = false;

    private ListenerCollection<LifecycleListener> listeners = new ListenerCollection<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is applied before super.onCreate, so views created during creation already
        // see the chosen mode.
        com.ss.android.common.util.NightModeUtils.init(this);

        int night_mode = com.ss.android.common.util.NightModeUtils.getNightMode(getResources().getConfiguration());
        com.ss.android.common.util.NightModeUtils.applyNightMode(this, night_mode);

        try {
            // A failure here is printed and ignored, leaving helper null; later uses check for
            // that.
            helper = new com.ss.android.common.util.StatusBarHelper(this, createHelperBuilder());
            helper.setup();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        // A pending launch time older than 3000 ms cancels the recorded launch, so onResume will
        // not report it. The pending value is cleared either way; one set 5000 ms earlier zeroes
        // both values.
        if (LaunchTimeRecorder.getPendingTimestamp() > 0) {
            if (System.currentTimeMillis() - LaunchTimeRecorder.getPendingTimestamp() > 3000) {
                LaunchTimeRecorder.setLaunchTimestamp(0);
            }
            LaunchTimeRecorder.setPendingTimestamp(0);
        }

        try {
            RequestConfig.RequestConfigBuilder pluginRequestConfigBuilder = getPluginBuilder();
            RequestConfig requestConfig = pluginRequestConfigBuilder != null ? pluginRequestConfigBuilder.build() : null;
            // With the default getSourceKey returning null, no builder is made and hostBridge
            // stays null.
            if (requestConfig != null) {
                this.hostBridge = new ResourceLoader(requestConfig);
                hostBridge.onPageResume(getResumeParams());
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.activityKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            this.activityKey = ActivityStack.createKey(this);
        }

        NightModeManager.register((NightModeManager.NightModeAware) this);

        ActivityHooks.PluginHook plugin = ActivityHooks.getPluginHook();
        if (plugin != null && allowPluginLoad()) {
            plugin.onActivityCreate(this);
        }

        // Any local broadcast of the exit action finishes this activity unless it is already
        // finishing. The receiver is unregistered in onDestroy.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
                new IntentFilter("com.ss.android.common.app.action.exit_app"));

        ActivityStack.add((ActivityStack.KeyedActivity) this);
    }

    protected RequestConfig.RequestConfigBuilder getPluginBuilder() {
        String sourceKey = getSourceKey();
        // A source key that is null or empty yields no builder, which turns off the bridge in both
        // onCreate and ensureBridge.
        if (sourceKey != null && sourceKey.length() > 0) {
            return new RequestConfig.RequestConfigBuilder().setSourceKey(sourceKey);
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("abs_Activity_Key", activityKey);
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.activityKey = savedInstanceState.getString("abs_Activity_Key");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ensureBridge();

        resumed = true;

        ActivityHooks.LaunchListener launchListener = ActivityHooks.getLaunchListener();
        // The launch listener fires only while a launch timestamp is recorded, that is, one not
        // cancelled in onCreate.
        if (launchListener != null && LaunchTimeRecorder.getLaunchTimestamp() > 0) {
            launchListener.onLaunch();
        }

        ActivityHooks.PageListener pageListener = ActivityHooks.getPageListener();
        if (pageListener != null) {
            pageListener.onPageResume(this);
        }

        if (!listeners.isEmpty()) {
            for (LifecycleListener listener : listeners) {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;

        // Only the change from zero to one started activity reports a foreground switch. When one
        // activity opens another, the new one's onStart runs before the old one's onStop, so the
        // count goes from 1 to 2 to 1 and reports nothing.
        if (ActivityHooks.startedCount == 0) {
            ActivityHooks.ForegroundListener visibilityListener = ActivityHooks.getForegroundListener();
            if (visibilityListener != null) {
                visibilityListener.onBackgroundSwitch(false);
            }
        }
        ActivityHooks.startedCount++;

        // Counts each instance once in aliveCount. onStop takes it back when the activity is
        // finishing, and onDestroy when it is destroyed without finishing.
        if (firstStart) {
            firstStart = false;
            ActivityHooks.aliveCount++;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;

        ActivityHooks.startedCount--;
        // A finishing activity leaves the alive count here; one destroyed without finishing leaves
        // it in onDestroy, so each instance is taken back once.
        if (isFinishing()) {
            ActivityHooks.aliveCount--;
        }
        // Reaching zero started activities means none is visible, and the app is reported as in
        // the background.
        if (ActivityHooks.startedCount == 0) {
            ActivityHooks.ForegroundListener visibilityListener = ActivityHooks.getForegroundListener();
            if (visibilityListener != null) {
                visibilityListener.onBackgroundSwitch(true);
            }
        }
        resumed = false;

        if (!listeners.isEmpty()) {
            for (LifecycleListener listener : listeners) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

        ActivityHooks.PageListener pageListener = ActivityHooks.getPageListener();
        if (pageListener != null) {
            pageListener.onPagePause(this);
        }

        if (!listeners.isEmpty()) {
            for (LifecycleListener listener : listeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
        // The bridge is reported to and then dropped, so the next onResume builds a new one
        // through ensureBridge.
        if (hostBridge != null) {
            hostBridge.onPagePause(getPauseParams());
            hostBridge = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The exit receiver registered in onCreate is removed here, before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);

        super.onDestroy();
        com.ss.android.newmedia.app.DestroyHelper.onActivityDestroyed(this);
        NightModeManager.unregister(this);
        destroyed = true;
        // This matches the onStop rule: the decrement happens here only if onStart counted this
        // instance and onStop did not already take it back.
        if (!firstStart && !isFinishing()) {
            ActivityHooks.aliveCount--;
        }

        if (!listeners.isEmpty()) {
            for (LifecycleListener listener : listeners) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
            // Listeners are cleared after they hear onDestroy, so none stays referenced after this
            // activity is gone.
            listeners.clear();
        }

        if (pendingObjects != null) {
            pendingObjects.clear();
        }

        ActivityStack.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityHooks.ActivityResultHandler handler = ActivityHooks.getActivityResultHandler();
        // The global handler gets the result first; super sees it only when there is no handler or
        // the handler returns false.
        if (handler == null || !handler.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isNotDestroyed() {
        return !destroyed;
    }

    @Override
    public boolean isDestroyed() {
        // Below API 17 the framework has no isDestroyed, so the flag set in onDestroy answers
        // instead; the same flag is used if the framework call throws.
        if (Build.VERSION.SDK_INT < 17) {
            return destroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable ignored) {
                return destroyed;
            }
        }
    }

    /**
     * Sets the stored night-mode choice and refreshes registered night-mode listeners; a failure
     * there is swallowed, and the status-bar helper is still told.
     */
    public void notifyVisibility(boolean visible) {
        try {
            com.ss.android.common.util.NightModeUtils.setNightMode(this, visible);
            NightModeManager.updateNightMode(this);
        } catch (Exception ignored) {
            // noop
        }
        if (helper != null) helper.onNightModeChanged(visible);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes whose upper 16 bits are all zero reach PermissionManager. For example
        // 0x0005 is handled, while 0x10005 is left to super alone.
        if (((requestCode >> 16) & 0xFFFF) == 0) {
            PermissionManager.getInstance().handlePermissionsResult(this, permissions, grantResults);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Swallow menu key events.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected boolean allowPluginLoad() {
        return true;
    }

    protected String getSourceKey() {
        return null;
    }

    public Map<String, String> getPauseParams() {
        return null;
    }

    public Map<String, String> getResumeParams() {
        return null;
    }

    protected boolean isPluginInitEnabled() {
        return true;
    }

}
