/*
 * Holds typed references to the views of the AI detail screen layout, built either by inflating
 * that layout or by binding an existing root view. inflate never lets the inflater attach the
 * view. It adds the root to the parent itself when asked, then delegates to bind. bind looks up
 * every required child by ID and fails fast if any is absent. Two children are wrapped in their
 * own nested binding classes, and the root serves both as the returned root and as the content
 * layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;
import com.mitara.notes.v2.detail.ai.view.AIResultLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;

public final class AiDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AiLayoutBinding progressLayout;

    @NonNull
    public final ImageButton aiReportButton;

    @NonNull
    public final AIResultLayout aiResultLayout;

    @NonNull
    public final RelativeLayout aiTitleBar;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NotesMixedView notesMixedView;

    @NonNull
    public final IconTipBinding stateTipBanner;

    @NonNull
    public final TextView titleName;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private AiDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AiLayoutBinding progressLayout,
            @NonNull ImageButton aiReportButton, @NonNull AIResultLayout aiResultLayout,
            @NonNull RelativeLayout aiTitleBar, @NonNull ImageView closeButton,
            @NonNull ConstraintLayout contentLayout, @NonNull NotesMixedView notesMixedView,
            @NonNull IconTipBinding stateTipBanner, @NonNull TextView titleName) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
        this.aiReportButton = aiReportButton;
        this.aiResultLayout = aiResultLayout;
        this.aiTitleBar = aiTitleBar;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.notesMixedView = notesMixedView;
        this.stateTipBanner = stateTipBanner;
        this.titleName = titleName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the view manually keeps the returned view
        // equal to the layout root; with attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.ai_fragment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDetailBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup, so when a lookup breaks out of the
        // labelled block the error message names exactly that view.
        int id;
        missingId: {
            id = R.id.ai_progress_layout;
            View progressLayout = ViewBindings.findChildViewById(rootView, id);
            // When the progress child is absent this check fails, and control skips to the throw
            // with id still set to ai_progress_layout.
            if (progressLayout != null) {
                AiLayoutBinding binding_progressLayout = AiLayoutBinding.bind(progressLayout);
                id = R.id.ai_report;
                ImageButton aiReportButton = ViewBindings.findChildViewById(rootView, id);
                if (aiReportButton == null) {
                    break missingId;
                }

                id = R.id.ai_result_layout;
                AIResultLayout aiResultLayout = ViewBindings.findChildViewById(rootView, id);
                if (aiResultLayout == null) {
                    break missingId;
                }

                id = R.id.ai_title_bar;
                RelativeLayout aiTitleBar = ViewBindings.findChildViewById(rootView, id);
                if (aiTitleBar == null) {
                    break missingId;
                }

                id = R.id.close_button;
                ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton == null) {
                    break missingId;
                }

                // contentLayout is the root itself cast to ConstraintLayout, so a root of another
                // type fails here with ClassCastException rather than the missing-view error.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                id = R.id.notes_mixed_view;
                NotesMixedView notesMixedView = ViewBindings.findChildViewById(rootView, id);
                if (notesMixedView == null) {
                    break missingId;
                }

                id = R.id.state_tip_banner;
                View stateTipBanner = ViewBindings.findChildViewById(rootView, id);
                if (stateTipBanner == null) {
                    break missingId;
                }
                // Nested binding for the banner's own children; its bind can itself throw for
                // views missing inside the banner.
                IconTipBinding binding_stateTipBanner = IconTipBinding.bind(stateTipBanner);

                id = R.id.title_name;
                TextView titleName = ViewBindings.findChildViewById(rootView, id);
                if (titleName == null) {
                    break missingId;
                }

                return new AiDetailBinding((ConstraintLayout) rootView, binding_progressLayout, aiReportButton,
                        aiResultLayout, aiTitleBar, closeButton, contentLayout, notesMixedView,
                        binding_stateTipBanner, titleName);
            }
        }
        // Reached only after a lookup returned null; for example, a missing close_button leaves id
        // at R.id.close_button, so the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
