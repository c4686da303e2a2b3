/*
 * Text view variant that strips one trailing newline from text set through setText and carries an
 * integer snapshot id. isSameSnapshot reports a match when the other attachment is also a
 * SingleLineSpannable with an equal id, and otherwise defers to the base comparison.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class SingleLineSpannable extends SpannableBaseView {

    /**
     * Defaults to 0, so two instances whose ids were never set count as the same snapshot.
     */
    private int snapshotId;
    
    /**
     * Not filled by the constructor; stays null until setSpannable is called, independent of the
     * displayed text.
     */
    private Spannable spannable;
    
    public SingleLineSpannable(Context cxt, Spannable spannable) {
        super(cxt,spannable);
    }
    
    @Override
    public boolean isSameSnapshot(AttachmentInfo v) {
        if ((v instanceof SingleLineSpannable) 
                && ((SingleLineSpannable)v).getSnapshotId() == snapshotId){
            return true;
        }else{
            return super.isSameSnapshot(v);
        }
    }

    // Drops a single trailing line break before handing the text on
    @Override
    public void setText(Spannable spannable) {
        SpannableStringBuilder b = new SpannableStringBuilder(spannable);
        // The length guard keeps charAt from reading index -1 on empty text. Example: "ab\n"
        // (length 3) loses index 2 and becomes "ab", while "ab\n\n" becomes "ab\n".
        if (b.length() > 0){
            char lastChar = b.charAt(spannable.length() -1);
            if ('\n' ==  lastChar ){
                b.delete(b.length()-1,b.length());
            }
        }
        super.setText(b);
    }


    public void setSnapshotId(int snapshotId) {
        this.snapshotId = snapshotId;
    }

    public int getSnapshotId() {
        return snapshotId;
    }

    public Spannable getSpannable() {
        return spannable;
    }

    public void setSpannable(Spannable spannable) {
        this.spannable = spannable;
    }
}
