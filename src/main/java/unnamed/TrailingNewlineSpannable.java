/*
 * Rich-edit item that strips one trailing newline from its text before storing it, and counts
 * another item of this type as mergeable when both share the same position. A second spannable,
 * text2, is held separately and setText never touches it.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class TrailingNewlineSpannable extends RichEditItem {
    private int position;
    private Spannable text2;

    public TrailingNewlineSpannable(Context context, Spannable spannable) {
        super(context, spannable);
    }

    @Override
    public boolean canMergeWith(AttachmentInfo attachmentInfo) {
        // Items at the same position merge whatever their text; all other cases defer to the base
        // rule.
        if (attachmentInfo instanceof TrailingNewlineSpannable) {
            TrailingNewlineSpannable rlItem = (TrailingNewlineSpannable) attachmentInfo;
            if (getPosition() == rlItem.getPosition()) {
                return true;
            }
        }
        return super.canMergeWith(attachmentInfo);
    }

    @Override
    public void setText(Spannable spannable) {
        Spannable sp = new SpannableStringBuilder(spannable);
        // Only one newline is removed: "ab\n" becomes "ab" and "ab\n\n" becomes "ab\n". The index
        // uses the original length, which equals the copy's.
        if (sp.length() > 0 && '\n' == sp.charAt(spannable.length() - 1)) {
            ((SpannableStringBuilder) sp).delete(sp.length() - 1, sp.length());
        }
        super.setText(sp);
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public int getPosition() {
        return this.position;
    }

    public Spannable getText2() {
        return this.text2;
    }

    public void setText2(Spannable spannable) {
        this.text2 = spannable;
    }
}
