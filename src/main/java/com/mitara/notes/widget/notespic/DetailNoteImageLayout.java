/*
 * Shows one image attachment in a note's detail list, with an image description limited to two
 * lines, a blurred overlay with action buttons, and animations for drag and delete. reBindView
 * reads an ImageItem. It loads the picture through Glide only when the source text changes, syncs
 * the description text and selection, and lays out the buttons for the current mode. The
 * ImageItem's mode is the shared state. A tap on the image toggles blur mode, and the overlay
 * buttons dispatch through mOnClickListener to an OnImageClickListener or to crop and edit
 * intents. Enter, exit, show and hide animations set the next mode when they finish.
 * ImageLayoutAnimator resizes the whole view for drag mode, while onMeasure and adjustHeight stop
 * adjusting sizes in that mode and otherwise round the height up to whole text lines.
 */
package com.mitara.notes.widget.notespic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.dslv.DragSortItemView;
import com.mitara.notes.rtf.RtfManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.SimpleTextWatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AiEventReporter;
import unnamed.AppStorage;
import unnamed.AttachmentInfo;
import unnamed.AttachmentInfo.DisplayMode;
import unnamed.BlurTransformation;
import unnamed.DeviceCheck;
import unnamed.DeviceModelInfo;
import unnamed.ImageItem;
import unnamed.ImageItem.ImageMode;
import unnamed.ImageUri;
import unnamed.NotesLog;
import unnamed.ShareElementCompat;

/**
 * The child views are looked up in init, which runs from onFinishInflate, so this layout only
 * works when inflated from XML. An ImageItem must be bound before the first onMeasure, because
 * onMeasure reads its mode without a null check.
 */
public class DetailNoteImageLayout extends NotesMixedViewItem {
    /**
     * Source text of the image that was last handed to Glide. reBindView compares it with the
     * bound item's text to decide whether to reload.
     */
    private String mCurrentImageSrc;
    /**
     * Holds the start and end sizes for one resize of a DetailNoteImageLayout. Callers set them
     * with setValue and then play a shrink. playStretchAnimation swaps the stored values to play
     * the reverse, and resets them to zero when it ends. Each play call replaces mAnimator, so end
     * and isRunning only see the most recent animation.
     */
    public static class ImageLayoutAnimator {

        /**
         * Null until the first play call, and both end and isRunning check for that.
         */
        private ValueAnimator mAnimator = null;
        private int mAnimationEndHeight;
        private int mAnimationStartHeight;
        private int mAnimationEndWidth;
        private int mAnimationStartWidth;

        /**
         * False only when all four sizes are zero, as after reset or before any setValue, and
         * playScaleAnimation then returns without animating.
         */
        private boolean checkValue() {
            return (mAnimationStartHeight != 0) || (mAnimationEndHeight != 0)
                    || (mAnimationStartWidth != 0) || (mAnimationEndWidth != 0);
        }

        /**
         * With cancel set, ValueAnimator reports onAnimationCancel and then onAnimationEnd.
         * Without it, the animator jumps to its end values and reports onAnimationEnd only, so a
         * shrink's cancel handler runs only on the cancel path.
         */
        public void end(boolean cancel) {
            if (mAnimator != null) {
                if (cancel) {
                    mAnimator.cancel();
                } else {
                    mAnimator.end();
                }
            }
        }

        public boolean isRunning() {
            return mAnimator != null && mAnimator.isRunning();
        }

        /**
         * Animates the height from start to end over 200 ms and derives the width and the blur
         * alpha from the same progress. The new size is written straight into the view's layout
         * params on every frame.
         */
        public void playScaleAnimation(final DetailNoteImageLayout view,
                List<Animator.AnimatorListener> listeners) {
            if (view == null || !checkValue()) {
                return;
            }
            NotesLog.logVerbose(String
                    .format(TAG + "start scale animation: [startW:%s,endW:%s,startH:%s,endH:%s]",
                            mAnimationStartWidth, mAnimationEndWidth, mAnimationStartHeight,
                            mAnimationEndHeight));
            final ImageView blurView = view.findViewById(R.id.image_blur);
            mAnimator = ValueAnimator.ofFloat((float) mAnimationStartHeight, (float) mAnimationEndHeight);
            mAnimator.setDuration(200);
            mAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    // Progress from 0 to 1 along the height change. For example, with start 600,
                    // end 200 and a current value of 400, the factor is (600-400)/(600-200) = 0.5.
                    float factor = ((mAnimationStartHeight - value) * 1.0f) / (mAnimationStartHeight - mAnimationEndHeight);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = (int) value;
                    // The width moves by the same fraction as the height. With start width 1000,
                    // end width 500 and a factor of 0.5, the width is 1000 - 500*0.5 = 750.
                    params.width = (int) (mAnimationStartWidth - (mAnimationStartWidth - mAnimationEndWidth) * factor);
                    view.setLayoutParams(params);

                    // When shrinking, the start is larger than the end and the blur fades in
                    // (alpha = factor). When stretching, the values are swapped and it fades out
                    // (alpha = 1 - factor). This is why displayBlur resets the alpha to 1 after
                    // hiding the blur.
                    boolean s2e = mAnimationStartHeight > mAnimationEndHeight;
                    float alpha = s2e ? factor : 1.0f - factor;
                    blurView.setAlpha(alpha);
                }
            });

            // Listeners are attached in list order, so the shrink and stretch helpers register the
            // caller's listener before their own internal one.
            for (Animator.AnimatorListener listener : listeners) {
                mAnimator.addListener(listener);
            }

            mAnimator.start();
        }

        /**
         * Plays the stored sizes forward as the item enters drag. setValue must already have been
         * called, or checkValue stops the animation before any listener is added.
         */
        public void playShrinkAnimation(final DetailNoteImageLayout view,
                Animator.AnimatorListener listener) {
            final ImageItem info = view.getAttInfo();
            AnimatorListenerAdapter append = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The mode is switched to IMAGE_DRAG before the first frame, so adjustHeight
                    // and onMeasure's margin logic leave the animated size alone. The blur is
                    // drawn with the drag settings, and the description is hidden.
                    info.setMode(ImageMode.IMAGE_DRAG);
                    view.displayBlur(true, false, true, mAnimationEndHeight);
                    view.mImageDescription.hide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.displayBlur(false, false, true);
                    info.setMode(ImageMode.NORMAL);
                }
            };
            List<Animator.AnimatorListener> listeners = new ArrayList<>();
            listeners.add(listener);
            listeners.add(append);
            playScaleAnimation(view, listeners);
        }

        public void playStretchAnimation(final DetailNoteImageLayout view,
                Animator.AnimatorListener listener) {
            final ImageItem info = view.getAttInfo();
            // setValue takes (startWidth, endWidth, startHeight, endHeight), so passing the end
            // values first swaps start and end and plays the shrink backwards.
            setValue(mAnimationEndWidth, mAnimationStartWidth, mAnimationEndHeight,
                    mAnimationStartHeight);

            AnimatorListenerAdapter append = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The values are cleared once the stretch ends. Another stretch is then a
                    // no-op until a new setValue, and ValueAnimator also reports end after a
                    // cancel, so a cancelled stretch resets too.
                    reset();
                    view.displayBlur(false, false, true);
                    info.setMode(ImageMode.NORMAL);
                }
            };
            List<Animator.AnimatorListener> listeners = new ArrayList<>();
            listeners.add(listener);
            listeners.add(append);
            playScaleAnimation(view, listeners);
        }

        public void reset() {
            setValue(0, 0, 0, 0);
        }

        /**
         * The parameters come width-first, while the fields are assigned height-first. Only the
         * parameter order matters to callers.
         */
        public void setValue(int startWidth, int endWidth, int startHeight, int endHeight) {
            mAnimationStartHeight = startHeight;
            mAnimationEndHeight = endHeight;
            mAnimationStartWidth = startWidth;
            mAnimationEndWidth = endWidth;
        }

    }

    public interface OnDeleteImageListener {
        void onDelete(DetailNoteImageLayout image);
    }

    private static final boolean DEBUG = false;

    private static final String TAG = DetailNoteImageLayout.class.getSimpleName();

    private DetailNoteImage mImage;

    /**
     * The blurred copy of the image that lies over it in blur and drag modes. Its visibility is
     * the state that displayBlur compares against.
     */
    private ImageView mImageBlur;
    /**
     * Public because ImageLayoutAnimator hides it directly when a shrink starts.
     */
    public DetailNoteImageDesEdit mImageDescription;

    private ImageView mEditDescriptionButton;
    /**
     * Public. While it is visible, touches inside its on-screen bounds are intercepted in
     * onInterceptTouchEvent.
     */
    public ImageView mDragImageButton;
    private ImageView mDeleteImageButton;
    private ImageView mEditImageButton;
    private ImageView mDownloadImageButton;
    private ImageView mPreviewImageButton;
    private View mImageContainer;
    private View mImageOperatorContainer;

    /**
     * Only one outside watcher is held, and addTextChangedListener replaces it. It is told after
     * the description has been trimmed and copied into the ImageItem.
     */
    private TextWatcher mTextWatcher;

    /**
     * Replaced in the constructor by a dimension resource. onMeasure turns any width beyond it
     * into a right margin.
     */
    private int mMaxContentWidth = Integer.MAX_VALUE;

    private OnImageClickListener mOnImageClickListener;

    private static Rect sRectSrc = new Rect();
    private static Rect sRectDst = new Rect();
    /**
     * Null until the first reBindView. displayBlur returns early while it is null, so the blur
     * cannot be shown before an image source is known.
     */
    private ImageUri mImageUri;
    /**
     * Recomputed whenever the source changes. It selects the GIF loading path and keeps the
     * crop/edit button disabled for GIFs.
     */
    private boolean mIsGif = false;

    /**
     * Limits the description to two lines by undoing the latest insertion, then copies the text
     * into the ImageItem. reBindView removes this watcher before calling setText, so text set from
     * code does not pass through here.
     */
    SimpleTextWatcher mSimpleTextWatcher = new SimpleTextWatcher() {
        int start = 0;
        int count = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Records where the edit starts and how many characters it inserts. For example,
            // typing "abc" at offset 10 gives start 10 and count 3.
            this.start = start;
            this.count = after;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Using the recorded values, the range 10 to 13 in that example would be deleted
            // again. The line count comes from the view's current layout.
            if (mImageDescription.getLineCount() > 2) {
                // reject input that pushes the description past two lines
                s = s.delete(start, start + count);
            }
            // The ImageItem keeps the trimmed text, so the stored description never holds the
            // rejected input.
            ImageItem info = getAttInfo();
            if (info != null) {
                info.setDescription(s.toString());
            }
            if (mTextWatcher != null) {
                mTextWatcher.afterTextChanged(s);
            }
        }
    };
    /**
     * Handles the image and the overlay buttons, and does nothing if no item is bound. Every
     * action except a tap on the image first reports a click event, and most of them collapse the
     * overlay with an animation.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            AttachmentInfo attInfo = getAttInfo();
            if (attInfo == null) {
                return;
            }

            if (viewId == R.id.delete) {
                AiEventReporter.INSTANCE.reportClick("delete_btn", "pic_operation", "edit_page");
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onDelete(DetailNoteImageLayout.this);
                }
            } else if (viewId == R.id.edit_image) {
                AiEventReporter.INSTANCE.reportClick("cut_btn", "pic_operation", "edit_page");
                // The overlay is collapsed before the external editor starts, so the item is in
                // NORMAL mode when the result comes back.
                exitImageBlurMode(ImageMode.NORMAL, true);
                // The entry point of cropping image
                String text = attInfo.getText().toString();
                // Static hand-off fields on TempFileProvider record which attachment is being
                // edited and the value that cropImg and editImg compare with the PNG format name.
                TempFileProvider.resourceHolder = attInfo;
                TempFileProvider.cacheDirPath = NotesUtil.getExtensionByString(text);
                Uri uri = NotesUtil.getImageUri(text, false);

                // The device check chooses between an edit intent for one gallery package and the
                // generic crop action. Both write their output to the same scrap-space URI.
                if (DeviceModelInfo.isSmartisanLikeDevice() && DeviceModelInfo.isMitaRa14()) {
                    editImg(uri);
                } else {
                    cropImg(uri);
                }
            } else if (viewId == R.id.edit_des) {
                AiEventReporter.INSTANCE.reportClick("desc_btn", "pic_operation", "edit_page");
                // Collapsing with DESCRIPTION_EDIT as the next mode sets that mode when the hide
                // animation finishes.
                exitImageBlurMode(ImageMode.DESCRIPTION_EDIT, true);
            } else if (viewId == R.id.image) {
                performClickImage();
            } else if (viewId == R.id.download_image) {
                AiEventReporter.INSTANCE.reportClick("save_btn", "pic_operation", "edit_page");
                if (mOnImageClickListener != null) {
                    // The download callback receives only a URI built from the source text, not
                    // this view.
                    Uri uri = NotesUtil.getImageUri(attInfo.getText().toString(), false);
                    mOnImageClickListener.onDownload(uri);
                }
            } else if (viewId == R.id.preview_image) {
                AiEventReporter.INSTANCE.reportClick("preview_btn", "pic_operation", "edit_page");
                if (mOnImageClickListener != null) {
                    // The preview callback runs before the overlay starts to collapse.
                    mOnImageClickListener.onPreview(DetailNoteImageLayout.this);
                }
                exitImageBlurMode(ImageMode.NORMAL, true);
            }
        }
    };

    /**
     * The cast throws ClassCastException if the bound attachment is not an ImageItem. reBindView
     * checks the type before it binds anything.
     */
    @Override
    public ImageItem getAttInfo() {
        return (ImageItem) super.getAttInfo();
    }

    /**
     * The widest the image content may be. onMeasure turns any extra width into a right margin.
     */
    public DetailNoteImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxContentWidth = context.getResources().getDimensionPixelSize(
                R.dimen.detail_note_image_max_width);
    }

    /**
     * Replaces any watcher set earlier, because only one is kept.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mTextWatcher = watcher;
    }

    /**
     * Resets the view to wrap its content at full width. Unless forced, it skips drag mode, where
     * ImageLayoutAnimator controls the explicit size.
     */
    private void adjustHeight(boolean forceLayout) {
        if (!forceLayout) {
            ImageItem info = getAttInfo();
            if (info != null) {
                if (info.getMode() == ImageMode.IMAGE_DRAG) {
                    // no need to adjust for image drag mode
                    return;
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    /**
     * Views taller than 4000 pixels skip the animation, and the listener is then called at once
     * with a null animation, so listeners must accept null.
     */
    public void animateDeleteImage(Animation.AnimationListener animationListener) {
        if (this.getHeight() > 4000) {
            animationListener.onAnimationEnd(null);
        } else {
            playDeleteAnimation(animationListener);
        }
    }

    /**
     * Shrinks and fades the five overlay buttons with staggered timing, fades the blur out, and
     * only once the delete button's animation ends hides them all and sets nextMode.
     */
    private void animateHideImageEditButtonsAndBlur(final ImageMode nextMode) {
        displayBlur(false, true, false);
        ImageView[] views = new ImageView[] {
                mDeleteImageButton, mEditDescriptionButton, mDownloadImageButton,
                mPreviewImageButton, mEditImageButton
        };

        final int points = 100;
        final int offset = 30;
        for (int i = views.length - 1; i >= 0; i--) {
            // cal offset for perfect animation start time
            int startOffset = (i - 2) * (-offset);
            int duration = points + startOffset;

            AnimationSet anim = new AnimationSet(true);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setFillBefore(true);
            anim.setFillAfter(true);

            // Only the delete button's set gets the end listener. Because it finishes last (220 ms
            // in the trace above), the other buttons have already shrunk when they are all made
            // invisible.
            if (i == 0) {
                anim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mEditImageButton.setVisibility(View.INVISIBLE);
                        // Re-applies the GIF rule so the crop/edit button stays disabled for GIF
                        // images.
                        mEditImageButton.setEnabled(!mIsGif);

                        mDeleteImageButton.setVisibility(View.INVISIBLE);
                        mEditDescriptionButton.setVisibility(View.INVISIBLE);
                        mDownloadImageButton.setVisibility(View.INVISIBLE);
                        mPreviewImageButton.setVisibility(View.INVISIBLE);

                        ImageItem info = getAttInfo();
                        if (info != null) {
                            info.setMode(nextMode);
                        }
                    };
                });
            }

            final float end = 0.3f;
            Animation scale = new ScaleAnimation(1.0f, 0.3f, 1.0f, end,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(duration);
            anim.addAnimation(scale);

            Animation alpha = new AlphaAnimation(1, 0);
            anim.addAnimation(alpha);
            // The fade is 30 ms shorter than the scale. For index 0 that is 130 ms against 160 ms,
            // so each button is fully transparent before it stops shrinking.
            alpha.setDuration(duration - 30);

            anim.setStartOffset(startOffset);

            if (views[i] != null) {
                views[i].startAnimation(anim);
            }

        }
    }

    /**
     * Makes the five buttons visible and pops each one in with a 30 ms stagger, shows the blur
     * with a fade, and switches the item to IMAGE_BLUR mode when the first button's set ends.
     */
    private void animateShowImageEditButtonAndBlur() {
        displayBlur(true, true, false);
        mEditDescriptionButton.setVisibility(View.VISIBLE);
        mDeleteImageButton.setVisibility(View.VISIBLE);
        mEditImageButton.setVisibility(View.VISIBLE);
        mDownloadImageButton.setVisibility(View.VISIBLE);
        mPreviewImageButton.setVisibility(View.VISIBLE);
        ImageView[] views = new ImageView[] {
                mDeleteImageButton, mEditDescriptionButton, mDownloadImageButton,
                mPreviewImageButton, mEditImageButton
        };
        for (int i = 0; i < views.length; i++) {
            AnimationSet anim = new AnimationSet(false);
            anim.setFillBefore(true);
            anim.setFillAfter(true);

            if (i == 0) {
                anim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mEditImageButton.setEnabled(!mIsGif);
                        ImageItem info = getAttInfo();
                        if (info != null) {
                            info.setMode(ImageMode.IMAGE_BLUR);
                        }
                    };
                });
            }
            // This scale overshoots from 0.3 to 1.3 during the first 100 ms.
            Animation scale = new ScaleAnimation(0.3f, 1.3f, 0.3f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setInterpolator(new AccelerateInterpolator());
            scale.setDuration(100);
            anim.addAnimation(scale);

            Animation alpha = new AlphaAnimation(0, 1);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.setStartOffset(50);
            alpha.setDuration(100);
            anim.addAnimation(alpha);

            // From 100 ms on, this scale shrinks by 0.7692308, and 1.3 × 0.7692308 ≈ 1.0, so each
            // button settles at its normal size.
            Animation scaleEnd = new ScaleAnimation(1, 0.7692308f, 1, 0.7692308f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleEnd.setInterpolator(new DecelerateInterpolator());
            scaleEnd.setStartOffset(100);
            scaleEnd.setDuration(100);
            anim.addAnimation(scaleEnd);

            // Delete starts at 0 ms and the crop/edit button at 120 ms. Each set lasts 200 ms, so
            // the delete button's set ends first, and the mode changes while the later buttons are
            // still animating.
            anim.setStartOffset(i * 30);
            if (views[i] != null) {
                views[i].startAnimation(anim);
            }
        }
    }

    /**
     * Starts the generic crop activity on the image. The context must be an Activity because of
     * the cast below, and the result comes back under request code 17.
     */
    public void cropImg(Uri uri) {
        final String ACTION_CROP = "com.android.camera.action.CROP";
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The clip data carries both the source URI and the scrap-space URI, so the URI grant
        // flags cover reading the source and writing the output.
        ClipData clipData = ClipData.newRawUri(null, uri);
        Uri scrapSpaceUri = TempFileProvider.SCRAP_SPACE_URI;
        clipData.addItem(new ClipData.Item(scrapSpaceUri));
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // PNG output is requested only when the TempFileProvider value equals the PNG format name,
        // ignoring case. Anything else, including null, requests JPEG.
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString().equalsIgnoreCase(TempFileProvider.cacheDirPath)
                        ? Bitmap.CompressFormat.PNG.toString() : Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, scrapSpaceUri);
        ((Activity) getContext()).startActivityForResult(intent, 17);
    }

    /**
     * Shorthand for displayBlur with 0 as its fourth argument.
     */
    public void displayBlur(boolean displayBlur, boolean animation, boolean showDrag) {
        displayBlur(displayBlur, animation, showDrag, 0);
    }

    /**
     * Shows or hides the blurred overlay, with or without a fade. Calls that ask for the current
     * visibility return immediately, so repeated calls are harmless.
     */
    public void displayBlur(boolean displayBlur, boolean animation, boolean showDrag, int dim) {
        boolean currentVisible = mImageBlur.getVisibility() == View.VISIBLE;
        if (currentVisible == displayBlur) {
            return;
        }
        // Checked after the visibility check. Before the first bind, a request to show the blur
        // leaves it hidden.
        if (mImageUri == null) {
            return;
        }
        if (displayBlur) {
            // Clearing the old drawable and animation first means a stale blur is not shown while
            // Glide loads the new one.
            mImageBlur.clearAnimation();
            mImageBlur.setVisibility(View.VISIBLE);
            mImageBlur.setImageDrawable(null);

            // The second blur argument is 10 in drag mode and 5 otherwise. The first transform
            // converts the bitmap to RGB_565 before blurring.
            int sample = showDrag ? 10 : 5;

            RequestOptions options = new RequestOptions()
                    .transform(new Rgba8888ToRgb565Transformation(), new BlurTransformation(25, sample));
            // When animated, the fade runs as Glide's transition, so it starts when the blurred
            // image arrives rather than right away.
            if (animation) {
                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                if (showDrag) {
                    fadeIn.setInterpolator(new LinearInterpolator());
                    fadeIn.setDuration(150);
                    fadeIn.setStartOffset(20);
                } else {
                    fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                    fadeIn.setDuration(250);
                }
                DrawableTransitionOptions transition =
                        DrawableTransitionOptions.with(new ViewAnimationFactory<>(fadeIn));
                Glide.with(mImageBlur)
                        .load(mImageUri)
                        .apply(options)
                        .transition(transition)
                        .into(mImageBlur);
            } else {
                Glide.with(mImageBlur)
                        .load(mImageUri)
                        .apply(options)
                        .into(mImageBlur);
            }
        } else {
            if (animation) {
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setInterpolator(new DecelerateInterpolator());
                long duration = showDrag ? 200 : 250;
                anim.setDuration(duration);

                // The view is set GONE only at the end of the fade-out, and its alpha is reset to
                // 1 because ImageLayoutAnimator may have lowered it during a resize.
                anim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mImageBlur.setVisibility(View.GONE);
                        mImageBlur.clearAnimation();
                        mImageBlur.setAlpha(1.0f);
                    }
                });
                mImageBlur.startAnimation(anim);
            } else {
                // Without animation, the same end state is applied at once.
                mImageBlur.setVisibility(View.GONE);
                mImageBlur.setAlpha(1.0f);
                mImageBlur.clearAnimation();
            }
        }
    }

    /**
     * Does nothing if the item is already in blur mode. With animation the mode is set when the
     * show animation ends, and otherwise immediately.
     */
    private void enterImageBlurMode(boolean animation) {
        ImageItem info = getAttInfo();
        if (info == null) {
            return;
        }
        if (info.getMode() != ImageMode.IMAGE_BLUR) {
            if (animation) {
                animateShowImageEditButtonAndBlur();
            } else {
                info.setMode(ImageMode.IMAGE_BLUR);
            }
        }
    }

    /**
     * Same request as cropImg, but with ACTION_EDIT aimed at one gallery package and started
     * through a helper that adds a pop-up transition. It uses the same request code 17.
     */
    public void editImg(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setPackage("com.android.gallery3d");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        ClipData clipData = ClipData.newRawUri(null, uri);
        Uri scrapSpaceUri = TempFileProvider.SCRAP_SPACE_URI;
        clipData.addItem(new ClipData.Item(scrapSpaceUri));
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString().equalsIgnoreCase(TempFileProvider.cacheDirPath)
                        ? Bitmap.CompressFormat.PNG.toString() : Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, scrapSpaceUri);
        NotesUtil.startActivityForResultWithPopUPAnim(getContext(), intent, 17);
    }

    /**
     * Acts only while the item is in IMAGE_BLUR. With animation, nextMode is applied when the hide
     * animation ends, so getMode still reports IMAGE_BLUR until then.
     */
    private void exitImageBlurMode(ImageMode nextMode, boolean animation) {
        ImageItem info = getAttInfo();
        if (info == null) {
            return;
        }
        if (info.getMode() == ImageMode.IMAGE_BLUR) {
            if (animation) {
                animateHideImageEditButtonsAndBlur(nextMode);
            } else {
                info.setMode(nextMode);
            }
        }
    }

    /**
     * Looks up every child by id, so all of them must exist in the inflated layout. Only the image
     * gets its click listener here, because setupOtherView attaches the button listeners per mode.
     */
    private void init() {
        mEditDescriptionButton = findViewById(R.id.edit_des);
        mDeleteImageButton = findViewById(R.id.delete);
        mEditImageButton = findViewById(R.id.edit_image);
        mDownloadImageButton = findViewById(R.id.download_image);
        mPreviewImageButton = findViewById(R.id.preview_image);
        mDragImageButton = findViewById(R.id.drag);
        mImage = findViewById(R.id.image);
        mImageBlur = findViewById(R.id.image_blur);
        mImageDescription = findViewById(R.id.describe);

        mImageContainer = findViewById(R.id.image_content);
        mImageOperatorContainer = findViewById(R.id.image_operators);

        mImage.setOnClickListener(mOnClickListener);

        // The image background follows dark mode and shows behind the image while it loads.
        mImage.setBackgroundResource(NotesUtil.isDarkMode() ? R.color.note_default_image_color_dark
                        : android.R.color.white);
    }

    /**
     * Called on every reBindView. The visibility listener re-applies the wrap-content height
     * whenever the description shows or hides, and the watcher is re-added after reBindView
     * removed it.
     */
    private void initImageDescription(DetailNoteImageDesEdit des) {
        des.setOnVisibilityChangedListener(new DetailNoteImageDesEdit.OnVisibilityChangedListener() {

            @Override
            public void onVisibilityChanged(View view, int visibility) {
                adjustHeight(false);
            }
        });
        des.addTextChangedListener(mSimpleTextWatcher);
    }

    /**
     * A failed load still makes the image view visible, dims and disables the crop/edit button,
     * and clears the item's selected2 flag. A null exception is logged as "unknown".
     */
    private void onImageLoadFail(DetailNoteImage image, ImageItem info, GlideException e) {
        String reason = e == null ? "unknown" : e.getMessage();
        NotesLog.logVerbose("load image fail: " + mImageUri + ", cause: " + reason);
        image.setVisibility(VISIBLE);
        updateImageEditButton(false);
        if (info.isSelected2()) {
            info.setSelected2(false);
        }
    }

    /**
     * A successful load enables the crop/edit button at full opacity. That can override the GIF
     * rule until the overlay buttons are next laid out.
     */
    private void onImageLoaded(DetailNoteImage image, ImageItem info) {
        image.setVisibility(VISIBLE);
        updateImageEditButton(true);
        if (info.isSelected2()) {
            info.setSelected2(false);
        }
    }

    /**
     * Shrinks the image content and the edit, description and drag buttons toward the delete
     * button's centre, while the delete button spins, shrinks and fades. The listener is called
     * after 300 ms.
     */
    private AnimationSet playDeleteAnimation(final Animation.AnimationListener animationListener) {
        final ImageView mEditDes = mEditDescriptionButton;
        final ImageView mDelete = mDeleteImageButton;
        final ImageView mEditImage = mEditImageButton;
        final ImageView mImageDrag = mDragImageButton;
        final View mImageContent = mImageContainer;

        // Brings the delete button to the front so it is drawn above the content that collapses
        // into it.
        mDelete.getParent().bringChildToFront(mDelete);
        long duration = 50;

        // One fade instance is shared by four sets. It starts at 150 ms and lasts 50 ms, so
        // everything becomes transparent over the final 50 ms of the 200 ms shrink.
        Animation alphaDelete = new AlphaAnimation(1, 0);
        alphaDelete.setDuration(duration);
        alphaDelete.setStartOffset(150);

        AnimationSet aniSetContent = new AnimationSet(true);
        // The pivot is the delete button's centre in parent coordinates, used in the content
        // view's own coordinate space.
        Animation scaleContent = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                mDelete.getX() + mDelete.getWidth() / 2, mDelete.getY() + mDelete.getHeight() / 2);
        scaleContent.setDuration(200);
        aniSetContent.addAnimation(scaleContent);
        aniSetContent.addAnimation(alphaDelete);
        aniSetContent.setInterpolator(new AccelerateInterpolator(1F));
        aniSetContent.setFillAfter(true);

        AnimationSet aniSetEdit = new AnimationSet(true);
        // The pivot X is the delete button's centre minus this button's X, which puts it at that
        // centre in this button's local coordinates. The pivot Y is half the delete button's
        // height.
        Animation scaleEdit = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                mDelete.getX() + mDelete.getWidth() / 2 - mEditImage.getX(), mDelete.getHeight() / 2);
        scaleEdit.setDuration(200);
        aniSetEdit.addAnimation(scaleEdit);
        aniSetEdit.addAnimation(alphaDelete);
        aniSetEdit.setInterpolator(new AccelerateInterpolator(1F));
        aniSetEdit.setFillAfter(true);

        AnimationSet aniSetDes = new AnimationSet(true);
        Animation scaleDes = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                mDelete.getX() + mDelete.getWidth() / 2 - mEditDes.getX(), mDelete.getHeight() / 2);
        scaleDes.setDuration(200);
        aniSetDes.addAnimation(scaleDes);
        aniSetDes.addAnimation(alphaDelete);
        aniSetDes.setInterpolator(new AccelerateInterpolator(1F));
        aniSetDes.setFillAfter(true);

        AnimationSet aniSetDrag = new AnimationSet(true);
        Animation scaleDrag = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                mDelete.getX() + mDelete.getWidth() / 2 - mImageDrag.getX(), mDelete.getHeight() / 2);
        scaleDrag.setDuration(200);
        aniSetDrag.addAnimation(scaleDrag);
        aniSetDrag.addAnimation(alphaDelete);
        aniSetDrag.setInterpolator(new AccelerateInterpolator(1F));
        aniSetDrag.setFillAfter(true);

        // Timeline: rotation over 0–300 ms, scale to 0.6 over 0–220 ms, then scale to 0.01 over
        // 220–300 ms, and a fade over 200–300 ms. The set ends at 300 ms.
        final AnimationSet aniSetDelete = new AnimationSet(true);
        Animation rotateDelete = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDelete.setDuration(300);
        aniSetDelete.addAnimation(rotateDelete);

        Animation scaleDelete = new ScaleAnimation(1, 0.6f, 1, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDelete.setDuration(220);

        Animation scaleDelete2 = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDelete2.setStartOffset(220);
        scaleDelete2.setDuration(80);
        aniSetDelete.addAnimation(scaleDelete2);

        Animation alphaDelete2 = new AlphaAnimation(1, 0);
        alphaDelete2.setDuration(100);
        alphaDelete2.setStartOffset(200);
        aniSetDelete.addAnimation(alphaDelete2);

        aniSetDelete.addAnimation(scaleDelete);
        aniSetDelete.setInterpolator(new AccelerateInterpolator(1F));
        aniSetDelete.setFillAfter(true);

        mImageContent.startAnimation(aniSetContent);
        // Hardware layers are turned on for each animated view during the animation and turned off
        // again in the delayed runnable.
        mImageContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mImageContent.setDrawingCacheEnabled(false);

        mEditImage.startAnimation(aniSetEdit);
        mEditImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEditImage.setDrawingCacheEnabled(false);

        mEditDes.startAnimation(aniSetDes);
        mEditDes.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEditDes.setDrawingCacheEnabled(false);

        mImageDrag.startAnimation(aniSetDrag);
        mImageDrag.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mImageDrag.setDrawingCacheEnabled(false);

        mDelete.startAnimation(aniSetDelete);
        mDelete.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mDelete.setDrawingCacheEnabled(false);

        // Clicks are blocked until the runnable runs, so a second tap cannot start another action
        // on an item that is being deleted.
        mEditImage.setClickable(false);
        mEditDes.setClickable(false);
        mImageDrag.setClickable(false);
        mDelete.setClickable(false);
        mImage.setClickable(false);

        // The delay is 50 + 250 = 300 ms, matching the end of the delete set. The listener is
        // called before the views are restored, and it receives aniSetDelete.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                animationListener.onAnimationEnd(aniSetDelete);
                mImageContent.setAnimation(null);
                mImageContent.setLayerType(View.LAYER_TYPE_NONE, null);
                mImageContent.setDrawingCacheEnabled(true);

                mEditImage.setAnimation(null);
                mEditImage.setLayerType(View.LAYER_TYPE_NONE, null);
                mEditImage.setDrawingCacheEnabled(true);

                mEditDes.setAnimation(null);
                mEditDes.setLayerType(View.LAYER_TYPE_NONE, null);
                mEditDes.setDrawingCacheEnabled(true);

                mImageDrag.setAnimation(null);
                mImageDrag.setLayerType(View.LAYER_TYPE_NONE, null);
                mImageDrag.setDrawingCacheEnabled(true);

                mDelete.setAnimation(null);
                mDelete.setLayerType(View.LAYER_TYPE_NONE, null);
                mDelete.setDrawingCacheEnabled(true);

                mEditImage.setClickable(true);
                mEditDes.setClickable(true);
                mImageDrag.setClickable(true);
                mDelete.setClickable(true);
                mImage.setClickable(true);
            }
        }, duration + 250);
        return aniSetDelete;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Inside a drag-sort row, the row's gravity is set to the right.
        if (parent instanceof DragSortItemView) {
            DragSortItemView item = (DragSortItemView) parent;
            item.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drag button is visible, a touch strictly inside its on-screen rectangle
        // triggers requestEditMode, and the event is intercepted so the children never receive it.
        // Touches on its edges fall through.
        if (!(mDragImageButton == null || mDragImageButton.getVisibility() != VISIBLE)) {
            int eventX = (int) ev.getRawX();
            int eventY = (int) ev.getRawY();
            int offset[] = new int[2];
            mDragImageButton.getLocationOnScreen(offset);
            if (eventX > offset[0] && eventY > offset[1]
                    && eventX < offset[0] + mDragImageButton.getWidth()
                    && eventY < offset[1] + mDragImageButton.getHeight()) {
                requestEditMode();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Outside drag mode, width beyond the maximum becomes a right margin on both containers.
        // For example, 1200 px with a 900 px maximum gives a 300 px margin. In drag mode the
        // margins stay as they are so the animated width is not changed.
        if (getAttInfo().getMode() != ImageMode.IMAGE_DRAG) {
            int margin = 0;
            if (width > mMaxContentWidth) {
                margin = width - mMaxContentWidth;
            }
            ((RelativeLayout.LayoutParams) mImageContainer.getLayoutParams()).rightMargin = margin;
            ((RelativeLayout.LayoutParams) mImageOperatorContainer.getLayoutParams()).rightMargin = margin;
        }
        // An exact height from the parent, as during a resize, is used as given. Any other mode
        // gets the line-rounded height.
        int heightMeasure = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMeasure) {
            case MeasureSpec.EXACTLY:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
                // Padding is cleared first so the first measure gives the natural content height,
                // without any top padding left from an earlier pass.
                setPadding(0, 0, 0, 0);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int measuredHeight = getMeasuredHeight();
                int heightHinted = NotesUtil.getLineHeight(getContext());
                // round the height up to a whole number of text lines
                if (measuredHeight % heightHinted != 0) {
                    // For example, a measured 130 px with 48 px lines gives 130 % 48 = 34, so the
                    // height becomes 130 - 34 + 48 = 144.
                    measuredHeight = measuredHeight - measuredHeight % heightHinted + heightHinted;
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = measuredHeight;
                layoutParams.width = LayoutParams.MATCH_PARENT;
                // The extra height goes half on top. In the example, (144 - 130) / 2 = 7 px of top
                // padding, and the view is then measured again at exactly 144 px.
                int offsetY = (measuredHeight - getMeasuredHeight()) / 2;
                setPadding(getPaddingLeft(), offsetY,
                        getPaddingRight(), 0);
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                break;
        }
    }

    /**
     * Only width changes matter. adjustHeight is posted so the layout params change after the
     * current layout pass rather than during it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw != w) {
            post(new Runnable() {
                @Override
                public void run() {
                    adjustHeight(false);
                }
            });
        }
    }

    /**
     * Ignored while the description is being edited. Otherwise it requests edit mode, toggles the
     * overlay, and forces the keyboard closed.
     */
    public void performClickImage() {
        if (!mImageDescription.inEdit()) {
            requestEditMode();
            toggleImageBlurMode(true);
            NotesUtil.hideKeyBoardForce(mImageDescription);
        }
    }

    /**
     * Binds an ImageItem to this view. Attachments of other types are ignored. Some steps run on
     * every call, while others run only on a simple update or when the item reports dirty or
     * changed.
     */
    @Override
    protected void reBindView(final AttachmentInfo attInfo, boolean simpleUpdate) {
        if (!(attInfo instanceof ImageItem)) {
            return;
        }
        final ImageItem info = (ImageItem) attInfo;
        final String text = info.getText().toString();

        // An empty last source always counts as different. So the first bind, or a bind after an
        // empty source, always reloads, while rebinding the same text skips the Glide request.
        boolean sameImageSrc = TextUtils.isEmpty(mCurrentImageSrc) ?
                false : (mCurrentImageSrc.equals(text));

        if (!sameImageSrc) {
            // update cur img src
            mCurrentImageSrc = text;
            // update image containter
            mImageUri = new ImageUri(text);
            mIsGif = NotesUtil.isGif(text);
            setupNoteImageView(mImage, info);
        }

        String curDesc = mImageDescription.getText().toString();
        String desc = info.getDescription();
        // The watcher is removed before setText, so the text set from the item is not trimmed,
        // copied back, or forwarded to the outside watcher.
        mImageDescription.removeTextChangedListener(mSimpleTextWatcher);
        // ensure image description
        if (TextUtils.isEmpty(curDesc) ? false : curDesc.equals(desc)) {
            // same description, keep the current text
        } else {
            // The text is set when it differs from the item, and also whenever the current text is
            // empty.
            mImageDescription.setText(desc);
        }
        mImageDescription.show();
        // Re-registers the watcher that was removed above, so it is attached once after each bind.
        initImageDescription(mImageDescription);
        // On a simple update or a dirty item, the pending mode-change flag is cleared,
        // highlighting is applied only in preview mode, and the item falls back to NORMAL unless
        // the list is in edit mode.
        if (simpleUpdate || info.isDirty()) {
            info.clearModeChanged();
            mImageDescription.setHighlightText(inPreviewMode() ? mHighlightText : null);
            if (!inEditMode()) {
                info.setMode(ImageMode.NORMAL);
            }
        }
        // A selected2 item loses its container background and its drag button. Nothing in this
        // method makes them visible again.
        if (info.isSelected2()) {
            mImageContainer.setBackground(null);
            mDragImageButton.setVisibility(View.INVISIBLE);
            NotesLog.logVerbose("Image drag button set invisible");
        }

        if (attInfo.getDisplayMode() == DisplayMode.EDIT) {
            int selection[] = attInfo.getSelection();
            if (selection == null) {
                mImageDescription.setSelection(mImageDescription.length());
            } else {
                // The stored selection is clamped to the text. For example, with length 5 and
                // selection [-2, 9], the result is [0, 5]. A null selection puts the cursor at the
                // end.
                int start = Math.min(Math.max(0, selection[0]), mImageDescription.length());
                int end = Math.max(Math.min(mImageDescription.length(), selection[1]), 0);
                mImageDescription.setSelection(start, end);
            }
        }

        // Runs on a simple update or when the item reports a change. It updates the rich-text
        // registration, clears the flag, lays out the buttons and blur for the mode, and posts the
        // start or stop of description editing for the next frame.
        if (simpleUpdate || info.isChanged()) {
            updateInputViewToRtfQuickBar(info.getMode());
            info.clearChanged();
            boolean needEdit = info.getMode() == ImageMode.DESCRIPTION_EDIT;
            final boolean descriptionEditMode = needEdit;
            post(new Runnable() {
                @Override
                public void run() {
                    if (descriptionEditMode) {
                        mImageDescription.startEdit(info);
                    } else {
                        mImageDescription.stopEdit();
                    }
                }
            });
            setupOtherView(info);
        }
        // Only simple updates force the height back to wrap content, even in drag mode.
        if (simpleUpdate) {
            adjustHeight(true);
        }
    }

    /**
     * Only hides the description. The image, overlay and mode are left as they are.
     */
    @Override
    public void reset() {
        mImageDescription.hide();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    /**
     * Passes the stored width and height to the image view, then loads the source through Glide,
     * as a GIF or as a normal drawable, with hardware bitmaps disallowed on both paths.
     */
    private void setupNoteImageView(final DetailNoteImage image, final ImageItem item) {
        image.setImageSize(item.getWidth(), item.getHeight());
        if (mIsGif) {
            Glide.with(image)
                    .asGif()
                    .load(mImageUri)
                    .disallowHardwareConfig()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                            onImageLoadFail(image, item, e);
                            // Returning false lets Glide continue its normal handling. The
                            // callbacks only update the buttons and flags.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            onImageLoaded(image, item);
                            return false;
                        }
                    })
                    .into(image);
        } else {
            // Normal images go into a DrawableImageViewTarget built with true as its second
            // argument, and use the same success and failure handling as GIFs.
            Glide.with(image)
                    .load(mImageUri)
                    .disallowHardwareConfig()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            onImageLoadFail(image, item, e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable drawable,
                                                       @NonNull Object model,
                                                       Target<Drawable> target,
                                                       @NonNull DataSource dataSource,
                                                       boolean isFirstResource) {
                            onImageLoaded(image, item);
                            return false;
                        }
                    })
                    .into(new DrawableImageViewTarget(image, true));
        }
    }

    /*
     * @param i image info
     */
    private void setupOtherView(ImageItem i) {
        // Cancels any running button or blur animation, then sets the final state directly from
        // the mode, with no animation.
        mEditImageButton.clearAnimation();
        mDeleteImageButton.clearAnimation();
        mEditDescriptionButton.clearAnimation();
        mDownloadImageButton.clearAnimation();
        mPreviewImageButton.clearAnimation();
        mImageBlur.clearAnimation();
        boolean blur = i.getMode() == ImageMode.IMAGE_BLUR;
        boolean showDrag = i.getMode() == ImageMode.IMAGE_DRAG;
        // In blur mode the five buttons are shown and wired to mOnClickListener, with crop/edit
        // disabled for GIFs. In every other mode they are hidden and their listeners removed.
        if (blur) {
            mEditImageButton.setVisibility(View.VISIBLE);
            mEditImageButton.setEnabled(!mIsGif);
            mDeleteImageButton.setVisibility(View.VISIBLE);
            mEditDescriptionButton.setVisibility(View.VISIBLE);
            mDownloadImageButton.setVisibility(View.VISIBLE);
            mPreviewImageButton.setVisibility(View.VISIBLE);

            mEditDescriptionButton.setOnClickListener(mOnClickListener);
            mDeleteImageButton.setOnClickListener(mOnClickListener);
            mEditImageButton.setOnClickListener(mOnClickListener);
            mDownloadImageButton.setOnClickListener(mOnClickListener);
            mPreviewImageButton.setOnClickListener(mOnClickListener);
        } else {
            mEditDescriptionButton.setVisibility(View.INVISIBLE);
            mDeleteImageButton.setVisibility(View.INVISIBLE);
            mEditImageButton.setVisibility(View.INVISIBLE);
            mDownloadImageButton.setVisibility(View.INVISIBLE);
            mPreviewImageButton.setVisibility(View.INVISIBLE);

            mEditDescriptionButton.setOnClickListener(null);
            mEditImageButton.setOnClickListener(null);
            mDeleteImageButton.setOnClickListener(null);
            mDownloadImageButton.setOnClickListener(null);
            mPreviewImageButton.setOnClickListener(null);
        }
        // The blur is shown, without a fade, in blur and drag modes. It uses the drag settings
        // only in drag mode.
        displayBlur(blur | showDrag, false, showDrag);
    }

    /**
     * Copies the attachment to a drag-share file and starts a bitmap transition from the image
     * view. It does nothing for empty source text, or when drag sharing, drag mode and transition
     * support are all off.
     */
    private void startDragShare(boolean isDragMode) {
        AttachmentInfo attInfo = getAttInfo();
        if (attInfo == null) {
            return;
        }
        final String text = attInfo.getText().toString();
        Resources resources = getContext().getResources();
        // The non-short-circuit & means DeviceCheck.isEnabled is called even when the config flag
        // is false.
        final boolean extraDragShare = resources.getBoolean(R.bool.config_enableDragShare)
                & DeviceCheck.isEnabled(getContext());

        if (!TextUtils.isEmpty(text)
                && (extraDragShare || isDragMode || ShareElementCompat.isTransitionSupported(NotesApplication.getAppContext()))) {
            File originFile;
            // A saved image is resolved inside the app's attachment folder. Otherwise the text is
            // parsed as a URI, resolved to a real path, and decoded.
            if (NotesUtil.isImageSaved(text)) {
                originFile = new File(AppStorage.attachFolder, text);
            } else {
                String filePath = NotesUtil.getRealPath(Uri.parse(text));
                originFile = new File(Uri.decode(filePath));
            }
            try {
                File file = TempFileProvider.createDragShareFile(originFile);
                String type = NotesUtil.getMimeType(file.getAbsolutePath());
                Bundle bundle = new Bundle();
                bundle.putString("android.content.extra.PACKAGE_NAME", getContext().getPackageName());
                ShareElementCompat.startBitmapTransition(mImage, NotesApplication.getAppContext(),
                        null, file, type, bundle, isDragMode);
            } catch (IOException e) {
                // A failed copy is only printed, and no transition starts.
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap on the image flips between IMAGE_BLUR and NORMAL. Any mode other than IMAGE_BLUR
     * counts as "not in blur" and enters it.
     */
    private void toggleImageBlurMode(boolean animation) {
        ImageItem info = getAttInfo();
        if (info == null) {
            return;
        }
        if (info.getMode() == ImageMode.IMAGE_BLUR) {
            exitImageBlurMode(ImageMode.NORMAL, animation);
        } else {
            enterImageBlurMode(animation);
        }
    }

    /**
     * Disabled means dimmed to 30% opacity as well as not clickable.
     */
    private void updateImageEditButton(boolean value) {
        mEditImageButton.setAlpha(value ? 1.0f : 0.3f);
        mEditImageButton.setEnabled(value);
    }

    /**
     * Only in DESCRIPTION_EDIT mode is this item registered as the rich-text manager's current
     * item. Every other mode clears this item from it.
     */
    private void updateInputViewToRtfQuickBar(ImageMode mode) {
        if (mode == ImageMode.DESCRIPTION_EDIT) {
            RtfManager.getInstance().setCurrentItem(this);
        } else {
            RtfManager.getInstance().clearCurrentItem(this);
        }
    }

    /**
     * Receives delete and preview requests with this view, and download requests with the image
     * URI built from the source text.
     */
    public interface OnImageClickListener {

        void onDelete(DetailNoteImageLayout image);

        void onDownload(Uri uri);

        void onPreview(DetailNoteImageLayout image);
    }
}
