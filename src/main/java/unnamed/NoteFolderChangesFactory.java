/*
 * Dagger-generated static provider that asks NoteModule for the folder source-id change flow built
 * from the DAO and the data manager. It passes that flow through
 * DaggerPreconditions.requireNonNullProvision before returning it.
 */
package unnamed;

import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.flow.Flow;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoteFolderChangesFactory {
  public static Flow<LocalFolderSourceIdChange> provideNoteFolderChanges(NoteModule module, NoteDao noteDao, NotesDataManager notesDataManager) {
    return DaggerPreconditions.requireNonNullProvision(module.provideNoteFolderSourceIdChanges(noteDao, notesDataManager));
  }
}
