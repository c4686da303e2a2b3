/*
 * Lays out children in one horizontal row, keeping as many as fit by measurePriority and hiding
 * the rest. Measuring walks children from the highest measurePriority down, adds each child's
 * margins and measured width, stops at the first child that no longer fits, and marks each
 * measured child with a bit in its LayoutParams. onLayout then places only marked children, left
 * to right by ascending layoutOrder, and collapses the others to an empty rectangle. Both passes
 * read two sorted child lists built by sortChildrenByPriority, so those lists must be rebuilt
 * whenever the children or their keys change.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.uiview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向线性布局，可根据优先级参数决定是否展示子控件
 */
public class PriorityLinearLayout extends ViewGroup {

    private int measureState = 0;
    private int defaultGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    /**
     * Children sorted ascending by measurePriority; measuring reads it from the end, so higher
     * priorities claim width first.
     */
    private ArrayList<View> measureViews = new ArrayList<View>();
    /**
     * The same children sorted ascending by layoutOrder, which is the left-to-right placement
     * order.
     */
    private ArrayList<View> layoutViews = new ArrayList<View>();

    public static class LayoutParams extends MarginLayoutParams {
        // 测量时赋予child的flag，布局时据此决定是否展示
        private int layoutFlags ;

        public int measurePriority;
        public int layoutOrder;

        /**
         * gravityTop is checked before gravityBottom, so it wins when both are set; with neither
         * set, the child is centered vertically.
         */
        public boolean gravityTop = false;
        public boolean gravityBottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Attributes absent from XML default to 0 or false, so such children tie on both keys.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PriorityLinearLayout);
            measurePriority = a.getInt(R.styleable.PriorityLinearLayout_pll_measure_priority, 0);
            layoutOrder = a.getInt(R.styleable.PriorityLinearLayout_pll_layout_order, 0);
            gravityTop = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_top, false);
            gravityBottom = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_bottom, false);
            a.recycle();
        }

        /**
         * Only width and height come from the source here; priority and order stay 0 and both
         * gravity flags stay false.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sorting here means the first measure already sees every child inflated from XML.
        sortChildrenByPriority();
    }

    // 对children进行排序，方便后面的遍历
    public void sortChildrenByPriority() {
        // Rebuilds both lists by inserting each child at its sorted place. Measure and layout
        // visit only children in these lists, so call this again after adding or removing children
        // or changing their keys.
        measureViews.clear();
        layoutViews.clear();

        final int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View view = getChildAt(i);
            measureViews.add(findInsertIndex(view, measureViews, 0), view);
            layoutViews.add(findInsertIndex(view, layoutViews, 1), view);
        }
    }

    /**
     * Binary search for where view goes in a list already sorted ascending by the key that type
     * selects (0 for measurePriority, any other value for layoutOrder). A tie with the first
     * element inserts before it, and a tie with the last inserts after it. Example with keys
     * [1,3,5,7] and new key 4: m=1 and 4>3, so it recurses on [3,5,7] with offset 1; there m=1 and
     * 4<5, so it recurses on [3], which returns 1; the result is 1+1=2, giving [1,3,4,5,7].
     */
    private static int findInsertIndex(View view, List<View> list, int type) {
        if (list.size() == 0) {
            return 0;
        }

        int result;
        // The cast requires every child to carry this class's LayoutParams, which
        // checkLayoutParams ensures when children are added.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int h = list.size() - 1;

        if (comparePriority(lp, (LayoutParams)list.get(0).getLayoutParams(), type) <= 0) {
            result = 0;
        } else if (comparePriority(lp, (LayoutParams)list.get(h).getLayoutParams(), type) >= 0) {
            result = h + 1;
        } else if (1 == h) {
            result = h;
        } else {
            int m = (0 + h) / 2;
            int v = comparePriority(
                    lp, 
                    (LayoutParams)list.get(
                            (0 + h) / 2)
                            .getLayoutParams(),
                    type);

            if (v == 0) {
                result = m;
            } else if (v < 0) {
                // The left half excludes m, and its index already counts from 0.
                result = findInsertIndex(view, list.subList(0, m), type);
            } else {
                // The right half starts at m, so its index is offset by m.
                result = m + findInsertIndex(view, list.subList(m, h + 1), type);
            }
        }

        return result;
    }

    /**
     * 比较两个View的优先级
     * @param child1
     * @param child2
     * @return <0则child1优先级小于child2
     */
    private static int comparePriority(LayoutParams child1, LayoutParams child2, int type) {

        int priority1, priority2;

        if (type == 0) {
            priority1 = child1.measurePriority;
            priority2 = child2.measurePriority;
        } else {
            priority1 = child1.layoutOrder;
            priority2 = child2.layoutOrder;
        }

        return priority1 - priority2;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring runs only while measureState is 0.
        if (measureState == 0) {
            measureByPriority(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Example: widthSize 300, padding 20, no margins, and explicit widths 100, 150 and 80 in
     * descending priority. The totals go 20, 120, 270; the 80-wide child needs more than the 30
     * left, so the loop breaks and that child is hidden. The fit check uses lp.width as written,
     * so WRAP_CONTENT (-2) and MATCH_PARENT (-1) children pass it and are limited only by the
     * child measure spec.
     */
    private void measureByPriority(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Bit 1 is the one onLayout tests.
        int measureFlag = 1;

        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = getPaddingTop() + getPaddingBottom();
        final int pacc = measureViews.size();
        int i;
        for (i=pacc-1; i>=0; i--) {
            // Once padding plus placed children fill widthSize, the remaining children are left
            // unmeasured and their flags are cleared below.
            if (totalWidth >= widthSize) {
                break;
            }

            View child = measureViews.get(i);
            // GONE children use no width and keep their old flag; onLayout skips them anyway.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // 不够放，跳过
            if (widthSize - totalWidth
                    < lp.leftMargin + lp.rightMargin + lp.width) {
                // Breaking instead of skipping means a lower-priority child that would still fit
                // stays hidden too.
                break;
            }

            // Margins go into totalWidth first, so getChildMeasureSpec takes them, along with all
            // width already used, out of the child's available width.
            totalWidth += lp.leftMargin + lp.rightMargin;

            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, totalWidth, lp.width),
                    getChildMeasureSpec(heightMeasureSpec,
                            lp.topMargin + getPaddingBottom() + getPaddingTop() + lp.bottomMargin,
                            lp.height));
            // Set only on children actually measured in this pass.
            lp.layoutFlags |= measureFlag;

            // 将测量物累加到total
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(
                    child.getMeasuredHeight() + getPaddingTop()
                            + getPaddingBottom() + lp.topMargin
                            + lp.bottomMargin, maxHeight);

        }

        // 剩余的layoutFlag清空
        for (;i >= 0; i--) {
            // i still points at the child that stopped the first loop, or is -1, so that child and
            // every lower-priority one lose the flag.
            if (measureViews.get(i).getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) measureViews.get(i).getLayoutParams();
            lp.layoutFlags &= ~measureFlag;
        }

        // resolveSize then caps these sizes under an AT_MOST or EXACTLY spec.
        totalWidth = Math.max(totalWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

        setMeasuredDimension(
                resolveSize(totalWidth, widthMeasureSpec), 
                resolveSize(maxHeight, heightMeasureSpec));
    }

    /**
     * Places flagged children in layoutViews order, starting at the left padding, each one after
     * the previous child's right margin.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = b - t;
        int next = getPaddingLeft();
        View child;
        LayoutParams lp;
        int top, left;

        for (int i=0,ccount=layoutViews.size(); i<ccount; i++) {
            child = layoutViews.get(i);
            lp = (LayoutParams)child.getLayoutParams();

            if (child.getVisibility() == GONE) {
                continue;
            }

            if ((lp.layoutFlags & 1) == 0) {
                // A zero rectangle hides the child without changing its visibility, so the next
                // measure can still choose it.
                child.layout(0, 0, 0, 0);
                continue;
            }

            left = next + lp.leftMargin;

            if (lp.gravityTop) {
                top = 0 + getPaddingTop() + lp.topMargin;
            } else if (lp.gravityBottom) {
                top = height - getPaddingBottom() - lp.bottomMargin - child.getMeasuredHeight();
            } else {
                // Centering uses the full height and ignores padding and vertical margins.
                top = (height - child.getMeasuredHeight()) / 2;
            }

            child.layout(left, top, left + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());

            next = left + child.getMeasuredWidth() + lp.rightMargin;

        }
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * WRAP_CONTENT in both directions, with both keys 0.
     */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Params of other types are converted through generateLayoutParams, which keeps the casts to
     * LayoutParams valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
