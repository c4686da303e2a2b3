// Stand-in for the vendor OS's smartisan.widget.SearchBarEditText (framework class, not in
// android-all): an EditText that reports completions to a listener, as SearchBar uses it.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.CompletionInfo;
import android.widget.EditText;

public class SearchBarEditText extends EditText {
    private Listener mListener;

    public SearchBarEditText(Context context) {
        super(context);
    }

    public SearchBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onCommitCompletion(CompletionInfo completion) {
        super.onCommitCompletion(completion);
        if (mListener != null) {
            mListener.onCommitCompletion(completion);
        }
    }

    public interface Listener {
        void onCommitCompletion(CompletionInfo completion);
    }

    public static class ListenerAdapter implements Listener {
        @Override
        public void onCommitCompletion(CompletionInfo completion) {
        }
    }
}
