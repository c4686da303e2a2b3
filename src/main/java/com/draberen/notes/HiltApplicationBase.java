/*
 * Holds the Hilt application component for the notes application and injects the concrete
 * application into it once, before the inherited onCreate runs. The component is built through a
 * supplier that wraps this application in an ApplicationContextModule, and generatedComponent()
 * reads it back through the manager. onCreate never calls the superclass directly. It goes through
 * a static Lancet hook that, when SwitchConfig.enabled is set, proceeds only if
 * ProcessFilter.shouldInitialize accepts the application, so a rejected process skips both
 * injection and the inherited startup.
 */
package com.draberen.notes;

import android.util.Log;

import androidx.annotation.CallSuper;

import com.mitara.notes.NotesApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

import unnamed.ProcessFilter;
import unnamed.SearchScope;
import unnamed.SwitchConfig;

abstract class HiltApplicationBase extends NotesApplication implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return NotesComponentFactory.builder().setApplicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
        }
    });
    /**
     * Set on the first injectMembers call, so any later call does nothing.
     */
    private boolean injected = false;

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @CallSuper
    public void onCreateWithInjection() {
        // Injection runs before the inherited onCreate, so injected fields are already set when it
        // starts.
        injectMembers();
        super.onCreate();
    }

    protected void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            ((NewNotesApplication_GeneratedInjector) generatedComponent()).injectNewNotesApplication((NewNotesApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        onCreateHook(this);
    }

    @Insert("onCreate")
    @TargetClass(scope = SearchScope.ALL, value = "android.app.Application")
    public static void onCreateHook(HiltApplicationBase application) {
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        if (SwitchConfig.enabled) {
            if (ProcessFilter.shouldInitialize(application)) {
                application.onCreateWithInjection();
            }
        } else {
            application.onCreateWithInjection();
        }
    }
}
