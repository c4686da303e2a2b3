/*
 * Hilt base class for a plain fragment. On attach it wraps the host context in one bound to this
 * fragment, then injects the PlazaListFragment subclass through a lazily built
 * FragmentComponentManager. The wrapper is created once and reused by getContext and by the cloned
 * layout inflater. Attach must run super.onAttach, then the wrapper setup, then injection, and a
 * reattach must come from the same activity.
 */
package com.bd.librag;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlazaListFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean componentInjected;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean contextWrapperDisabled;

  @Override
  public Context getContext() {
    // An unattached fragment returns null, because the disabled flag stays false until the first
    // attach. After that, a true flag makes this method return the cached wrapper even without a
    // base context.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      // This runs only once, so a later attach keeps the first wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Injects this fragment's members once; later calls do nothing.
   */
  protected void inject() {
    if (!componentInjected) {
      // Marked done before the injector call, so a re-entrant call made during injection does
      // nothing.
      componentInjected = true;
      ((PlazaListFragment_GeneratedInjector) this.generatedComponent())
          .injectPlazaListFragment(UnsafeCasts.<PlazaListFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // The order matters: the base context exists only after super.onAttach, and inject needs the
    // component from this fragment's manager.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The recheck under the lock ensures that only one manager is ever stored.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  Hilt_PlazaListFragment() {}

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes when no wrapper exists yet; otherwise the wrapper's activity must match the one
    // attaching now.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  Hilt_PlazaListFragment(int contentLayoutId) {
    // Hands the layout id to Fragment, which inflates it as the view.
    super(contentLayoutId);
  }
}
