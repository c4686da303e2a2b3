/*
 * Dagger member injection for ImportListFragment: injectNoteService assigns the given NoteDao
 * directly to the fragment's noteService field, named by the annotation's signature.
 */
package unnamed;

import com.bd.librag.ImportListFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ImportListFragmentInjector {
    @InjectedFieldSignature("com.bd.librag.ImportListFragment.noteService")
    public static void injectNoteService(ImportListFragment instance,NoteDao noteService){
        instance.noteService=noteService;
    }
}
