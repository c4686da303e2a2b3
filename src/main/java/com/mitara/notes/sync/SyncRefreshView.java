/*
 * Drives a pull-to-refresh indicator from the vertical offset that callers pass to setOffsetY. The
 * offset moves the view, fades the icon and hint in, picks an icon frame, swaps the hint text and,
 * past the threshold, rotates the icon. The offsets come from the first size change, and the frame
 * list is filled by a background task started in the constructor, so setOffsetY and setRefreshed
 * do nothing until both are ready. The refreshed flag switches which frame range and hint the
 * pull-back shows.
 */
package com.mitara.notes.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Pull-to-refresh view, showing an icon and a hint text.
 * The icon is animated by a succession of drawables.
 * the hint text will show the following:
 * 1. 'pulling' hint when pulling, from getTranslationY -getHeight/2 to getTranslationY 0
 * 2. 'release' hint after pulled over getTranslationY 0
 * 3. 'refreshing' hint while refreshed is set and the view is pulled in
 */
public class SyncRefreshView extends LinearLayout {

    private ImageView refreshIcon;

    private TextView refreshText;

    // the translationY of this view that starts to show
    private int pullStartOffset = 0;

    // the translationY of this view that is considered to start refreshing
    private int pullThreshold = 0;

    private boolean refreshed = false;

    private ArrayList<Integer> refreshIconDrawables;

    public SyncRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRefreshIconDrawables();
    }

    public boolean isReadyToRefresh(){
        return getTranslationY() >= pullThreshold;
    }

    public boolean isInitialized() {
        // Both inputs arrive late: the drawables come from the background task, and the start
        // offset comes from onSizeChanged.
        return refreshIconDrawables != null && pullStartOffset != 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshIcon = findViewById(R.id.refresh_icon);
        refreshText = findViewById(R.id.refresh_text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero result is kept; with a height under 2, -1 * h / 2 truncates to
        // 0, so the next size change tries again.
        if (pullStartOffset == 0) {
            // NOTE: this view is originally laid out half above the screen
            pullStartOffset = -1 * h/2;
            pullThreshold = 0;
            setTranslationY(pullStartOffset);
        }
    }

    public void setOffsetY(float offsetY) {
        if (!isInitialized()) {
            return;
        }
        setTranslationY(offsetY);
        final float alpha = getPullFraction((int)offsetY);
        refreshText.setAlpha(alpha);
        refreshText.setText(getPullTextResId((int)offsetY));
        refreshIcon.setAlpha(alpha);
        final int frameIndex = getIconFrameIndex((int)offsetY);
        // Skips frame indices outside the loaded list, which holds 71 entries (indices 0 to 70).
        if (frameIndex < 0 || frameIndex >= refreshIconDrawables.size()) {
            return;
        }
        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setBackground(refreshIcon, refreshIconDrawables.get(frameIndex));
        } else {
            refreshIcon.setBackgroundResource(refreshIconDrawables.get(frameIndex));
        }
        if (offsetY >= pullThreshold) {
            // The overshoot is divided by the circumference of a circle whose diameter is the icon
            // height, then scaled to degrees, so the icon turns as if rolling; e.g. icon height 40
            // and overshoot 20 give 20*360/40/π ≈ 57.3 degrees.
            double degrees = (offsetY - pullThreshold) * 360f / refreshIcon.getHeight() / Math.PI;
            refreshIcon.setRotation((float) degrees);
        }
    }

    private float getPullFraction(int offsetY) {
        float fraction = 1;
        if (offsetY < pullThreshold) {
            // Linear from 0 at pullStartOffset to 1 at pullThreshold; e.g. height 200 gives
            // offsets -100 and 0, so offset -50 yields 0.5. At or above the threshold it stays 1.
            fraction = offsetY < pullStartOffset ? 0 :
                    (offsetY - pullStartOffset) * 1f / (pullThreshold - pullStartOffset);
        }
        return fraction;
    }

    private int getIconFrameIndex(int offsetY) {
        int index = 45;
        if (offsetY < pullThreshold) {
            // Pulling in maps the range onto frames 0 to 45, while refreshed maps it onto frames
            // 45 to 70 as the view moves back up. With offsets -100 and 0, offset -50 gives frame
            // 22 when not refreshed and 45+12=57 when refreshed.
            index = offsetY < pullStartOffset ? 0 : refreshed ?
                            45 + (int)( (pullThreshold - offsetY) * 1f / (pullThreshold - pullStartOffset) * 25f ) :
                            (int) ( (offsetY - pullStartOffset) * 1f / (pullThreshold - pullStartOffset) * 45f );
        }
        return index;
    }

    private int getPullTextResId(int offsetY) {
        return offsetY < pullThreshold ?
                (refreshed ? R.string.pull_to_refresh_refreshing : R.string.pull_to_refresh) :
                R.string.release_to_refresh;
    }

    private void loadRefreshIconDrawables() {
        new LoadRefreshIconsTask(this).execute();
    }

    void setRefreshIconDrawables(ArrayList<Integer> drawables) {
        refreshIconDrawables = drawables;
    }

    public void setRefreshed(boolean refreshed) {
        if (!isInitialized()) {
            return;
        }
        this.refreshed = refreshed;
    }

    private static class LoadRefreshIconsTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SyncRefreshView> viewRef;

        LoadRefreshIconsTask(SyncRefreshView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The weak reference lets the view be collected while the task runs; a collected view
            // ends the task early.
            if (viewRef.get() == null) {
                return null;
            }
            Context context = viewRef.get().getContext();
            ArrayList<Integer> ids = new ArrayList<>();
            final String resFormat = "pull_refresh_anim_%02d";
            final String packageName = context.getPackageName();
            // Builds ids for frames 01 through 70 by resource name. Frame 1 is added twice, so the
            // list has 71 entries and indices 0 and 1 both show the first drawable.
            for (int i = 1; i <= 70; ++i) {
                final String resName = String.format(Locale.ENGLISH, resFormat, i);
                int resId = context.getResources().getIdentifier(resName, "drawable", packageName);
                ids.add(resId);
                if (i == 1) {
                    ids.add(resId);
                }
            }
            if (viewRef.get() != null) {
                viewRef.get().setRefreshIconDrawables(ids);
            }
            return null;
        }
    }

}
