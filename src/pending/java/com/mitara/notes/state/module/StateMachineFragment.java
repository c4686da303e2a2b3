/*
 * Fragment that acts as a state change listener and logs each state entry and exit at verbose
 * level.
 */
package com.mitara.notes.state.module;

import android.os.Bundle;

import com.mitara.notes.BaseFragment;

import unnamed.NotesLog;
import unnamed.State;

public class StateMachineFragment extends BaseFragment
        implements NotesStateMachine.NotesStateChangeListener {

    private static final String TAG = "StateMachineFragment";
    private static final boolean DEBUG = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStateEnter(State state) {
        // DEBUG is a constant true, so both callbacks always log the state name.
        if (DEBUG) {
            NotesLog.logVerbose(TAG + "onStateEnter    " + state.getName());
        }
    }

    @Override
    public void onStateExit(State state) {
        if (DEBUG) {
            NotesLog.logVerbose(TAG + "onStateExit     " + state.getName());
        }
    }
}
