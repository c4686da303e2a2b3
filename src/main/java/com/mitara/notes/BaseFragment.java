/*
 * Supplies a NoteDataManager2 built from the application context, and checks whether the fragment
 * still has a view and whether its transition animator is running.
 */
package com.mitara.notes;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitara.notes.data.NoteDataManager2;
import com.mitara.notes.lifecycle.ObservableFragment;

public class BaseFragment extends ObservableFragment {
    /**
     * Left null here; while null, isTransactionRunning returns false.
     */
    protected Animator mTransactionAnimation;
    private NoteDataManager2 mNotesDao;

    public NoteDataManager2 getNotesDao()
    {
        return mNotesDao;
    }

    public boolean isAlive()
    {
        // Being attached is not enough, because the view is null before onCreateView and after
        // onDestroyView.
        return isAttached() && getView() != null;
    }

    public boolean isTransactionRunning() {
        return mTransactionAnimation != null && mTransactionAnimation.isRunning();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only fills in the manager if getActivity returned null during onCreate.
        if (mNotesDao == null) {
            Context activity = getActivity();
            if (activity != null) {
                mNotesDao = new NoteDataManager2(activity.getApplicationContext());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context activity = getActivity();
        if (activity != null) {
            // Runs on every onCreate and replaces any earlier manager.
            mNotesDao = new NoteDataManager2(activity.getApplicationContext());
        }
    }
}
