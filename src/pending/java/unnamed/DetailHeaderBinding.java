/*
 * Wraps the header layout's required child views in one object so callers can reach them through
 * typed public fields. inflate creates the layout unattached, optionally adds it to the parent,
 * and hands the root to bind. bind looks up each ID through ChildViewFinder in a fixed order and
 * builds the binding only when every view is found. Otherwise it throws a NullPointerException
 * naming the first missing resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitara.notes.base.R;
import com.mitara.notes.detail.DefaultDetailHeaderView;

/**
 * Binds the required child views of the mixed_view_header layout. Every field is non-null once
 * construction succeeds.
 */
public final class DetailHeaderBinding {
    /**
     * Only getRoot reads this field; the public root field holds the same object for callers that
     * use fields directly.
     */
    @NonNull
    private final DefaultDetailHeaderView header;

    @NonNull
    public final ImageButton aiReport;

    @NonNull
    public final CheckBox checkboxFav;

    @NonNull
    public final TextView detailTimeSeparator;

    @NonNull
    public final TextView folderMove;

    @NonNull
    public final ImageButton formatMode;

    @NonNull
    public final LinearLayout formatModeArea;

    @NonNull
    public final ImageView formatModeStatus;

    @NonNull
    public final TextView textviewAgo;

    /**
     * root and the private header are the same view object; getRoot returns header.
     */
    @NonNull
    public final DefaultDetailHeaderView root;

    @NonNull
    public final TextView textviewCount;

    @NonNull
    public final TextView textviewTime;

    /**
     * Private, so bind is the only way to obtain an instance; every argument has already been
     * checked for null there.
     */
    private DetailHeaderBinding(@NonNull DefaultDetailHeaderView header, @NonNull ImageButton aiReport, @NonNull CheckBox checkboxFav, @NonNull TextView detailTimeSeparator, @NonNull TextView folderMove, @NonNull ImageButton formatMode, @NonNull LinearLayout formatModeArea, @NonNull ImageView formatModeStatus, @NonNull TextView textviewAgo, @NonNull DefaultDetailHeaderView root, @NonNull TextView textviewCount, @NonNull TextView textviewTime) {
        this.header = header;
        this.aiReport = aiReport;
        this.checkboxFav = checkboxFav;
        this.detailTimeSeparator = detailTimeSeparator;
        this.folderMove = folderMove;
        this.formatMode = formatMode;
        this.formatModeArea = formatModeArea;
        this.formatModeStatus = formatModeStatus;
        this.textviewAgo = textviewAgo;
        this.root = root;
        this.textviewCount = textviewCount;
        this.textviewTime = textviewTime;
    }

    /**
     * Returns the same object as the root field, so either may be used interchangeably.
     */
    @NonNull
    public DefaultDetailHeaderView getRoot() {
        return header;
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root, not the parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.mixed_view_header, parent, false);
        // When attachToParent is false the caller owns attaching the returned root, for example a
        // list adapter that attaches it later.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated view, but rootView itself must be a DefaultDetailHeaderView
     * and must contain every required ID.
     */
    @NonNull
    public static DetailHeaderBinding bind(@NonNull View rootView) {
        // Tracks the most recent looked-up ID so the failure message names the view that was
        // missing.
        int id;
        // Any missing view breaks out of this block, skipping the constructor, and reaches the
        // throw below.
        missingId: {
            // The lookup order decides which ID is reported: if ai_report and textview_time are
            // both missing, the message names ai_report, because the block exits at the first
            // null.
            id = R.id.ai_report;
            ImageButton aiReport = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (aiReport == null) {
                break missingId;
            }

            id = R.id.checkbox_fav;
            CheckBox checkboxFav = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (checkboxFav == null) {
                break missingId;
            }

            // The resource ID keeps its own spelling; only the Java field uses the other one, so
            // renaming either side independently breaks the lookup.
            id = R.id.detail_time_seperator;
            TextView detailTimeSeparator = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (detailTimeSeparator == null) {
                break missingId;
            }

            id = R.id.folder_move;
            TextView folderMove = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (folderMove == null) {
                break missingId;
            }

            id = R.id.format_mode;
            ImageButton formatMode = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (formatMode == null) {
                break missingId;
            }

            id = R.id.format_mode_area;
            LinearLayout formatModeArea = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (formatModeArea == null) {
                break missingId;
            }

            id = R.id.format_mode_status;
            ImageView formatModeStatus = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (formatModeStatus == null) {
                break missingId;
            }

            id = R.id.textview_ago;
            TextView textviewAgo = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (textviewAgo == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a DefaultDetailHeaderView. Missing
            // views looked up earlier are reported first.
            DefaultDetailHeaderView root = (DefaultDetailHeaderView) rootView;

            // Because this lookup follows the cast, a missing textview_count is only reported once
            // the root type is known to be correct.
            id = R.id.textview_count;
            TextView textviewCount = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (textviewCount == null) {
                break missingId;
            }

            id = R.id.textview_time;
            TextView textviewTime = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (textviewTime == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private header and once as root, which is what
            // keeps getRoot and the root field identical.
            return new DetailHeaderBinding((DefaultDetailHeaderView) rootView, aiReport, checkboxFav,
                    detailTimeSeparator, folderMove, formatMode, formatModeArea, formatModeStatus,
                    textviewAgo, root, textviewCount, textviewTime);
        }
        // getResourceName gives the full "package:type/entry" name, which makes the missing view
        // easy to identify.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown rather than a checked exception, so callers such as
        // inflate need no try block and a broken layout fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
