/*
 * A confirmation dialog for deleting from the recycle bin, with OK and cancel buttons wired to
 * listener classes built with this dialog. playDeleteAnimation covers the keyboard layout with a
 * translucent mask and adds three image pieces per row for rowCount rows, placed at fixed
 * fractions of the screen. Each piece runs an AnimationSet from createItemAnimation, with its
 * start staggered by row. Only the last piece's listener gets the list of all added views, and a
 * runnable posted 250 ms later gets the mask.
 */
package com.mitara.notes.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitara.notes.ColorRes;
import com.mitara.notes.DetailFragment;
import com.mitara.notes.DrawableRes;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.StringRes;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;

import java.util.ArrayList;

import mitara.app.MenuDialog;

public class DeleteFromRecycleBinDialog extends MenuDialog {
    KeyboardRelativeLayout keyboardLayout;
    DetailFragment detailFragment;
    NotesMixedView mixedView;
    /**
     * Must not exceed 4, the number of rows in the fraction tables; the last-piece check in
     * playDeleteAnimation also expects row 3 to be the final row.
     */
    private final int rowCount = 4;

    // 添加遮罩与碎片View，播放删除时碎片飞散的动画
    static void playDeleteAnimation(DeleteFromRecycleBinDialog dialog) {
        int[] pieceResIds = {DrawableRes.delete_piece_1, DrawableRes.delete_piece_2,
                DrawableRes.delete_piece_3};
        ArrayList<View> animViews = new ArrayList<>();

        // 半透明遮罩
        ImageView maskView = new ImageView(NotesApplication.getContext());
        maskView.setBackgroundColor(NotesApplication.getContext().getResources()
                .getColor(ColorRes.delete_mask));
        maskView.setAlpha(0.3f);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.keyboardLayout.addView(maskView, maskParams);
        // The mask sits at index 0, and the piece at row r, column c goes to index r * 3 + c + 1,
        // so row 2, column 1 is index 8.
        animViews.add(0, maskView);

        // 每行三个碎片的位置，按屏幕宽高比例计算
        float[][] leftFractions = {
                {0.18f, 0.67f, 0.68f},
                {0.56f, 0.8f, 0.24f},
                {0.4f, 0.13f, 0.93f},
                {0.25f, 0.8f, 0.85f}
        };
        float[][] topFractions = {
                {0.35f, 0.28f, 0.82f},
                {0.58f, 0.55f, 0.78f},
                {0.36f, 0.66f, 0.28f},
                {0.9f, 0.95f, 0.4f}
        };
        for (int row = 0; row < dialog.rowCount; row++) {
            ArrayList<RelativeLayout.LayoutParams> rowParams = new ArrayList<>();
            for (int col = 0; col < 3; col++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The margins are absolute pixels from the parent's top-left, offset by the
                // subtractions inside the two converters.
                params.leftMargin = fractionToWidthPx(leftFractions[row][col]);
                params.topMargin = dialog.fractionToHeightPx(topFractions[row][col]);
                rowParams.add(params);
            }
            for (int col = 0; col < 3; col++) {
                ImageView pieceView = new ImageView(NotesApplication.getContext());
                pieceView.setBackgroundResource(pieceResIds[col]);
                // Pieces are added transparent and invisible, and only their animation sets change
                // how they are drawn.
                pieceView.setAlpha(0.0f);
                dialog.keyboardLayout.addView(pieceView, rowParams.get(col));
                pieceView.setVisibility(View.INVISIBLE);
                pieceView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                pieceView.setDrawingCacheEnabled(false);
                animViews.add(row * 3 + col + 1, pieceView);
            }
        }
        if (animViews.size() > 0) {
            for (int row = 0; row < dialog.rowCount; row++) {
                for (int col = 0; col < 3; col++) {
                    View pieceView = animViews.get(row * 3 + col + 1);
                    // 最后一个碎片的动画带上全部View，以便动画结束后统一处理
                    pieceView.startAnimation(row == 3 && col == 2
                            ? dialog.createItemAnimation(row, pieceView, animViews)
                            : dialog.createItemAnimation(row, pieceView, null));
                }
            }
            // The delay matches the 250 ms length of the scale-up step.
            dialog.keyboardLayout.postDelayed(new MaskViewRunnable(dialog, maskView), 250);
        }
    }

    public DeleteFromRecycleBinDialog(Context mContext, DetailFragment fragment,
           KeyboardRelativeLayout keyboardLayout, NotesMixedView view) {
        super(mContext);

        this.detailFragment = fragment;
        this.keyboardLayout = keyboardLayout;
        this.mixedView = view;

        setTitle(StringRes.recycle_bin_delete_title);
        setPositiveButton(StringRes.ok, new PositiveClickListener(this));
        setNegativeButton(StringRes.cancel, new NegativeClickListener(this));
    }

    final AnimationSet createItemAnimation(int row, View view, ArrayList<View> pendingViews) {
        AnimationSet itemAnimation = new AnimationSet(true);
        itemAnimation.setFillEnabled(true);
        itemAnimation.setFillBefore(false);
        // fillAfter keeps each piece in its end state after the set ends, and fillBefore false
        // leaves it untransformed during the start offsets.
        itemAnimation.setFillAfter(true);

        // 随着行数增加，延迟时间递增
        android.view.animation.Animation flyIntAnimation =
                new AlphaAnimation(0.0f, 1.0f);
        flyIntAnimation.setDuration(250);
        flyIntAnimation.setStartOffset(row * 30);

        // Scales up to 2.8 times about the centre over 250 ms, delayed 30 ms per row, so row 3
        // starts at 90 ms.
        android.view.animation.Animation pumpAnimation =
                new ScaleAnimation(1.0f, 2.8f, 1.0f, 2.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        pumpAnimation.setInterpolator(new AccelerateInterpolator());
        pumpAnimation.setDuration(250);
        pumpAnimation.setStartOffset(row * 30);
        itemAnimation.addAnimation(pumpAnimation);


        // Starts at 250 ms whatever the row, so for row 3 it overlaps a scale-up that runs from 90
        // to 340 ms.
        android.view.animation.Animation shrinkAnimation =
                new ScaleAnimation(1.0f, 0.93f, 1.0f, 0.93f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setInterpolator(new DecelerateInterpolator());
        shrinkAnimation.setDuration(250);
        shrinkAnimation.setStartOffset(250);
        itemAnimation.addAnimation(shrinkAnimation);

        // 从当前Y坐标下移100px
        float y = view.getY();
        android.view.animation.Animation moveDown =
                new TranslateAnimation(0f, 0f,
                        y , y + 100);
        moveDown.setInterpolator(new DecelerateInterpolator());
        // Runs together with fadeOut for 750 ms after a 250 ms offset, so each set lasts 1000 ms
        // in all.
        moveDown.setDuration(750);
        moveDown.setStartOffset(250);
        itemAnimation.addAnimation(moveDown);

        // 随着下落的同时，面板逐渐透明
        android.view.animation.Animation fadeOut =
                new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(750);
        fadeOut.setStartOffset(250);
        itemAnimation.addAnimation(fadeOut);

        // pendingViews is null for every piece except the last.
        itemAnimation.setAnimationListener(new AnimationEndListener(this, view, row, pendingViews));

        return itemAnimation;
    }

    /**
     * Scales the fraction by the screen width in pixels, subtracts 195 and clamps at 0; a fraction
     * of 0 gives 0. On a 1080 px wide screen, 0.5 gives 540 - 195 = 345.
     */
    static int fractionToWidthPx(float fraction) {
        int width = 0;
        if (fraction != 0.0f) {
            width = (int) ((fraction * NotesApplication.getContext().getResources().
                    getDisplayMetrics().widthPixels) - 195);
            width = (width < 0) ? 0 : width;
        }
        return width;
    }

    /**
     * With density 3, height 2400 and frame top 75: the title is 150, heightBottom is 2175 and
     * actBottom is 72. A fraction of 0.5 then gives 1087.5 - 72 - 180, truncated to 835.
     */
    final int fractionToHeightPx(float fraction) {
        int heightMargin = 0;
        if (fraction != 0.0f) {
            Rect visibleFrame = new Rect();
            keyboardLayout.getWindowVisibleDisplayFrame(visibleFrame);

            Resources res = NotesApplication.getContext().getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            int heightTop = visibleFrame.top; // 状态栏高度
            int heightTitle = (int) (50 * metrics.density); // 标题条高度
            int heightBottom = metrics.heightPixels - heightTop - heightTitle;
            int actBottom = 222 - heightTitle;
            heightMargin = (int) (heightBottom * fraction
                    - actBottom - metrics.density * 60);

            heightMargin = (heightMargin < 0) ? 0 : heightMargin;
        }
        return heightMargin;
    }
}
