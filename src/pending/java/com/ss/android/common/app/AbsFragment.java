/*
 * Fragment base that ties a ResourceLoader presenter to resume state and user visibility. When the
 * fragment resumes while visible, or becomes visible, loadPendingData builds a RequestConfig from
 * getUrl(), starts a presenter and hands it the queued params and tasks. Pausing or becoming
 * invisible runs detachPresenter, which releases the presenter with the queued headers and nulls
 * it so the next visible or resume cycle creates a fresh one. LifecycleListeners receive resume,
 * pause, stop and destroy, and are dropped on destroy.
 */
package com.ss.android.common.app;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Dispatcher;
import unnamed.PermissionManager;
import unnamed.RequestConfig;
import unnamed.RequestTask;
import unnamed.ResourceLoader;
import com.bytedance.common.utility.collection.IterableContainer;
import com.ss.android.night.NightModeManager;

public abstract class AbsFragment extends Fragment implements UrlProvider {

    private List<Object> pendingList;

    /**
     * Flags for subclasses: destroyed is set only in onDestroy, isResumed is true from onResume
     * until onPause or onStop, and viewCreated from onViewCreated until onDestroyView or
     * onDestroy.
     */
    protected boolean destroyed;
    protected boolean isResumed;
    protected boolean viewCreated;

    /**
     * Non-null only while a loader is attached; null is also the signal that loadPendingData may
     * create a new one.
     */
    protected ResourceLoader presenter;
    private IterableContainer<LifecycleListener> listeners
            = new IterableContainer<LifecycleListener>();

    /**
     * Queued items: params and tasks go to the next presenter created, headers go to the presenter
     * being released, and each is cleared after handoff so it is delivered once.
     */
    private Map<String, String> pendingParams = new HashMap<String, String>();
    private List<RequestTask> pendingTasks = new ArrayList<RequestTask>();
    private Map<String, String> pendingHeaders = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isResumed = false;
        viewCreated = false;
        destroyed = false;
    }

    /**
     * Returns null for a null or empty URL, which makes initPresenter skip creating a presenter.
     */
    protected RequestConfig.RequestConfigBuilder createUrlBuilder() {
        String url = getUrl();
        if (url != null && url.length() > 0) {
            RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder().setUrl(url);
            return builder;
        }

        return null;
    }

    protected boolean shouldInitPresenter() {
        return true;
    }

    /**
     * The default of null means no loader is ever created; subclasses override this to enable
     * loading.
     */
    public String getUrl() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Writes a fixed marker flag into every non-null state bundle before the superclass
            // saves its own state.
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (!listeners.isEmpty()) {
            for (LifecycleListener mListener : listeners) {
                if (mListener != null) {
                    mListener.onResume();
                }
            }
        }

        // Creates a loader only if none exists, the URL is non-null and does not end with the text
        // "null", and the fragment is user-visible; fragments that are not visible load later
        // through setUserVisibleHint(true).
        if (presenter == null && getUrl() != null && !getUrl().endsWith("null") &&
                getUserVisibleHint()) {
            loadPendingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (!listeners.isEmpty()) {
            for (LifecycleListener mListener : listeners) {
                if (mListener != null) {
                    mListener.onPause();
                }
            }
        }
        // Pausing always drops the loader, so the next onResume or visible hint builds a new one.
        detachPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        if (!listeners.isEmpty()) {
            for (LifecycleListener mListener : listeners) {
                if (mListener != null) {
                    mListener.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (this instanceof NightModeManager.NightModeAware) {
            // Fragments implementing the night-mode interface are unregistered when the view goes
            // away, before the superclass tears the view down.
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
        if (!listeners.isEmpty()) {
            for (LifecycleListener mListener : listeners) {
                if (mListener != null) {
                    mListener.onDestroy();
                }
            }

            // Listeners are notified once and then removed, so a destroyed fragment keeps no
            // references to them.
            listeners.clear();
        }

        if (pendingList != null) {
            pendingList.clear();
        }
    }

    private void initPresenter() {
        RequestConfig.RequestConfigBuilder builder = createUrlBuilder();
        // A null builder, from a null or empty URL, gives no config and so no presenter;
        // shouldInitPresenter can also block creation.
        RequestConfig RequestConfig = builder == null ? null : builder.build();
        if (RequestConfig != null && shouldInitPresenter()) {
            presenter = new ResourceLoader(RequestConfig);
            presenter.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // While no fragment manager is attached, hint changes are ignored entirely, including the
        // superclass call that records the hint.
        if (getFragmentManager() == null) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A presenter is created only when none exists, so repeated visible hints do not
            // restart it.
            if (presenter == null) {
                loadPendingData();
            }
        } else {
            detachPresenter();
        }
    }

    private void loadPendingData() {
        initPresenter();
        if (presenter != null) {
            // Installs an empty callback on the Dispatcher each time a loader is created.
            Dispatcher.setCallback(new Dispatcher.Callback() {
            });

            presenter.addParams(pendingParams);
            if (pendingParams != null) {
                pendingParams.clear();
            }

            // Queued tasks are handed over in list order and then removed, so a later presenter
            // does not receive them again.
            if (pendingTasks != null && !pendingTasks.isEmpty()) {
                for (RequestTask pendingTask : pendingTasks) {
                    presenter.addTask(pendingTask);
                }

                pendingTasks.clear();
            }
        }
    }

    private void detachPresenter() {
        if (presenter != null) {
            // Passes the queued headers to the loader as it is released, then clears them and
            // nulls the field so initPresenter can run again.
            presenter.release(pendingHeaders);
            if (pendingHeaders != null) {
                pendingHeaders.clear();
            }

            presenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards results to the shared PermissionManager with the host activity; requestCode is
        // not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults);
    }

}
