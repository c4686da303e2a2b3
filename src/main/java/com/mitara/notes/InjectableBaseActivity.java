/*
 * Gives the activity hierarchy Hilt member injection. A context-available listener registered in
 * the constructor calls injectMembers, which gets the component through a lazily created
 * ActivityComponentManager and injects this instance as a NotesBaseActivity. onCreate takes the
 * SavedStateHandleHolder from that same manager, and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the parent factory with Hilt's activity factory.
 */
package com.mitara.notes;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class InjectableBaseActivity extends StatusBarActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();

    /**
     * Makes sure injection runs at most once, even if the listener fires again or a subclass calls
     * injectMembers itself.
     */
    private boolean injected = false;

    InjectableBaseActivity() {
        // ComponentActivity fires context-available listeners during its own onCreate, so fields
        // are injected before any subclass code that follows super.onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }
    
    private void initSavedStateHandle() {
        // Runs only when the Application holds a component manager; otherwise the holder stays
        // null, and the null check in onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, and the handle cannot be built until
            // the activity's default ViewModel extras are supplied.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Overridable factory; componentManager calls it at most once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the plain read keeps the usual path free of the lock, and the
        // second check inside the lock stops two threads from both creating a manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected void injectMembers() {
        if (!injected) {
            // The flag is set before injection starts, so a reentrant call during injection does
            // nothing.
            injected = true;
            ((NotesBaseActivity_GeneratedInjector) generatedComponent())
                    .injectNotesBaseActivity(UnsafeCasts.<NotesBaseActivity>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles injected ViewModels and uses the superclass factory as its
        // fallback for the rest.
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
