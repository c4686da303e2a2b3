/*
 * Wraps a NotesStateMachine and turns state requests into messages for it. setState skips a
 * request equal to the last one sent. quite sends a different message and clears that memory, so
 * the next setState always goes through. Reads and listener registration pass straight to the
 * machine.
 */
package com.mitara.notes.state.module;

import android.os.Message;

import unnamed.State;

/**
 * Notes state controller, to control notes state board.
 */

public class NotesStateController {

    private NotesStateMachine mNotesStateMachine = new NotesStateMachine();
    private NotesStateMachine.STATES mLastStates;

    public State getCurrentState() {
        return mNotesStateMachine.getCurrentNotesState();
    }

    public void setState(NotesStateMachine.STATES newState) {
        // The comparison is against the last requested state, not the machine's current state.
        if (newState == mLastStates) {
            return;
        }
        mLastStates = newState;
        Message msg = new Message();
        msg.obj = newState;
        msg.what = 4096;
        mNotesStateMachine.sendMessage(msg);
    }

    public void quite() {
        mLastStates = null;
        Message msg = new Message();
        msg.what = 4097;
        mNotesStateMachine.sendMessage(msg);
    }

    public NotesStateMachine.NotesState getNotesState() {
        return mNotesStateMachine.getNotesState();
    }

    public NotesStateMachine.STATES getPreviousNotesState() {
        return mNotesStateMachine.getPreviousNotesState();
    }

    public NotesStateMachine.STATES getCurrentNoteState() {
        State state = getCurrentState();
        if (state != null) {
            // Maps the state's name to the enum constant with the same name; Enum.valueOf throws
            // IllegalArgumentException when none matches.
            return Enum.valueOf(NotesStateMachine.STATES.class, state.getName());
        }
        return null;
    }

    public void registerStateChangeListener(NotesStateMachine.NotesStateChangeListener listener) {
        mNotesStateMachine.registerStateChangeListener(listener);
    }

    public void unregisterStateChangeListener(NotesStateMachine.NotesStateChangeListener listener) {
        mNotesStateMachine.unregisterStateChangeListener(listener);
    }
}
