/*
 * Serves as an abstract, state-machine fragment base typed by a kind of NotesData. It holds a
 * chooser dialog reference that starts out null, and it builds its view entirely through the
 * parent class.
 */
package com.mitara.notes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.state.module.StateMachineFragment;
import com.mitara.notes.v2.widget.ChooserDialog;

import unnamed.NotesData;

public abstract class ShareCenterFragment<T extends NotesData> extends StateMachineFragment {
    private ChooserDialog chooserDialog = null;

    //////////////////////////////////////////////////////
    // lifecycle
    //////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This returns the parent's view unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    
}
