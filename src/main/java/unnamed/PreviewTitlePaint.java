/*
 * Text paint for preview titles. It starts from the parent renderer's paint, applies a title size
 * read from a dimension resource, and sets a bold default typeface. It sets the detail font color
 * only in dark mode. Both resource values are read once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class PreviewTitlePaint extends BoldSpanLineRenderer {
    private float titleTextSize;
    private int fontColor;
    public PreviewTitlePaint(Context context, ItemGroup previewConfig, DragPicState state) {
        super(context,previewConfig,state);
        titleTextSize = context.getResources().getDimension(R.dimen.preview_rtf_title_text_size);
        fontColor = context.getResources().getColor(R.color.font_detail);
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        paint.setTextSize(titleTextSize);
        if(NotesUtil.isDarkMode()){
            paint.setColor(fontColor);
        }
        paint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));

        return paint;
    }
}
