/*
 * Dagger-generated injector that assigns a NoteDao to the noteService field of a RAGRecordFragment
 * instance.
 */
package unnamed;

import com.bd.librag.RAGRecordFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RecordFragmentInjector {
  @InjectedFieldSignature("com.bd.librag.RAGRecordFragment.noteService")
  public static void injectNoteService(RAGRecordFragment instance, NoteDao noteDao) {
    instance.noteService = noteDao;
  }
}
