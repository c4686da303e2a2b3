/*
 * A ListView that holds a snapshot of up to maxSize notes read from a cursor and plays a one-shot
 * exit animation over them. setData fills mData and refreshes the private adapter.
 * startFolderExitAnimation shows the list and waits for the next pre-draw, so the rows are laid
 * out. It then fades and slides each visible row with a staggered start and hides the list once
 * the last row should have finished.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.v2.list.PhoneNoteListItemView;

import java.util.ArrayList;

import unnamed.NotesData;

public class NoteListViewAnimCache extends ListView {
    private Adapter mAdapter;
    private ArrayList<NotesData> mData = new ArrayList<NotesData>();

    public NoteListViewAnimCache(Context context, AttributeSet attrs) {
        super(context, attrs);

        mAdapter = new Adapter();
        setAdapter(mAdapter);
    }

    /**
     * Reading starts at startPosition and stops after maxSize rows or at the cursor's end. The
     * do-while always keeps the first row, so a maxSize of zero or less still yields one note. A
     * null cursor or an unreachable position leaves the list empty. The cursor is left one row
     * past the last row read.
     */
    public void setData(Cursor cursor, int startPosition, int maxSize) {
        mData.clear();
        if ((cursor != null) && cursor.moveToPosition(startPosition)) {
            int count = 0;
            do {
                ++count;
                mData.add(new NotesData(cursor));
            } while (cursor.moveToNext() && count < maxSize);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void startFolderExitAnimation() {
        // With no data the list keeps its current visibility, but the listener below still runs.
        if (mData.size() > 0) {
            setVisibility(VISIBLE);
        }

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the animation starts on this one frame only.
                getViewTreeObserver().removeOnPreDrawListener(this);

                int firstVisibleItem = getFirstVisiblePosition();
                int lastVisibleItem = getLastVisiblePosition();
                int firstChildPosition = getHeaderViewsCount();

                int count = lastVisibleItem - firstVisibleItem + 1;
                // Header children are skipped only while a header is on screen. Example: with one
                // header, first visible position 0 starts at child 1, and first visible position 3
                // starts at child 0.
                if (firstVisibleItem + 1 > firstChildPosition) {
                    firstChildPosition = 0;
                }

                long endTime = AnimationUtils.currentAnimationTimeMillis();
                // count includes visible headers, so the loop walks child indices up to the last
                // visible row.
                for (int i = firstChildPosition; i < count; i ++) {
                    final View child = getChildAt(i);
                    if (child == null) {
                        continue;
                    }
                    child.setVisibility(VISIBLE);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setInterpolator(new DecelerateInterpolator());

                    // Each row fades out over 200 ms after a 50 ms delay while sliding 30 px down.
                    // Rows start 20 ms apart, so the fourth animated row begins 60 ms late.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setStartOffset(50);
                    animationSet.addAnimation(alphaAnimation);

                    TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, 0, 30);
                    translationAnimation.setDuration(200);
                    animationSet.addAnimation(translationAnimation);

                    animationSet.setStartOffset((i - firstChildPosition) * 20);
                    animationSet.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each row is set GONE when its own animation ends.
                            child.setVisibility(GONE);
                        }
                    });
                    // Tracks the latest moment any row's set should end, from its start offset and
                    // duration.
                    endTime = Math.max(endTime, AnimationUtils.currentAnimationTimeMillis()
                            + animationSet.getStartOffset() + animationSet.getDuration());
                    child.startAnimation(animationSet);
                }

                // hide the list once all item animations have ended
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                }, endTime - AnimationUtils.currentAnimationTimeMillis());
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_notes_item, parent, false);
            }

            PhoneNoteListItemView view = (PhoneNoteListItemView) convertView;
            // Recycled rows are bound again with the note at this position.
            view.bindNote(mData.get(position), "");

            return convertView;
        }
    }
}
