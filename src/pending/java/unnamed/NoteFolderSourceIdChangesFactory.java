/*
 * Dagger-annotated factory whose one static method asks a NoteModule for the note folder source-id
 * changes and hands that result to KeyUtils.toFlow.
 */
package unnamed;

import com.mitara.notes.data.NoteAsyncHelper;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoteFolderSourceIdChangesFactory implements DaggerFactory {
  /** Proxies {@link NoteModule#provideNoteFolderSourceIdChanges(NoteDataSource, NoteAsyncHelper)}. */
  public static kw1<FolderIdChange> proxyProvideNoteFolderSourceIdChanges(NoteModule instance, NoteDataSource noteDataSource, NoteAsyncHelper noteAsyncHelper) {
    // Both dependencies reach the module unchanged, and only the converted value is returned.
    return KeyUtils.toFlow(instance.provideNoteFolderSourceIdChanges(noteDataSource, noteAsyncHelper));
  }
}
