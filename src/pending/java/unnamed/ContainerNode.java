/*
 * Widget that keeps a growable array of child widgets. The array is filled through onEvent and
 * emptied by onFinish. copy rebuilds it from a source node's children, mapped through a
 * widget-to-widget map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ContainerNode extends ConstraintWidget implements PushListener {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    /**
     * Scans children in order and returns the first dimensionStart (for n 0) or dimensionEnd (for
     * n 1) that is not -1; returns -1 if there is none or for any other n.
     */
    public int findChildDimension(int n) {
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget widget = this.children[i];
            if (n == 0 && widget.dimensionStart != -1) {
                return widget.dimensionStart;
            }
            if (n == 1 && widget.dimensionEnd != -1) {
                return widget.dimensionEnd;
            }
        }
        return -1;
    }

    public void updateChildChains(ArrayList<NodeVisitor3> nodeVisitor3s, int n, NodeVisitor3 nodeVisitor) {
        int i;
        // Every child is visited before any chain is created or updated.
        for (i = 0; i < this.childCount; i++) {
            nodeVisitor.visit(this.children[i]);
        }
        for (i = 0; i < this.childCount; i++) {
            ChainHandler.createOrUpdateChain(this.children[i], n, nodeVisitor3s, nodeVisitor);
        }
    }

    @Override
    public void copy(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copy(constraintWidget, hashMap);
        ContainerNode relativePlacement = (ContainerNode) constraintWidget;
        // Resetting the count before re-adding overwrites the children already held; a child with
        // no entry in the map yields null, which onEvent skips.
        this.childCount = 0;
        int n = relativePlacement.childCount;
        for (int i = 0; i < n; ++i) {
            onEvent(hashMap.get(relativePlacement.children[i]));
        }
    }

    @Override
    public void onEvent(ConstraintWidget widget) {
        if (widget != this && widget != null) {
            // Doubles the array when it is full: with 4 slots, the fifth child grows it to 8.
            if (this.childCount + 1 > this.children.length) {
                this.children = Arrays.copyOf(this.children, this.children.length * 2);
            }
            this.children[this.childCount] = widget;
            ++this.childCount;
        }
    }

    @Override
    public void onMessage(LayoutContainer layoutContainer) {
    }

    @Override
    public void onFinish() {
        this.childCount = 0;
        Arrays.fill(this.children, null);
    }
}
