/*
 * Shows short-lived popups as an application window attached to a given Activity: a text message
 * in a light or dark style, or a snackbar with a button or an image action. The factory methods
 * build the content view and a duration into a CustomToast, and position is kept as gravity plus
 * x/y offsets on the inner ToastWindow, set directly by setGravity or derived from an anchor view.
 * show(Activity) copies the view, duration and activity into ToastWindow, whose Handler adds the
 * view to the WindowManager and later removes it. The Handler binds to the Looper of the thread
 * that builds the toast, so the add and remove calls run there.
 */
package smartisan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import unnamed.InternalResources;

public class CustomToast {
    static final String TAG = "CustomToast";
    static final boolean localLOGV = false;
    /**
     * Durations are delays in milliseconds; makeText stores whatever int it is given, so a value
     * of 0 schedules the hide almost at once.
     */
    public static final int DURATION_LONG = 3500;
    public static final int DURATION_SHORT = 2000;
    /**
     * Only these two values are accepted by makeText; any other style throws.
     */
    public static final int STYLE_DARK = 1;
    public static final int STYLE_LIGHT = 0;
    final Context mContext;
    int mDuration;
    View mNextView;
    final ToastWindow mTN;

    /**
     * Owns the window layout params and the view that is currently attached; every window change
     * goes through its Handler messages.
     */
    private static class ToastWindow {
        private static final int MSG_HIDE = 2;
        private static final int MSG_SHOW = 1;
        Activity mActivity;
        int mDuration;
        /**
         * The no-argument Handler uses the current thread's Looper, so a CustomToast must be
         * created on a thread that has one.
         */
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW:
                        handleShow();
                        return;
                    case MSG_HIDE:
                        handleHide();
                        // Dropping the view and activity after hiding keeps the popup from holding
                        // the Activity once it is gone.
                        mNextView = null;
                        mActivity = null;
                        return;
                    default:
                        return;
                }
            }
        };
        float mHorizontalMargin;
        View mNextView;
        private final LayoutParams mParams;
        View mView;
        float mVerticalMargin;
        WindowManager mWM;
        int mX;
        int mY;
        int mGravity;

        /**
         * Params that never change are set once here; position, token and package are filled in by
         * each handleShow.
         */
        ToastWindow() {
            this.mParams = new LayoutParams();
            this.mParams.height = LayoutParams.WRAP_CONTENT;
            this.mParams.width = LayoutParams.WRAP_CONTENT;
            this.mParams.format = PixelFormat.TRANSLUCENT;
            this.mParams.windowAnimations = InternalResources.getInternalIntResource("style", "Animation_Toast");
            this.mParams.type = LayoutParams.TYPE_APPLICATION;
            // FLAG_NOT_TOUCHABLE is left out, so snackbar action views can receive taps.
            this.mParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
            this.mParams.setTitle(CustomToast.TAG);
        }

        /**
         * Removes the view only while it is still attached, so repeated hides or a hide before any
         * show do nothing.
         */
        private void handleHide() {
            if (this.mView != null) {
                if (this.mView.getParent() != null) {
                    this.mWM.removeView(this.mView);
                }
                this.mView = null;
            }
        }

        private void handleShow() {
            // Detaching the previous view first lets a second show replace the first popup instead
            // of stacking a new window.
            handleHide();
            this.mView = this.mNextView;
            // The application context is preferred for the WindowManager, falling back to the
            // view's own context when it is null.
            Context context = this.mView.getContext().getApplicationContext();
            String packageName = this.mView.getContext().getPackageName();
            if (context == null) {
                context = this.mView.getContext();
            }
            this.mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Resolves START and END against the layout direction, for example TOP|END becomes
            // TOP|RIGHT in a left-to-right layout, so mX is then measured from the right edge.
            int gravity = Gravity.getAbsoluteGravity(this.mGravity, this.mView.getContext().getResources().getConfiguration().getLayoutDirection());
            this.mParams.gravity = gravity;
            // FILL_HORIZONTAL or FILL_VERTICAL gravity stretches the window along that axis through
            // the weight.
            if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
                this.mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
                this.mParams.verticalWeight = 1.0f;
            }
            this.mParams.x = this.mX;
            this.mParams.y = this.mY;
            this.mParams.verticalMargin = this.mVerticalMargin;
            this.mParams.horizontalMargin = this.mHorizontalMargin;
            // The Activity window's token attaches this TYPE_APPLICATION window to that Activity,
            // so mActivity must be set by show(Activity) before MSG_SHOW runs.
            this.mParams.token = this.mActivity.getWindow().getAttributes().token;
            this.mParams.packageName = packageName;
            // handleHide only detached the old mView; the new view may still sit in a window, and
            // adding a view that already has a parent fails.
            if (this.mView.getParent() != null) {
                this.mWM.removeView(this.mView);
            }
            this.mWM.addView(this.mView, this.mParams);
        }

        public void hide() {
            this.mHandler.sendEmptyMessage(MSG_HIDE);
        }

        /**
         * Any pending hide is cancelled before a new one is queued, so calling show again restarts
         * the full duration from the latest call.
         */
        public void show() {
            this.mHandler.sendEmptyMessage(MSG_SHOW);
            this.mHandler.removeMessages(MSG_HIDE);
            this.mHandler.sendEmptyMessageDelayed(MSG_HIDE, (long) this.mDuration);
        }
    }

    static final int SNACKBAR_DURATION = 2000;

    /**
     * By default the popup sits at bottom centre, raised by the toast_y_offset dimension in
     * pixels.
     */
    private CustomToast(Context context) {
        this.mContext = context;
        this.mTN = new ToastWindow();
        // set default Y
        this.mTN.mY = context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
        this.mTN.mGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    /**
     * A tap on the action first cancels the snackbar and then calls the caller's listener; with a
     * null listener the tap only dismisses it. The duration is always SNACKBAR_DURATION.
     */
    public static CustomToast makeButtonSnackbar(final Context context, CharSequence text, CharSequence actionText, final OnClickListener actionListener) {
        CharSequence charSequence = text;
        CharSequence charSequence2 = actionText;
        final CustomToast result = new CustomToast(context);
        SnackbarWithButton snackbarLayout = new SnackbarWithButton(context);
        snackbarLayout.setBackgroundResource(R.drawable.toast_frame_mitara);
        snackbarLayout.setMessage(charSequence);
        snackbarLayout.setActionText(charSequence2);
        result.mNextView = snackbarLayout;
        result.mDuration = SNACKBAR_DURATION;
        snackbarLayout.setActionListener(new OnClickListener() {
            public void onClick(View v) {
                result.cancel();
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            }
        });
        return result;
    }

    public static CustomToast makeDrawableSnackbar(final Context context, CharSequence text, int iconId, final OnClickListener actionListener) {
        final CustomToast result = new CustomToast(context);
        SnackbarWithDrawable snackbarLayout = new SnackbarWithDrawable(context);
        snackbarLayout.setBackgroundResource(R.drawable.toast_frame_mitara);
        snackbarLayout.setMessage(text);
        // Ids of zero or below leave the snackbar's own default image in place.
        if (iconId > 0) {
            snackbarLayout.setImageResource(iconId);
        }
        result.mNextView = snackbarLayout;
        result.mDuration = SNACKBAR_DURATION;

        snackbarLayout.setActionListener(new OnClickListener() {
            public void onClick(View v) {
                result.cancel();
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            }
        });
        return result;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int style) {
        CustomToast customToast = new CustomToast(context);
        // The layout must contain a TextView with id message, which setText later relies on too.
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast_layout, null);
        TextView message = layout.findViewById(R.id.message);
        message.setText(text);
        Resources resources = context.getResources();
        switch (style) {
            case STYLE_LIGHT:
                layout.setBackgroundResource(R.drawable.tip_toast_bg_light);
                message.setTextColor(resources.getColor(R.color.toast_light_text_color));
                break;
            case STYLE_DARK:
                layout.setBackgroundResource(R.drawable.tip_toast_bg_dark);
                message.setTextColor(resources.getColor(R.color.toast_dark_text_color));
                // A shadow offset of -2 px draws the shadow just above the glyphs.
                message.setShadowLayer(0.1f, 0.0f, -2.0f, resources.getColor(R.color.text_shadow_color_enable));
                break;
            default:
                throw new IllegalArgumentException("unknown style value:" + style + ", " +
                        "available values: {STYLE_LIGHT=" + STYLE_LIGHT + ", STYLE_DARK=" + STYLE_DARK + "}");
        }
        customToast.mNextView = layout;
        customToast.mDuration = duration;
        return customToast;
    }

    /**
     * Only posts the hide message, so the view leaves the window when the Handler next processes
     * its queue.
     */
    public void cancel() {
        this.mTN.hide();
    }

    public int getGravity() {
        return this.mTN.mGravity;
    }

    public int getXOffset() {
        return this.mTN.mX;
    }

    public int getYOffset() {
        return this.mTN.mY;
    }

    /**
     * Places the popup next to anchorView. In a left-to-right layout the x offset becomes the gap
     * between the anchor's right edge and the screen's right edge: width 1080, anchor at x 800
     * with width 200 gives 1080 - 900 - 100 = 80, so the popup's right edge lines up with the
     * anchor's. In right-to-left the offset stays the anchor's centre x, measured from the left.
     */
    public void setAnchorView(View anchorView) {
        int[] viewLocation = new int[2];
        Rect mVisibleDisplayFrame = new Rect();
        anchorView.getLocationOnScreen(viewLocation);
        anchorView.getWindowVisibleDisplayFrame(mVisibleDisplayFrame);
        int anchorViewWidth = anchorView.getWidth();
        int anchorViewHeight = anchorView.getHeight();
        int toastXOffset;

        int toastY = viewLocation[1] + (anchorViewHeight / 2);
        toastXOffset = viewLocation[0] + (anchorViewWidth / 2);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        if (anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            toastXOffset = metrics.widthPixels - toastXOffset - (anchorViewWidth / 2);
        }
        // The anchor's centre y is compared with the visible frame height. With density 3, frame
        // top 72 and bottom 2200, and the anchor at y 500 with height 120, the centre is 560 and
        // 1700 px remain below its top, more than 300, so the popup hangs below it with TOP and y
        // 620 - 72 = 548.
        if (toastY < mVisibleDisplayFrame.height()) {
            if ((mVisibleDisplayFrame.bottom - viewLocation[1]) > metrics.density * 100.0f) {
                setGravity(Gravity.TOP | Gravity.END,
                        toastXOffset, (viewLocation[1] + anchorViewHeight) - mVisibleDisplayFrame.top);
            } else {
                // Too little room below, so the popup's bottom is placed at the anchor's top,
                // measured from the frame's bottom.
                setGravity(Gravity.BOTTOM | Gravity.END,
                        toastXOffset, mVisibleDisplayFrame.bottom - viewLocation[1]);
            }
        } else {
            // An anchor whose centre is past the frame height gets a bottom-centre popup raised by
            // the anchor's height.
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, anchorViewHeight);
        }
    }

    /**
     * Values are read only in handleShow, so they apply to the next show and not to a popup
     * already on screen.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.mTN.mGravity = gravity;
        this.mTN.mX = xOffset;
        this.mTN.mY = yOffset;
    }

    public void setText(int resId) {
        setText(this.mContext.getText(resId));
    }

    /**
     * Changes the text of the existing message view in place; content without a view with id
     * message throws.
     */
    public void setText(CharSequence s) {
        if (this.mNextView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView tv = this.mNextView.findViewById(R.id.message);
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }

    /**
     * The activity is kept until the hide message runs, and the duration is copied again on each
     * call, so later changes to mDuration apply only to later shows.
     */
    public void show(Activity activity) {
        if (this.mNextView == null) {
            throw new RuntimeException("setView must have been called");
        }
        this.mTN.mNextView = this.mNextView;
        this.mTN.mDuration = this.mDuration;
        this.mTN.mActivity = activity;
        this.mTN.show();
    }
}
