/*
 * Fragment base class that mirrors the activity version. It owns a LifecycleDispatcher and passes
 * it create, start, resume, pause, stop and destroy, each before the Fragment superclass handles
 * the same callback. onCreateView only delegates to the superclass.
 */
package com.mitara.notes.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.LifecycleDispatcher;

public class ObservableFragment extends Fragment {

    private final LifecycleDispatcher mLifecycle = new LifecycleDispatcher();

    /**
     * True only while the fragment has a host activity that is neither finishing nor destroyed;
     * getActivity returns null when the fragment is not attached, which covers that case.
     */
    public boolean isAttached() {
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state reaches the dispatcher before super.onCreate runs.
        mLifecycle.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mLifecycle.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mLifecycle.dispatchPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mLifecycle.dispatchResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        mLifecycle.dispatchStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mLifecycle.dispatchStop();
        super.onStop();
    }

}
