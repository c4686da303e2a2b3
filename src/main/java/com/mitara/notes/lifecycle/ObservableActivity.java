/*
 * Activity base class that keeps a LifecycleDispatcher and hands it each create, start, resume,
 * pause, stop and destroy callback, always before the FragmentActivity implementation of that
 * callback runs.
 */
package com.mitara.notes.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.LifecycleDispatcher;

public class ObservableActivity extends FragmentActivity {

    private final LifecycleDispatcher mLifecycle = new LifecycleDispatcher();

    /**
     * Returns false as soon as the activity is finishing or already destroyed, so callers can skip
     * work for a screen that is going away.
     */
    public boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mLifecycle.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mLifecycle.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mLifecycle.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mLifecycle.dispatchResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        mLifecycle.dispatchStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mLifecycle.dispatchStop();
        super.onStop();
    }

}
