/*
 * Base class for PreviewActivity that wires up Hilt injection. The constructor registers a
 * context-available listener, which injects the activity once through the component taken from a
 * lazily created ActivityComponentManager. That callback fires inside super.onCreate, so injection
 * finishes before initSavedStateHandle runs. The component's SavedStateHandleHolder is set up in
 * onCreate only when the application is a GeneratedComponentManager, and it is cleared in
 * onDestroy. The view-model factory is wrapped by Hilt's activity factory.
 */
package com.mitara.notes;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PreviewActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile together with componentLock gives double-checked lazy creation: at most one manager
     * per activity, even if threads race.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * One-shot guard, so repeated context-available callbacks inject only once.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_PreviewActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PreviewActivity.this.injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Creation extras are supplied only while the holder is invalid, so a holder that is
            // already valid keeps its extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Subclasses may override this to supply a different manager; componentManager calls it at
     * most once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    protected void injectActivity() {
        if (!this.injected) {
            // The flag is set before injecting, so a nested call during injection cannot inject a
            // second time.
            this.injected = true;
            ((PreviewActivity_GeneratedInjector) generatedComponent()).injectPreviewActivity((PreviewActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the platform default as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when the application was not a component manager, so clearing is
        // skipped.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
