/*
 * Builds the application's Hilt component by hand and routes onCreate through a static hook that
 * decides whether real startup runs. onCreate calls hookApplicationOnCreate. That hook calls
 * performCreate unconditionally when SwitchConfig.enabled is false, and otherwise only when
 * LaunchGate.shouldRunOnCreate approves. performCreate injects dependencies once, guarded by the
 * injected flag, then runs NotesApplication.onCreate.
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

import unnamed.LaunchGate;
import unnamed.SwitchConfig;
import unnamed.TargetScope;

/**
 * 基于Lancet插桩框架对应用创建的Hook。
 * <p>
 * 通过Lancet在Application.onCreate方法上插桩，
 * 仅在条件满足时执行初始化逻辑。
 */
abstract class BaseHiltApplication extends NotesApplication implements GeneratedComponentManagerHolder {

    /**
     * 标记Hilt依赖注入是否已完成，避免重复注入。
     */
    private boolean injected = false;

    /**
     * There is one manager per application instance, and componentManager returns it, so every
     * caller shares the same component.
     */
    private final ApplicationComponentManager componentManagerInstance = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    // Creates the Dagger component with this application as its context module
                    // when the manager requests it.
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(BaseHiltApplication.this))
                            .build();
                }
            });

    @Insert("onCreate")
    @TargetClass(scope = TargetScope.ALL, value = "android.app.Application")
    public static void hookApplicationOnCreate(BaseHiltApplication app) {
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        // When the switch is off, startup always runs and the gate is skipped.
        if (!SwitchConfig.enabled) {
            app.performCreate();
            return;
        }
        // When the switch is on and the gate returns false, neither injection nor the parent
        // onCreate runs.
        if (LaunchGate.shouldRunOnCreate(app)) {
            app.performCreate();
        }
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManagerInstance;
    }

    @CallSuper
    public void performCreate() {
        // 首次创建时注入Hilt依赖实例
        injectIfNeeded();
        super.onCreate();
    }

    /**
     * 如果尚未注入，则通过generatedComponent取得GeneratedInjector注入Hilt实例。
     */
    protected void injectIfNeeded() {
        // 若尚未注入则执行，保证Hilt依赖仅注入一次
        if (!injected) {
            // The flag is set before injecting, so a later call never injects again, even if this
            // attempt throws.
            injected = true;
            // 通过Generated Injector注入Hilt实例到此Hilt Application
            NewNotesApplication_GeneratedInjector injector = (NewNotesApplication_GeneratedInjector) generatedComponent();
            // The cast assumes this instance is a NewNotesApplication, whose fields the injector
            // fills.
            injector.injectNewNotesApplication(UnsafeCasts.<NewNotesApplication>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Super is not called here, so the parent onCreate runs only through performCreate.
        hookApplicationOnCreate(this);
    }
}
