package unnamed;

import com.mitara.notes.data.NotesDataManager;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoteFolderChangesFactory implements c47 {
  /**
   * The module supplies the folder source-id changes; this class keeps no state.
   */
  public static cm2<FolderSourceIdChange> create(NoteModule module, NoteDao noteDao, NotesDataManager notesDataManager) {
    return vw6.OooO0Oo(module.provideNoteFolderSourceIdChanges(noteDao, notesDataManager));
  }
}
