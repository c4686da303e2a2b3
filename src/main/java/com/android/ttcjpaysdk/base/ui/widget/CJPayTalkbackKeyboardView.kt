/*
 * Inflates a keypad layout into this LinearLayout, looks up the title bar, insurance image, done
 * button, eleven character keys (0 to 9 and X) and delete button by id, and routes their clicks,
 * plus clicks on the view itself, to onClick. The eleven character keys all share one
 * accessibility delegate. When canVibrate is true, each click first vibrates for 40 ms and is then
 * dispatched on the clicked view's id. Subclasses can swap the layout through getLayoutId, but the
 * new layout must use the same ids or the lookups find nothing.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R

open class CJPayTalkbackKeyboardView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    /**
     * View references are nullable because findViewById gives null when the inflated layout lacks
     * the id, and every later use goes through a safe call.
     */
    protected var mDeleteBtn: ImageButton?
    protected var mKeyboardTitleLayout: RelativeLayout?
    protected var insuranceImage: ImageView?
    protected var doneTextView: TextView?
    protected var mLable1: TextView?
    protected var mLable2: TextView?
    protected var mLable3: TextView?
    protected var mLable4: TextView?
    protected var mLable5: TextView?
    protected var mLable6: TextView?
    protected var mLable7: TextView?
    protected var mLable8: TextView?
    protected var mLable9: TextView?
    protected var mLable0: TextView?
    protected var mLableX: TextView?
    private val context: Context
    /**
     * Fetched from the system service at the end of init and used only when canVibrate is set.
     */
    private var vibrator: Vibrator?
    private var keyboardRoot: LinearLayout?
    var canVibrate = false

    /**
     * Called from init during construction, so an override runs before the subclass's own
     * properties are initialized and must not depend on them.
     */
    open fun getLayoutId(): Int {
        return R.layout.cj_pay_view_keyboard
    }

    override fun onClick(view: View) {
        if (canVibrate) {
            // vibrate(long) takes milliseconds, so each click buzzes for 40 ms.
            vibrator?.vibrate(40)
        }
        // Clicks on the root view itself, and on any id not listed here, fall through to else.
        when (view.id) {
            R.id.keyboard_done_btn -> {  }
            R.id.key_lable_1, R.id.key_lable_2, R.id.key_lable_3, R.id.key_lable_4, R.id.key_lable_5, R.id.key_lable_6, R.id.key_lable_7, R.id.key_lable_8, R.id.key_lable_9, R.id.key_lable_0, R.id.key_lable_X -> {  }
            R.id.key_lable_delete -> {  }
            else -> {}
        }
    }

    init {
        context = mContext
        // With attachToRoot true, inflate returns the root it was given, so keyboardRoot is this
        // view, and the cast holds because the class extends LinearLayout.
        keyboardRoot = LayoutInflater.from(mContext).inflate(getLayoutId(), this, true) as LinearLayout
        mKeyboardTitleLayout = findViewById(R.id.keyboard_title)
        insuranceImage = findViewById(R.id.keyboard_insurance_image)
        doneTextView = findViewById(R.id.keyboard_done_btn)
        mLable1 = findViewById(R.id.key_lable_1)
        mLable2 = findViewById(R.id.key_lable_2)
        mLable3 = findViewById(R.id.key_lable_3)
        mLable4 = findViewById(R.id.key_lable_4)
        mLable5 = findViewById(R.id.key_lable_5)
        mLable6 = findViewById(R.id.key_lable_6)
        mLable7 = findViewById(R.id.key_lable_7)
        mLable8 = findViewById(R.id.key_lable_8)
        mLable9 = findViewById(R.id.key_lable_9)
        mLableX = findViewById(R.id.key_lable_X)
        mLable0 = findViewById(R.id.key_lable_0)
        mDeleteBtn = findViewById(R.id.key_lable_delete)
        // One delegate with no overrides is shared by the eleven character keys, while the done
        // and delete buttons keep their default.
        val delegate = object : View.AccessibilityDelegate() {}
        doneTextView?.setOnClickListener(this)
        mLable1?.setOnClickListener(this)
        mLable1?.accessibilityDelegate = delegate
        mLable2?.setOnClickListener(this)
        mLable2?.accessibilityDelegate = delegate
        mLable3?.setOnClickListener(this)
        mLable3?.accessibilityDelegate = delegate
        mLable4?.setOnClickListener(this)
        mLable4?.accessibilityDelegate = delegate
        mLable5?.setOnClickListener(this)
        mLable5?.accessibilityDelegate = delegate
        mLable6?.setOnClickListener(this)
        mLable6?.accessibilityDelegate = delegate
        mLable7?.setOnClickListener(this)
        mLable7?.accessibilityDelegate = delegate
        mLable8?.setOnClickListener(this)
        mLable8?.accessibilityDelegate = delegate
        mLable9?.setOnClickListener(this)
        mLable9?.accessibilityDelegate = delegate
        mLableX?.setOnClickListener(this)
        mLableX?.accessibilityDelegate = delegate
        mLable0?.setOnClickListener(this)
        mLable0?.accessibilityDelegate = delegate
        mDeleteBtn?.setOnClickListener(this)
        // Lets taps on the gaps between keys reach onClick, where they still vibrate when
        // canVibrate is true.
        keyboardRoot?.setOnClickListener(this)
        vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun setOnKeyListener(onKeyListener: OnKeyListener?) {}
    fun setOnDoneListener(onDoneListener: OnDoneListener?) {}
    interface OnKeyListener
    interface OnDoneListener
}
