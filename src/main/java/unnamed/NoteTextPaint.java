/*
 * Text paint for note lines that uses the detail font color in dark mode and dims the text while
 * the bold state is selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class NoteTextPaint extends BoldSpanLineRenderer {
    private int fontColor;

    public NoteTextPaint(Context context, ItemGroup itemGroup, DragPicState dragPicState) {
        super(context, itemGroup, dragPicState);
        fontColor = context.getResources().getColor(R.color.font_detail);
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        if (NotesUtil.isDarkMode()) {
            paint.setColor(fontColor);
        }
        if (boldState.isSelected()) {
            // 76 of 255 is about 30% opacity; 255 restores full opacity.
            paint.setAlpha(76);
        } else {
            paint.setAlpha(255);
        }
        return paint;
    }
}
