/*
 * Base activity for MVP screens that wires each lifecycle callback into app-wide hooks, counters
 * and per-activity listeners. onCreate sets up the config helper, launch timing, an optional page
 * tracker, a persistent activity key, night mode, an exit-broadcast receiver, the activity
 * registry and the enter transition. The tracker is only built when a subclass returns a non-empty
 * presenter key, and it is released on every pause. onStart and onStop keep static counters in
 * AppStateManager, so every activity of the app must extend this class for the foreground and
 * background signals to match.
 */
package com.bytedance.article.baseapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.collection.CallbackList;
import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import com.bytedance.router.Router;
import com.ss.android.common.R;
import com.ss.android.common.app.ActivityRegistry;
import com.ss.android.common.app.AppStateManager;
import com.ss.android.common.app.LifecycleListener;
import com.ss.android.common.app.UrlProvider;
import com.ss.android.common.util.ActivityHelper;
import com.ss.android.common.util.ConfigHelper;
import com.ss.android.newmedia.app.ActivityLifecycleHelper;
import com.ss.android.newmedia.app.ActivityTransition;
import com.ss.android.night.NightModeManager;

import java.util.List;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.LaunchTracker;
import unnamed.PermissionManager;
import unnamed.RequestConfig;
import unnamed.ResourceLoader;
import unnamed.TrackingHelper;

public abstract class SSMvpActivity<P extends BasePresenter> extends AbsMvpActivity<P> implements
        ActivityRegistry.Listener, UrlProvider, NightModeManager.NightModeAware {

    /**
     * Transition style for enter and exit; a subclass may preset a non-zero value, otherwise
     * onCreate reads it from the intent.
     */
    protected int activityTransType = 0;
    /**
     * When true, onCreate and finish skip the enter and exit transitions.
     */
    protected boolean delayOverrideTrans = false;

    /**
     * Listeners told of resume, pause, stop and destroy; cleared after the destroy round.
     */
    private CallbackList<LifecycleListener> lifecycleListeners = new CallbackList<>();

    private List<Object> objectList;

    /**
     * Lets onStart count this instance toward sessionCount only once, however often it is
     * restarted.
     */
    private boolean firstStart = true;
    // Whether activity is resumed
    protected boolean resumed = false;
    protected boolean destroyed = false;
    protected boolean stopped = false;

    /**
     * Early-exit guard for the content-view regrouping in onContentChanged.
     */
    private boolean contentAdjusted;
    /**
     * Identity in ActivityRegistry, kept across recreation through the saved instance state.
     */
    private String activityKey;
    private ActivityHelper activityHelper;
    /**
     * Null unless createBuilder yields a config; onPause checks it before releasing.
     */
    private ResourceLoader pageTracker;

    protected ActivityHelper.Builder createConfig() {
        return new ActivityHelper.Builder();
    }

    /**
     * Routes the raw intent once and stores the result with setIntent, so later calls and subclass
     * code start from the routed intent.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (!Router.isRouted(intent)) {
            intent = Router.route(intent);
            setIntent(intent);
        }
        return intent;
    }

    /**
     * Lets the helper adjust content first, then lifts the single child of android.R.id.content
     * into the parent of action_bar_root and moves the content id onto that parent. Each lookup
     * that fails returns with nothing changed, and the move is skipped when the content frame
     * holds zero or several children.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (activityHelper != null) {
            activityHelper.adjustContent();
        }
        if (contentAdjusted) {
            return;
        }
        View decorView = findViewById(R.id.action_bar_root);
        if (null == decorView) {
            return;
        }
        FrameLayout decorViewGroup = null;
        if (!(decorView.getParent() instanceof FrameLayout)) {
            return;
        } else {
            decorViewGroup = (FrameLayout) decorView.getParent();
        }
        FrameLayout contentViewGroup = null;
        View contentView = findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            contentViewGroup = (FrameLayout) contentView;
        } else {
            return;
        }
        if (contentViewGroup.getChildCount() == 1) {
            View mChildOfContent = contentViewGroup.getChildAt(0);
            contentViewGroup.removeAllViews();
            decorViewGroup.addView(mChildOfContent);
            // Clears the old id first so only one view carries android.R.id.content.
            contentView.setId(View.NO_ID);
            decorViewGroup.setId(android.R.id.content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Configuration and the helper are set up before super.onCreate, so activityHelper already
        // exists when a subclass sets its layout and onContentChanged runs.
        ConfigHelper.init(this);
        ConfigHelper.apply(this, ConfigHelper.read(getResources().getConfiguration()));
        activityHelper = new ActivityHelper(this, createConfig());
        activityHelper.init();
        super.onCreate(savedInstanceState);
        // reset pending time if the recorded start is older than 3 seconds
        if (LaunchTracker.getStartTime() > 0) {
            long delta = System.currentTimeMillis() - LaunchTracker.getStartTime();
            if (delta > 3000L) {
                LaunchTracker.setPendingTime(0L);
            }
            LaunchTracker.setStartTime(0L);
        }

        // Tracker setup errors are printed and swallowed, so onCreate goes on with pageTracker
        // left null.
        try {
            RequestConfig.Builder builder = createBuilder();
            RequestConfig config = null;
            if (builder != null) {
                config = builder.build();
            }
            if (config != null) {
                pageTracker = new ResourceLoader(config);
                pageTracker.init(getExtraParams());
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

        // A recreated activity keeps its earlier key; a fresh one asks the registry for a new key.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.activityKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            this.activityKey = ActivityRegistry.createKey(this);
        }

        NightModeManager.register(this);

        AppStateManager.CreateHook createHook = AppStateManager.getCreateHook();
        if (createHook != null && isListenerEnabled()) {
            createHook.onCreate(this);
        }

        // Closes this activity when the local exit broadcast arrives, unless it is already
        // finishing; onDestroy unregisters it.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.ss.android.common.app.action.exit_app"));

        ActivityRegistry.register(this);

        delayOverrideTrans = getIntent().getBooleanExtra("delay_override_activity_trans", false);
        if (activityTransType == 0) {
            activityTransType = getIntent().getIntExtra("activity_trans_type", 0);
        }
        if (!delayOverrideTrans) {
            ActivityTransition.enter(this, activityTransType);
        }
    }

    /**
     * The exit transition is applied after super.finish, under the same delay flag as the enter
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (!delayOverrideTrans) {
            ActivityTransition.exit(this, activityTransType);
        }
    }

    /**
     * Returns null when the presenter key is null or empty, which leaves pageTracker null.
     */
    protected RequestConfig.Builder createBuilder() {
        String url = getPresenterKey();
        if(url!=null && url.length() > 0) {
            return new RequestConfig.Builder().setUrl(url);
        }
        return null;
    }

    /**
     * Stores the activity key so onCreate and onRestoreInstanceState can recover it.
     */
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


    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (isTrackingEnabled()) {
            TrackingHelper.trackResume(this);
        }
        AppStateManager.ExitHook exitHook = AppStateManager.getExitHook();
        // The exit hook fires only while a pending launch time is still recorded.
        if (exitHook != null && LaunchTracker.getPendingTime() > 0L) {
            exitHook.onExit();
        }
        AppStateManager.Tracker tracker = AppStateManager.getTracker();
        if (tracker != null) {
            tracker.onResume(this);
        }
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }

    }

    /**
     * activeCount is shared by all activities; only the step from 0 to 1 tells the state listener
     * false. Example: A starts (0→1, notify), then B starts (1→2, no notify).
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        if (AppStateManager.activeCount == 0) {
            AppStateManager.StateListener listener = AppStateManager.getStateNotifier();
            if (listener != null) {
                listener.onStateChanged(false);
            }
        }
        AppStateManager.activeCount++;
        // sessionCount rises once per instance and falls in onStop only when the instance is
        // finishing.
        if (firstStart) {
            firstStart = false;
            AppStateManager.sessionCount++;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        AppStateManager.activeCount--;
        if (isFinishing()) {
            AppStateManager.sessionCount--;
        }
        // Only the step back to 0 tells the listener true; a stop that leaves other started
        // activities silent.
        if (AppStateManager.activeCount == 0) {
            AppStateManager.StateListener listener = AppStateManager.getStateNotifier();
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }

        resumed = false;
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (isTrackingEnabled()) {
            TrackingHelper.trackPause(this);
        }
        AppStateManager.Tracker tracker = AppStateManager.getTracker();
        if (tracker != null) {
            tracker.onPause(this);
        }
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }

        // The tracker is released on every pause with the subclass's pause parameters; it is not
        // rebuilt on resume.
        if (pageTracker != null) {
            pageTracker.release(getPauseParams());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDestroy() {
        // The exit receiver is dropped before super.onDestroy, so a late broadcast cannot call
        // finish on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();

        ActivityLifecycleHelper.onDestroy(this);
        NightModeManager.unregister(this);
        destroyed = true;

        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
            // Listeners are cleared only after each has had its onDestroy call.
            lifecycleListeners.clear();
        }

        if (objectList != null) {
            objectList.clear();
        }

        ActivityRegistry.unregister(this);
    }

    private BroadcastReceiver receiver;

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result hook gets first refusal; super runs only when there is no hook or the hook
        // returns false.
        AppStateManager.ActivityResultHook hooker = AppStateManager.getResultHook();
        if (hooker == null || !hooker.handle(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Before API 17 the answer is the flag set in onDestroy; from 17 on the flag is the fallback
     * if the framework call throws.
     */
    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                return super.isDestroyed();
            } catch (Throwable ignore) {
                return destroyed;
            }
        } else {
            return destroyed;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatches only when bits 8 to 15 of the request code are zero. Example: 0x0005 gives 0
        // and is dispatched; 0x0105 gives 1 and is not.
        if ((requestCode >> 8 & 255) == 0) {
            PermissionManager.getInstance().dispatchResult(this, permissions, grantResults);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The menu key is consumed for both press and release and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Subclasses return false to skip the resume and pause tracking calls.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    /**
     * Subclasses return false to keep the create hook from seeing this activity.
     */
    protected boolean isListenerEnabled() {
        return true;
    }

    /**
     * Default null means no page tracker is built; subclasses supply a non-empty key to enable it.
     */
    protected String getPresenterKey(){return null;}

    public Map<String, String> getExtraParams() {
        return null;
    }

    public Map<String, String> getPauseParams() {
        return null;
    }
}
