/*
 * A dialog built on AlertDialog that uses its own layout instead of the platform one. Its setters
 * mostly just store the title, message, buttons, custom view and progress text in fields. onCreate
 * then inflates the layout, binds the views and applies those fields. Builder gathers the same
 * options under a themed context and passes them to a new dialog in create. A button click copies
 * that button's stored Message to a Handler that runs the caller's listener; when autoDismiss is
 * set, a second queued message then dismisses the dialog.
 */
package com.draberen.libcommon

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.draberen.notes.skin.framework.SkinManager
import java.lang.ref.WeakReference

class CommonDialog : AlertDialog {
    /**
     * These view references stay null until onCreate calls bindViews, which is why every access
     * goes through ?. or a null check.
     */
    private var rootView: ViewGroup? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var negativeButton: Button? = null
    private var positiveButton: Button? = null
    private var bottomLayout: LinearLayout? = null
    private var progressLayout: LinearLayout? = null
    private var progressText: TextView? = null
    private var customLayout: FrameLayout? = null
    /**
     * customView and layoutResId exclude each other: each setter clears the other, and bindViews
     * prefers customView when both could apply.
     */
    private var customView: View? = null
    private var layoutResId = 0
    private var title: CharSequence? = null
    /**
     * When true, bindViews gives the message a link movement method so clickable spans in the
     * message respond to taps.
     */
    private var clickSpan = false
    private var message: CharSequence? = null
    private var progressMessage: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    /**
     * Template messages built in setButton, with what set to the button id and obj set to the
     * listener; null when the button has no listener, so a click then only dismisses.
     */
    private var positiveMessage: Message? = null
    private var negativeMessage: Message? = null
    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the dialog,
     * so listeners and dismissal run on that thread.
     */
    private val handler = DialogHandler(this)
    /** Whether a button click also closes the dialog (the Builder's setAutoDismiss; on by default). */
    var autoDismiss = true
    /**
     * Both buttons share this listener; onButtonClick tells them apart by reference identity.
     */
    private val buttonClickListener = View.OnClickListener { v -> onButtonClick(this, v) }

    constructor(context: Context) : super(context, R.style.commonres_common_dialog)

    /**
     * When exactly one of the two buttons is visible, SkinManager gives it the single-button
     * background and text colour. For example, with only positive text set, the negative button is
     * GONE, so the positive button is restyled; with zero or two visible buttons, the layout's
     * styles are kept.
     */
    private fun updateButtonStyles() {
        val activatingButtons: MutableList<Button?> = ArrayList()
        val n = negativeButton
        if (n != null && n.visibility == View.VISIBLE) {
            activatingButtons.add(n)
        }
        val p = positiveButton
        if (p != null && p.visibility == View.VISIBLE) {
            activatingButtons.add(p)
        }
        if (activatingButtons.size == 1) {
            val button = activatingButtons[0]
            if (button != null) {
                SkinManager.getInstance().setBackground(button,
                    R.drawable.commonres_dailog_single_button_selector)
                SkinManager.getInstance().setTextColor(button,
                    R.color.commonres_dialog_btn_color)
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one hides the title or
     * button. Click listeners are attached only to buttons that have text.
     */
    private fun updateViewVisibility() {
        if (TextUtils.isEmpty(title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton?.visibility = View.GONE
        } else {
            positiveButton?.visibility = View.VISIBLE
            positiveButton?.text = positiveText
            positiveButton?.setOnClickListener(buttonClickListener)
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton?.visibility = View.GONE
        } else {
            negativeButton?.visibility = View.VISIBLE
            negativeButton?.text = negativeText
            negativeButton?.setOnClickListener(buttonClickListener)
        }
        // The bottom bar is hidden only when both buttons are gone; otherwise it keeps whatever
        // visibility the layout gives it.
        if (negativeButton?.visibility == View.GONE && positiveButton?.visibility == View.GONE) {
            bottomLayout?.visibility = View.GONE
        }
        updateButtonStyles()
    }

    /**
     * bindviews
     */
    private fun bindViews() {
        // Every id must exist in commonres_dialog_layout; a missing one leaves the field null and
        // the later ?. calls skip that view.
        rootView = findViewById(R.id.dialog_root)
        titleView = findViewById(R.id.dialog_title)
        messageView = findViewById(R.id.dialog_message)
        negativeButton = findViewById(R.id.dialog_button_cancel)
        positiveButton = findViewById(R.id.dialog_button_confirm)
        bottomLayout = findViewById(R.id.dialog_bottom_layout)
        progressLayout = findViewById(R.id.dialog_progress_layout)
        progressText = findViewById(R.id.dialog_progress_text)
        customLayout = findViewById(R.id.dialog_custom_layout)
        var view: View? = customView
        if (view == null && layoutResId != 0) {
            // Inflated against customLayout without attaching it; it is attached below with
            // MATCH_PARENT params that replace those from inflation.
            view = LayoutInflater.from(context).inflate(layoutResId, customLayout, false)
        }
        val contentPanel: ViewGroup? = findViewById(R.id.dialog_contentPanel)
        // Only a null message hides the message and its panel; an empty string still shows them,
        // unlike the title check, which uses isEmpty.
        if (message != null) {
            messageView?.let {
                it.text = message
                updateMessageGravity(it)
            }
        } else {
            messageView?.visibility = View.GONE
            contentPanel?.visibility = View.GONE
        }
        if (clickSpan) {
            messageView?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight keeps pressed links from being tinted.
                it.highlightColor = Color.TRANSPARENT
            }
        }
        if (view != null) {
            customLayout?.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            customLayout?.visibility = View.GONE
        }
        // Progress text shows only when set before onCreate, because setProgressMessage never
        // changes progressLayout's visibility.
        if (progressMessage != null) {
            progressText?.text = progressMessage
            progressLayout?.visibility = View.VISIBLE
        } else {
            progressLayout?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come first, because bindViews looks up views in that layout and
        // updateViewVisibility reads the bound views.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.commonres_dialog_layout)
        bindViews()
        updateViewVisibility()
    }

    /**
     * set progress message
     */
    fun setProgressMessage(message: CharSequence) {
        // Stored for bindViews and also written straight to the view if it is already bound.
        progressMessage = message
        if (progressText != null) {
            progressText!!.text = message
        }
    }

    fun setClickSpan(clickSpan: Boolean) {
        this.clickSpan = clickSpan
    }

    /**
     * Updates the text of a bound view, but its visibility was fixed in onCreate, so a title first
     * set after showing stays hidden.
     */
    fun setTitleText(title: CharSequence?) {
        this.title = title
        if (titleView != null) {
            titleView!!.text = title
        }
    }

    /**
     * Only stores the value without calling super, so it takes effect only if called before
     * onCreate.
     */
    override fun setMessage(message: CharSequence?) {
        this.message = message
    }

    /**
     * Does not call super; the view is placed in customLayout by bindViews, so it must be set
     * before the first show.
     */
    override fun setView(view: View?) {
        customView = view
        layoutResId = 0
    }

    fun setViewLayoutResId(layoutResId: Int) {
        customView = null
        this.layoutResId = layoutResId
    }

    /**
     * The listener is wrapped in a Message whose target is this dialog's handler, so each click
     * can copy it. BUTTON_NEUTRAL is accepted and ignored, and any other id throws. Texts set
     * after onCreate do not reach the buttons.
     */
    override fun setButton(whichButton: Int, text: CharSequence, listener: DialogInterface.OnClickListener?) {
        val msg = listener?.let {
            handler.obtainMessage(whichButton, it)
        }
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> {
                positiveText = text
                positiveMessage = msg
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                negativeText = text
                negativeMessage = msg
            }
            DialogInterface.BUTTON_NEUTRAL -> {
            }
            else -> throw IllegalArgumentException("Button does not exist")
        }
    }

    /**
     * Runs after super.show(), so onCreate has already happened on the first show. The current
     * window attributes are copied so that only the gravity is forced to center each time.
     */
    override fun show() {
        super.show()
        window?.let {
            val lp = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                gravity = Gravity.CENTER
            }
            it.attributes = lp
        }
    }

    /**
     * Returns null before onCreate has bound the buttons and for any id other than positive or
     * negative.
     */
    override fun getButton(whichButton: Int): Button? {
        return when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            else -> null
        }
    }

    /**
     * The given context is wrapped in themeId; that wrapper resolves string resources and is the
     * context the dialog gets.
     */
    class Builder @JvmOverloads constructor(
        context: Context?,
        themeId: Int = R.style.commonres_common_dialog
    ) {
        private val context: Context
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var customView: View? = null
        private var layoutResId = 0

        private var clickSpan = false
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null

        private var progressMessage: CharSequence? = null
        /**
         * Defaults to false, so built dialogs ignore back presses and outside touches unless this
         * is enabled.
         */
        private var cancelable = false
        private var canceledOnTouchOutside = false
        private var autoDismiss = true

        var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        var mNegativeButtonListener: DialogInterface.OnClickListener? = null
        var mOnCancelListener: DialogInterface.OnCancelListener? = null
        var mOnDismissListener: DialogInterface.OnDismissListener? = null


        /**
         * record the message for set listener for dialog
         *
         * @param text     need show text
         * @param listener need listen
         * @return current builder object
         */
        fun setNegativeButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?): Builder {
            negativeText = text
            mNegativeButtonListener = listener
            return this
        }

        /**
         * record the message for set listener for dialog
         *
         * @param textId   text string id
         * @param listener listener object
         * @return current builder object
         */
        fun setNegativeButton(
            @StringRes
            textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            negativeText = context.getText(textId)
            mNegativeButtonListener = listener
            return this
        }

        /**
         * record the message for set listener for dialog
         *
         * @param text     need show text
         * @param listener need listen
         * @return current builder object
         */
        fun setPositiveButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?): Builder {
            positiveText = text
            mPositiveButtonListener = listener
            return this
        }

        /**
         * record the message for set listener for dialog
         *
         * @param textId   text string id
         * @param listener listener object
         * @return current builder object
         */
        fun setPositiveButton(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener?): Builder {
            positiveText = context.getText(textId)
            mPositiveButtonListener = listener
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setTitle(
            @StringRes titleId: Int): Builder {
            title = context.getText(titleId)
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setMessage(
            @StringRes messageId: Int): Builder {
            message = context.getText(messageId)
            return this
        }

        fun setView(view: View?): Builder {
            customView = view
            layoutResId = 0
            return this
        }

        fun setViewResId(layoutResId: Int): Builder {
            customView = null
            this.layoutResId = layoutResId
            return this
        }

        fun setClickSpan(clickSpan: Boolean): Builder {
            this.clickSpan = clickSpan
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        /**
         * Buttons are added only when their text is non-null, so a listener given with null text
         * is dropped. setCancelable runs before setCanceledOnTouchOutside because the platform
         * turns cancelable on when outside-touch cancel is enabled, and the reverse order would
         * let cancelable(false) undo that.
         */
        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            dialog.setTitleText(title)
            dialog.setMessage(message)
            // customView wins; layoutResId is used only when no view was given and it is non-zero.
            if (customView != null) {
                dialog.setView(customView)
            } else if (layoutResId != 0) {
                dialog.setViewLayoutResId(layoutResId)
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText!!, mPositiveButtonListener)
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText!!, mNegativeButtonListener)
            }
            if (progressMessage != null) {
                dialog.setProgressMessage(progressMessage!!)
            }
            dialog.setClickSpan(clickSpan)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.autoDismiss = autoDismiss
            dialog.setOnCancelListener(mOnCancelListener)
            dialog.setOnDismissListener(mOnDismissListener)
            return dialog
        }

        init {
            // Wrapping in ContextThemeWrapper applies themeId without changing the caller's
            // context.
            this.context = ContextThemeWrapper(context, themeId)
        }
    }

    companion object {

        /**
         * Message.obtain(template) copies the stored message, so the template survives
         * sendToTarget and can be sent again on the next click. For a positive click with a
         * listener, a copy with what -1 (BUTTON_POSITIVE) is queued first and the dismiss message
         * with what 1 after it. The handler processes them in that order, so the listener runs
         * before the dialog closes.
         */
        private fun onButtonClick(dialog: CommonDialog, v: View) {
            var m: Message? = null
            if (v === dialog.positiveButton && dialog.positiveMessage != null) {
                m = Message.obtain(dialog.positiveMessage)
            } else if (v === dialog.negativeButton && dialog.negativeMessage != null) {
                m = Message.obtain(dialog.negativeMessage)
            }
            m?.sendToTarget()

            // Post a message so we dismiss after the above handlers are executed
            if (dialog.autoDismiss) {
                dialog.handler.obtainMessage(FLAG_DISMISS_DIALOG_MSG_WHAT, dialog)
                    .sendToTarget()
            }
        }

        /**
         * Kept distinct from the button ids -1, -2 and -3, so handleMessage can tell a dismiss
         * request from a button click.
         */
        private const val FLAG_DISMISS_DIALOG_MSG_WHAT = 1

        /**
         * The dialog is held only weakly here, so a listener may receive null as its dialog if it
         * has been collected.
         */
        private class DialogHandler(dialog: DialogInterface) : Handler() {
            private val dialogRef: WeakReference<DialogInterface>
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The listener receives the dialog from the weak reference and the button id
                    // as its which argument.
                    DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL -> (msg.obj as DialogInterface.OnClickListener).onClick(
                        dialogRef.get(),
                        msg.what)
                    // Dismissal uses the dialog carried in msg.obj, not the weak reference.
                    FLAG_DISMISS_DIALOG_MSG_WHAT -> (msg.obj as DialogInterface).dismiss()
                }
            }

            init {
                dialogRef = WeakReference(dialog)
            }
        }

        /**
         * lineCount is valid only after layout, so gravity is chosen on the first global layout.
         * For example, two lines are centered, while three lines are left-aligned and centered
         * vertically.
         */
        private fun updateMessageGravity(messageView: TextView) {
            val observer = messageView.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (messageView.lineCount <= 2) {
                        messageView.gravity = Gravity.CENTER
                    } else {
                        messageView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    }
                    // The observer is read again because the one captured at registration may have
                    // been replaced, and removing from an observer that is no longer alive throws.
                    val vto = messageView.viewTreeObserver
                    if (vto != null) {
                        vto.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }
}
