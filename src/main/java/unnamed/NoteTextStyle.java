/*
 * Base type for a note text style whose subclasses apply themselves to a DetailNoteTextLayout and
 * report an int style type. The eight constants are the int codes of NotesPicDragHelper's text
 * types, so they match whatever toIntValue yields for those types.
 */
package unnamed;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

public abstract class NoteTextStyle {
   public static final int NORMAL_TYPE;
   public static final int BOLD_TYPE;
   public static final int CENTER_TYPE;
   public static final int LINE_TYPE;
   public static final int LIST_TYPE;
   public static final int QUOTE_TYPE;
   public static final int TITLE_TYPE;
   public static final int TODO_TYPE;

   public abstract void applyTo(DetailNoteTextLayout layout);

   public abstract int getStyleType();

   static {
      // The fields are static final with no initializers, so this block must assign each one
      // exactly once; the values are computed by toIntValue when the class loads.
      NORMAL_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_NORMAL);
      BOLD_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_BOLD);
      CENTER_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_CENTER);
      LINE_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_LINE);
      LIST_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_LIST);
      QUOTE_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_QUOTE);
      TITLE_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_TITLE);
      TODO_TYPE = NotesPicDragHelper.Type.toIntValue(NotesPicDragHelper.Type.TEXT_TODO);
   }
}
