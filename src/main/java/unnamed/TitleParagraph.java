/*
 * Sets up a title line's paint from three sizes chosen once in the constructor. createTextPaint
 * and createBoldPaint both take the size that getTitleTextSize picks from the line's lengthConfig,
 * so plain and bold runs in one title match. Big forms get the big size and middle forms the
 * middle size. Every other form gets the small size.
 */
package unnamed;

import com.mitara.notes.markdown.MarkdownConstances.MarkdownTag;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

/**
 * Markdown title line of a picture preview: bold, sized by its level. headingFlags
 * (LineUtils.getHeadingFlags of the note) picks the sizes as the markdown view does: with one
 * level or none every title uses the small size; 3 and 5 give normal, small, small; 6 and 7 give
 * big, normal, small.
 */
public class TitleParagraph extends BoldSpanDrawer {
    private float bigTextSize;
    private float middleTextSize;
    private float smallTextSize;
    private int fontColor;

    public TitleParagraph(Context context, ItemGroup item, MarkdownTag type, int headingFlags) {
        super(context, item, type);
        float titleSmallSize = context.getResources().getDimension(R.dimen.preview_rtf_title_text_size);
        // Sizes scale from the small dimension: with a 20px dimension, normal is 24px and big is
        // 28px.
        float titleNormalSize = titleSmallSize * 1.2f;
        float titleBigSize = titleSmallSize * 1.4f;
        fontColor = context.getResources().getColor(R.color.font_detail);
        // Flag values other than 3, 5, 6 and 7 fall to the last branch, where all three sizes are
        // equal.
        if (headingFlags == 6 || headingFlags == 7) {
            bigTextSize = titleBigSize;
            middleTextSize = titleNormalSize;
            smallTextSize = titleSmallSize;
        } else if (headingFlags == 3 || headingFlags == 5) {
            bigTextSize = titleNormalSize;
            middleTextSize = titleSmallSize;
            smallTextSize = titleSmallSize;
        } else {
            bigTextSize = titleSmallSize;
            middleTextSize = titleSmallSize;
            smallTextSize = titleSmallSize;
        }
    }

    @Override
    protected Paint createTextPaint() {
        Paint paint = super.createTextPaint();
        paint.setTextSize(getTitleTextSize());
        // The title colour is set only in dark mode; otherwise the parent paint's colour stays.
        if (NotesUtil.isDarkMode()) {
            paint.setColor(fontColor);
        }
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        return paint;
    }

    @Override
    protected Paint createBoldPaint() {
        Paint paint = super.createBoldPaint();
        paint.setTextSize(getTitleTextSize());
        return paint;
    }

    private float getTitleTextSize() {
        // Example: with headingFlags 3, a bigTitle line gets the normal size and a middleTitle
        // line gets the small size.
        switch (lengthConfig) {
            case bigTitle:
            case bigTitleTrim:
            case centerBigTitle:
            case centerBigTitleTrim:
            case headCenterBig:
            case headCenterBigTrim:
                return bigTextSize;
            case middleTitle:
            case middleTitleTrim:
            case centerMiddleTitle:
            case centerMiddleTitleTrim:
            case headCenterMiddle:
            case headCenterMiddleTrim:
                return middleTextSize;
            default:
                return smallTextSize;
        }
    }

    @Override
    protected boolean isCentered() {
        // The bracketed forms ("[# a]", "#[a]") are centered titles.
        return lengthConfig.eLen > 0;
    }
}
