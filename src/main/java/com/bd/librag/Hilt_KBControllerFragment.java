/*
 * Base dialog fragment that performs Hilt injection for KBControllerFragment when it is attached.
 * On attach it wraps the host context in a Hilt ContextWrapper and then injects once, using a
 * FragmentComponentManager that is created lazily under a lock. getContext hands back that
 * wrapper, and onGetLayoutInflater clones the inflater onto a wrapper, so this fragment's code and
 * views resolve against its component. Re-attaching to a different activity fails a state check.
 */
package com.bd.librag;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_KBControllerFragment extends DialogFragment implements GeneratedComponentManagerHolder {
   /**
    * Created lazily by initializeComponentContext and kept for the fragment's lifetime.
    */
   private ContextWrapper contextWrapper;
   /**
    * Captured together with the wrapper; it decides whether getContext may return the wrapper when
    * the host context is gone.
    */
   private boolean contextFixDisabled;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Ensures inject() performs field injection a single time.
    */
   private boolean injected = false;

   Hilt_KBControllerFragment() {
   }

   Hilt_KBControllerFragment(int layoutId) {
      super(layoutId);
   }

   private void initializeComponentContext() {
      // Later calls are no-ops, so the wrapper and the flag reflect the first host context.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameContext = false;
      // On the first attach there is no wrapper, so the check passes; on a later attach the
      // activity found in the wrapper must match, otherwise checkState throws.
      if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameContext = true;
      }

      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // The context is prepared before injection because the component is derived from it.
      this.initializeComponentContext();
      this.inject();
   }

   @CallSuper
   public void onAttach(Context context) {
      // Because super.onAttach(context) may call the Activity overload, this setup can repeat;
      // both steps do nothing after their first run.
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   public Context getContext() {
      // With no host context this returns null unless the fix is disabled; in every other case it
      // returns the cached wrapper.
      if (super.getContext() == null && !this.contextFixDisabled) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.contextWrapper;
      }
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Unlocked fast path, then a locked re-check, so createComponentManager runs at most once even
    * with concurrent callers.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected void inject() {
      if (!this.injected) {
         // Marked before the injector runs, so nested calls skip injection.
         this.injected = true;
         ((KBControllerFragment_GeneratedInjector)this.generatedComponent()).injectKBControllerFragment((KBControllerFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The cloned inflater carries a Hilt wrapper, letting views inflated for this fragment find
      // its component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
