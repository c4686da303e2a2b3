/*
 * Gives RAGMainActivity its dependency injection. A lazily built, lock-guarded
 * ActivityComponentManager supplies the component. A context-available listener registered at
 * construction injects the subclass once. The saved-state holder is prepared after super.onCreate
 * and cleared in onDestroy. View models from the default factory go through Hilt's activity
 * factory, so they can receive injected dependencies.
 */
package com.bd.librag;

import android.content.Context;
import android.os.Bundle;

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

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_RAGMainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Written at most once under componentLock; volatile so the unlocked first read in
     * componentManager never sees a half-built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps inject from running twice if the context callback fires again.
     */
    private boolean injected = false;

    Hilt_RAGMainActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // androidx dispatches context availability during ComponentActivity.onCreate, so the
        // subclass's injected fields are already set when its own onCreate continues past
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RAGMainActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        // Only an Application implementing GeneratedComponentManager can supply the holder;
        // otherwise the field stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so the activity's default ones are
            // attached before any SavedStateHandle is built from it.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                // The second check inside the lock keeps two racing callers from each creating a
                // manager.
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so an injection that throws is not retried
            // on a later callback.
            this.injected = true;
            ((RAGMainActivity_GeneratedInjector) generatedComponent()).injectRAGMainActivity((RAGMainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first: it dispatches the context listener that injects, and
        // initSavedStateHandle needs the component that injection built.
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
