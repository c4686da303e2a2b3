/*
 * Text preview whose paint draws larger, bold text. The size comes from the
 * preview_rtf_title_text_size dimension read in the constructor, and createPaint applies it with a
 * bold default typeface on top of the parent's paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.mitara.notes.base.R;

public class RtfTitlePreview extends TextPreview {

    private float titleTextSize;

    public RtfTitlePreview(Context context, MediaCollection mediaCol,
            DragItemState locus) {
        super(context, mediaCol, locus);

        titleTextSize = context.getResources().getDimension(R.dimen.preview_rtf_title_text_size);
    }

    @Override
    protected Paint createPaint() {
        Paint p = super.createPaint();
        p.setTextSize(titleTextSize);
        p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        return p;
    }
}
