/*
 * Base fragment for MVP screens that relays lifecycle callbacks to registered listeners and runs a
 * page tracker while the fragment is both resumed and visible to the user. startTracking builds
 * the tracker from the presenter key, hands it the buffered resume parameters and pending tasks,
 * then clears both buffers. stopTracking releases the tracker with the pause parameters and nulls
 * it, so the next resume or visible hint builds a new one. With the default null presenter key no
 * tracker is ever created.
 */
package com.bytedance.article.baseapp.app;

import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.collection.CallbackList;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.ss.android.common.app.LifecycleListener;
import com.ss.android.common.app.UrlProvider;
import com.ss.android.night.NightModeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.PermissionManager;
import unnamed.RequestConfig;
import unnamed.RequestTask;
import unnamed.ResourceLoader;

public abstract class SSMvpFragment<P extends BasePresenter> extends AbsMvpFragment<P> implements UrlProvider {

    private List<Object> objectList;
    private CallbackList<LifecycleListener> lifecycleListeners = new CallbackList<>();
    /**
     * Non-null only between startTracking and stopTracking; a null value is how the code tells
     * that tracking is off.
     */
    protected ResourceLoader pageTracker;
    /**
     * Handed to the tracker at start and cleared afterward, so each tracking run starts empty.
     */
    private Map<String, String> resumeParams = new HashMap<>();
    /**
     * Tasks queued while no tracker exists; startTracking adds them to the new tracker and empties
     * the list.
     */
    private List<RequestTask> pendingItems = new ArrayList<>();
    private Map<String, String> pauseParams = new HashMap<>();
    protected boolean resumed;
    protected boolean viewCreated;
    protected boolean destroyed;


    /**
     * Resets the state flags so a reused instance begins unresumed, without a view and not
     * destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumed = false;
        viewCreated = false;
        destroyed = false;
    }

    /**
     * Returns null when the presenter key is null or empty, so initPageTracker leaves pageTracker
     * null.
     */
    protected RequestConfig.Builder createBuilder() {
        String url = getPresenterKey();
        if (url != null && url.length() > 0) {
            return new RequestConfig.Builder().setUrl(url);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super saves its state.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }
        // Starts only when no tracker runs, the key is set and does not end in "null" (for example
        // "page/null" is skipped), and the fragment is visible to the user.
        if(pageTracker==null && getPresenterKey() != null && !getPresenterKey().endsWith("null") && getUserVisibleHint() ){
            startTracking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
        // Every pause ends the tracking run, whatever the visibility.
        stopTracking();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        if (!lifecycleListeners.isEmpty()) {
            for (LifecycleListener listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from night mode only when a subclass implements the listener interface.
        if (this instanceof NightModeManager.NightModeAware) {
            NightModeManager.unregister((NightModeManager.NightModeAware) this);
        }
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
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

    }

    /**
     * Builds a fresh tracker from the presenter key and calls its no-argument init; a missing key
     * leaves pageTracker unchanged.
     */
    private void initPageTracker() {
        RequestConfig.Builder builder = createBuilder();
        RequestConfig config = null;
        if (builder != null) {
            config = builder.build();
        }
        if (config != null) {
            pageTracker = new ResourceLoader(config);
            pageTracker.init();
        }
    }

    /**
     * Becoming visible starts tracking only if none is running, so repeated true hints do not
     * rebuild the tracker; becoming hidden always stops it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(pageTracker==null){
                startTracking();
            }
        } else {
            stopTracking();
        }
    }

    private void startTracking() {
        initPageTracker();
        if (pageTracker != null) {
            pageTracker.init(resumeParams);
            if (resumeParams != null) {
                resumeParams.clear();
            }
            if (pendingItems != null && !pendingItems.isEmpty()) {
                for (RequestTask item : pendingItems) {
                    pageTracker.add(item);
                }
                pendingItems.clear();
            }
        }
    }

    /**
     * Safe to call repeatedly: once pageTracker is null the call does nothing.
     */
    private void stopTracking() {
        if (pageTracker != null) {
            pageTracker.release(pauseParams);
            if (pauseParams != null) {
                pauseParams.clear();
            }
            pageTracker = null;
        }
    }
    /**
     * Forwards every result to the permission manager with the host activity, without checking the
     * request code and without calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().dispatchResult(getActivity(), permissions, grantResults);
    }

    /**
     * Default null disables page tracking; subclasses return a key to enable it.
     */
    public String getPresenterKey() {
        return null;
    }
}
