/*
 * Hilt-style base activity that injects its members and owns the component manager its generated
 * component comes from. The constructor registers a context listener that triggers one-time
 * injection, onCreate then sets up the saved-state holder when the application is a component
 * manager, and onDestroy clears that holder. ViewModels are created through a Hilt factory that
 * wraps the default one.
 */
package com.mitara.notes;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity  extends StatusBarActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    private boolean injected = false;
    InjectableActivity() {
        super();
        // Registering in the constructor ensures the listener is in place before onCreate, where
        // ComponentActivity dispatches context availability, so injection precedes
        // initSavedStateHandle.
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

    private  void initSavedStateHandle() {
        // If the application is not a GeneratedComponentManager, the holder is never set and stays
        // null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder =
                    componentManager()
                            .getSavedStateHandleHolder();
            // Extras are supplied only to an invalid holder, so an already valid holder keeps the
            // extras it has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    protected void injectMembers() {
        // The flag makes repeated calls inject only once.
        if (!injected) {
            // The generated component is cast to the NotesBaseActivity injector, and this activity
            // is passed in as NotesBaseActivity.
            injected = true;
            ((NotesBaseActivity_GeneratedInjector) this.generatedComponent())
                    .injectNotesBaseActivity((NotesBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the lock-free first read see a fully
        // built manager, and the second check inside the lock stops two threads from each creating
        // one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory handles its own ViewModels and falls back to the superclass
        // factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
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
