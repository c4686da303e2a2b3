/*
 * Fans Activity lifecycle callbacks out to registered listeners, choosing each recipient by which
 * callback interface it implements.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {

    /**
     * This class has no add method, so entries come only from code with access to this protected
     * list. Each dispatch walks it in insertion order.
     */
    protected final List<LifecycleListener> listeners = new ArrayList<>();

    public void dispatchCreate(Bundle bundle) {
        for (LifecycleListener listener : listeners) {
            // A listener implementing several callback interfaces receives each matching callback.
            // A listener implementing none of them is skipped by every dispatch.
            if (listener instanceof ActivityCreateListener) {
                ((ActivityCreateListener) listener).onCreate(bundle);
            }
        }
    }

    public void dispatchDestroy() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof Destroyable) {
                ((Destroyable) listener).onDestroy();
            }
        }
    }

    public void dispatchPause() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof PausableLifecycle) {
                ((PausableLifecycle) listener).onPause();
            }
        }
    }

    public void dispatchResume() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof Resumable) {
                ((Resumable) listener).onResume();
            }
        }
    }

    public void dispatchStop() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof StoppableListener) {
                ((StoppableListener) listener).onStop();
            }
        }
    }

    public void dispatchStart() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof StartableListener) {
                ((StartableListener) listener).onStart();
            }
        }
    }

    public <T extends LifecycleListener> void removeListener(T listener) {
        // Removal requires the main thread, but the dispatch methods do no thread check of their
        // own.
        MainThreadUtils.checkMainThread();
        // Only the first equal entry is removed. Removing an absent listener is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

}
