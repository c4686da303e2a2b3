/*
 * Supplies the Flow of local note source-id changes for injection: it asks the given NoteModule to
 * build it from the note DAO and the data manager, and returns that Flow through
 * DaggerPreconditions.requireNonNullProvision.
 */
package unnamed;

import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.flow.Flow;

/**
 * Hilt's provision of NoteModule.provideNoteSourceIdChanges, the note twin of
 * NoteFolderChangesFactory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoteChangesFactory {
  public static Flow<LocalNoteSourceIdChange> provideNoteChanges(NoteModule module, NoteDao noteDao, NotesDataManager notesDataManager) {
    return DaggerPreconditions.requireNonNullProvision(module.provideNoteSourceIdChanges(noteDao, notesDataManager));
  }
}
