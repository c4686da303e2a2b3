/*
 * Dagger helper that injects a NoteDataSource by assigning it directly to the noteService field of
 * the given RAGRecordFragment.
 */
package unnamed;

import com.bd.librag.RAGRecordFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RAGRecordFragmentMembersInjector {
  @InjectedFieldSignature("com.bd.librag.RAGRecordFragment.noteService")
  public static void injectNoteService(RAGRecordFragment instance, NoteDataSource noteService) {
    instance.noteService = noteService;
  }
}
