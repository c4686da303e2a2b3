/*
 * Base activity that performs Hilt injection for ImportKnbActivity. The constructor registers a
 * listener so that inject() runs once, when the activity's context becomes available. The
 * ActivityComponentManager is created lazily and thread-safely, and it supplies the generated
 * component for injection. onCreate fetches the saved-state handle holder only when the
 * application is a Hilt generated component manager, and onDestroy clears that holder.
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

public abstract class Hilt_ImportKnbActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so that the double-checked locking in componentManager() publishes a fully built
    * manager.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Guards inject() so that repeated context callbacks inject only once.
    */
   private boolean injected = false;
   private SavedStateHandleHolder savedStateHandleHolder;

   Hilt_ImportKnbActivity() {
      this.registerContextListener();
   }

   private void initSavedStateHandle() {
      // If the application is not a generated component manager, the holder stays null and
      // onDestroy skips clearing it.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         // An invalid holder is given this activity's default ViewModel creation extras.
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }

      }
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ImportKnbActivity.this.inject();
         }
      });
   }

   /**
    * Overridable factory; componentManager() calls it at most once per instance.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   /**
    * The unlocked read avoids synchronizing once the manager exists, and the second check inside
    * the lock stops two threads from each creating a manager.
    */
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected void inject() {
      if (!this.injected) {
         // Set before the injector call, so a second call during injection does not inject again.
         this.injected = true;
         ((ImportKnbActivity_GeneratedInjector)this.generatedComponent()).injectImportKnbActivity((ImportKnbActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The AppCompat default factory is handed to Hilt's activity factory, which returns the
      // factory used for this activity's ViewModels.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @CallSuper
   protected void onCreate(@Nullable Bundle bundle) {
      // The context listener, and so injection, is triggered inside super.onCreate, so the
      // component manager exists before initSavedStateHandle uses it.
      super.onCreate(bundle);
      this.initSavedStateHandle();
   }

   protected void onDestroy() {
      super.onDestroy();
      // Null when the application was not a generated component manager.
      if (this.savedStateHandleHolder != null) {
         this.savedStateHandleHolder.clear();
      }

   }
}
