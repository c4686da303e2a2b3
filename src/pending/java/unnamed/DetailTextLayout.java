package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class DetailTextLayout extends BoldSpanDrawer {
    private int detailColor;

    public DetailTextLayout(Context context, AlarmWakeupTracker editTextCore, MarkdownType markdownType) {
        super(context, editTextCore, markdownType);
        // Read once at construction; later dark-mode changes only decide whether it is applied.
        this.detailColor = context.getResources().getColor(R.color.font_detail);
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        // Outside dark mode the paint keeps the color set by the superclass.
        if (NotesUtil.isDarkMode()) {
            paint.setColor(this.detailColor);
        }
        return paint;
    }

    @Override
    protected boolean isCentered() {
        MarkdownType markdownType = this.lengthConfig;
        return markdownType == MarkdownType.center || markdownType == MarkdownType.centerBold;
    }

    @Override
    public String getLineText() {
        String text = this.line.getText();
        MarkdownType markdownType = this.lengthConfig;
        // blod text is returned as stored, bypassing the superclass handling.
        if (markdownType == MarkdownType.blod) {
            return text;
        }
        if (markdownType == MarkdownType.centerBold) {
            // strip the first and last character of the line
            return text.subSequence(1, text.length() - 1).toString();
        }
        return super.getLineText();
    }
}
