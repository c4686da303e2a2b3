/*
 * A RelativeLayout that inflates a ChipsView and configures it from this view's attributes. It
 * reads its own chip type and standard TextView and View attributes, resolved by name through
 * InternalResources, and forwards them to the inner chip. A shadow background is shown for a fixed
 * set of types. Text is forwarded only when non-empty, so mText holds the last non-empty text.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import unnamed.InternalResources;

public class ShadowChipsView extends RelativeLayout {

    private ChipsView mChipsView;
    private CharSequence mText;
    private int mType;

    public ShadowChipsView(Context context) {
        this(context, null);
    }

    public ShadowChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipsView, defStyle, 0);
        this.mType = a.getInt(R.styleable.ChipsView_type, 0);
        a.recycle();
        // The platform TextView and View styleable arrays and indices are looked up by name at
        // runtime.
        a = context.obtainStyledAttributes(attrs, InternalResources.getInternalIntArrayResource("styleable", "TextView"),
                defStyle, 0);

        TypedArray va = context.obtainStyledAttributes(attrs, InternalResources.getInternalIntArrayResource("styleable", "View"),
                defStyle, 0);
        // Clickable and enabled both default to true when the attributes are absent.
        boolean clickable = va.getBoolean(InternalResources.getInternalIntResource("styleable", "View_clickable"), true);
        va.recycle();
        boolean enabled = a.getBoolean(InternalResources.getInternalIntResource("styleable",
                "TextView_enabled"), true);
        int gravity = a.getInt(InternalResources.getInternalIntResource("styleable", "TextView_gravity"), 8388627);
        int maxLines = a.getInt(InternalResources.getInternalIntResource("styleable", "TextView_maxLines"), 1);
        CharSequence text = a.getText(InternalResources.getInternalIntResource("styleable",
                "TextView_text"));
        // Empty text leaves mText null; setText below then ignores it, so the chip keeps the
        // layout's text.
        if (!TextUtils.isEmpty(text)) {
            this.mText = text;
        }

        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.chips_view_layout, this, true);
        this.mChipsView = this.findViewById(R.id.chips_view);
        this.mChipsView.setTextSize(13.5F);
        this.mChipsView.setClickable(clickable);
        this.mChipsView.setGravity(gravity);
        this.mChipsView.setMaxLines(maxLines);
        this.mChipsView.setEnabled(enabled);
        // A one-line limit also switches the chip to single-line mode.
        if (maxLines == 1) {
            this.mChipsView.setSingleLine();
        }

        this.setType(this.mType);
        this.setText(this.mText);
    }

    public ChipsView getChipsView() {
        return this.mChipsView;
    }

    public CharSequence getText() {
        return this.mText;
    }

    public int getType() {
        // Reads the type back from the inner chip rather than from mType.
        return this.mChipsView.getType();
    }

    public void hideShadow() {
        this.setBackgroundResource(0);
    }

    public void setText(CharSequence text) {
        // Null or empty text is ignored, so this method cannot clear the chip's text.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.mText = text;
        this.mChipsView.setText(text);
    }

    public void setType(int type) {
        this.mType = type;
        this.mChipsView.setType(this.mType);

        // Types 8, 9, 10 and 12 get the shadow background; every other type has its background
        // cleared with resource 0.
        switch (this.mType) {
            case 8:
            case 9:
            case 10:
            case 12:
                this.showShadow();
                break;
            default:
                this.hideShadow();
        }
    }

    public void showShadow() {
        this.setBackgroundResource(R.drawable.chips_view_layout_bg);
    }
}
