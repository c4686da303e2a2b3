/*
 * Hilt entry point, installed in the activity component, through which a NotesBaseActivity
 * receives its injected dependencies.
 */
package com.mitara.notes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links this interface to NotesBaseActivity as its originating class.
 */
@OriginatingElement(
        topLevelClass = NotesBaseActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface NotesBaseActivity_GeneratedInjector {
    void injectNotesBaseActivity(NotesBaseActivity notesBaseActivity);
}
