// Stand-in for the vendor OS's smartisan.widget.editor.SimpleEditor (framework text field, not in
// android-all): a frame around one EditText, single-line unless paragraph mode is on.
package smartisan.widget.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class SimpleEditor extends FrameLayout {
    private final EditText mEditor;

    public SimpleEditor(Context context) {
        this(context, null);
    }

    public SimpleEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditor = new EditText(context);
        addView(mEditor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditor() {
        return mEditor;
    }

    public EditText getEditText() {
        return mEditor;
    }

    public void setParagraphMode(boolean paragraph) {
        mEditor.setSingleLine(!paragraph);
    }

    public void setSingleLine(boolean singleLine) {
        mEditor.setSingleLine(singleLine);
    }

    public void setText(CharSequence text) {
        mEditor.setText(text);
    }
}
