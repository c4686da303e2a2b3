/*
 * Supplies the notes data manager for dependency injection by asking the given NoteModule to build
 * it from a Context, then passing the result through DaggerPreconditions.requireNonNullProvision
 * before returning it.
 */
package unnamed;

import android.content.Context;

import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NotesProviderManagerFactory {
    public static NotesDataManager provideNotesProviderManager(NoteModule noteModule, Context context) {
        return DaggerPreconditions.requireNonNullProvision(noteModule.provideNotesProviderManager(context));
    }
}
