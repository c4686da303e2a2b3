/*
 * Shows an indeterminate spinner dialog with an optional title and message on a transparent,
 * title-less window. The views exist only after onCreate inflates the layout, so until then the
 * setters keep their values in pending fields, using a non-null progressBar as the sign that the
 * views are ready. onCreate replays the stored values through the same setters, and later calls
 * update the views directly and make the title or message visible.
 */
package smartisan.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import smartisan.widget.R;

public class SmartisanProgressDialog extends Dialog {
    private Context context;
    private TextView messageView;
    private CharSequence pendingMessage;
    private Drawable pendingIndeterminateDrawable;
    private CharSequence pendingTitle;
    private ProgressBar progressBar;
    private TextView titleView;

    public SmartisanProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminateDrawable(d);
        } else {
            this.pendingIndeterminateDrawable = d;
        }
    }

    public void setMessage(CharSequence message) {
        if (this.progressBar != null) {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
            return;
        }
        this.pendingMessage = message;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.context).inflate(R.layout.smartisan_progress_dialog, null);
        this.titleView = view.findViewById(R.id.progress_dialog_title);
        this.progressBar = view.findViewById(R.id.progress);
        this.messageView = view.findViewById(R.id.message);
        // The replay runs after progressBar is assigned, so each setter now takes its direct
        // branch instead of storing the value again.
        this.progressBar.setIndeterminate(true);
        if (this.pendingTitle != null) {
            setTitle(this.pendingTitle);
        }
        if (this.pendingIndeterminateDrawable != null) {
            setIndeterminateDrawable(this.pendingIndeterminateDrawable);
        }
        if (this.pendingMessage != null) {
            setMessage(this.pendingMessage);
        }
        // FEATURE_NO_TITLE must be requested before setContentView, which Android enforces.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Passing the same value as flag and mask changes only FLAG_ALT_FOCUSABLE_IM and leaves
        // other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setContentView(view);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Resolves the id with getText, which keeps styled text, then follows the same
     * pending-or-direct path.
     */
    public void setTitle(int stringId) {
        setTitle(this.context.getText(stringId));
    }

    public void setTitle(CharSequence title) {
        if (this.progressBar != null) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
            return;
        }
        this.pendingTitle = title;
    }
}
