/*
 * Dagger-generated factory whose static create asks NoteModule for the note source-id change
 * provider, built from a data source and an async helper. The result is passed through
 * FlowFactory.checkProvided before being returned.
 */
package unnamed;

import com.mitara.notes.data.NoteAsyncHelper;
import com.mitara.notes.di.NoteModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class NoteSourceIdChangesFactory implements KeySetProvider {

    public static kw1<NoteSourceIdChange> create(
            final NoteModule noteModule,
            final NoteDataSource noteDataSource,
            final NoteAsyncHelper noteAsyncHelper) {
        return FlowFactory.checkProvided(noteModule.provideNoteSourceIdChanges(noteDataSource, noteAsyncHelper));
    }
}
