/*
 * Text layout for markdown lines that chooses centering and the displayed text from the markdown
 * tag held in lengthConfig, and uses a detail font color in dark mode.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Paint;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class DetailTextLayout extends BoldSpanDrawer {
    private int detailColor;

    public DetailTextLayout(Context context, ItemGroup editTextCore, MarkdownTag markdownType) {
        super(context, editTextCore, markdownType);
        // The color is resolved once here; createTextPaint applies it only in dark mode and keeps
        // the parent's color otherwise.
        this.detailColor = context.getResources().getColor(R.color.font_detail);
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        if (NotesUtil.isDarkMode()) {
            paint.setColor(this.detailColor);
        }
        return paint;
    }

    @Override
    protected boolean isCentered() {
        MarkdownTag markdownType = this.lengthConfig;
        // Both the plain center tag and centerBold center the line.
        return markdownType == MarkdownTag.center || markdownType == MarkdownTag.centerBold;
    }

    @Override
    public String getLineText() {
        String text = this.settings.getSubtitle();
        MarkdownTag markdownType = this.lengthConfig;
        if (markdownType == MarkdownTag.blod) {
            // For blod the subtitle is returned unchanged, which skips the parent's handling.
            return text;
        }
        if (markdownType == MarkdownTag.centerBold) {
            // strip the first and last character of the line
            return text.subSequence(1, text.length() - 1).toString();
        }
        return super.getLineText();
    }
}
