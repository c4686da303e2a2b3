/*
 * Holds an ordered list of LayoutNode children and keeps each child's parent link pointing at this
 * group. addChild moves a node here from any earlier TreeGroup parent, and removeChild drops a
 * node and detaches it. accept visits this node first and then each child in list order; resetAll
 * recurses only into nested groups.
 */
package unnamed;

import java.util.ArrayList;

public class TreeGroup extends LayoutNode {
    public ArrayList<LayoutNode> children = new ArrayList<>();

    public void addChild(LayoutNode widget) {
        this.children.add(widget);
        // The node is appended before it is removed from its old parent, and remove drops the
        // first equal entry. If the old parent is this group, the earlier entry goes and the
        // appended one stays, so the node moves to the end. The cast fails if the parent is not a
        // TreeGroup.
        if (widget.getParent() != null) {
            ((TreeGroup) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    public void resetAll() {
        if (this.children == null) {
            return;
        }
        int len = this.children.size();
        for (int i = 0; i < len; i++) {
            LayoutNode child = this.children.get(i);
            // Only nested TreeGroup children are recursed into; other children are skipped.
            if (child instanceof TreeGroup) {
                ((TreeGroup) child).resetAll();
            }
        }
    }

    public ArrayList<LayoutNode> getChildren() {
        // Returns the live list, so changes by callers affect this group directly.
        return this.children;
    }

    public void removeChild(LayoutNode widget) {
        this.children.remove(widget);
        // Called even when the node was not in the list.
        widget.detach();
    }

    public void clearChildren() {
        // Unlike removeChild, this does not call detach on the removed children.
        this.children.clear();
    }

    @Override
    public void accept(LayoutCache target) {
        super.accept(target);
        // The size is read once, so children appended during a visit are not visited.
        int len = this.children.size();
        for (int i = 0; i < len; i++) {
            this.children.get(i).accept(target);
        }
    }

    @Override
    public void detach() {
        // Empties the list without detaching the children, then runs the base detach.
        this.children.clear();
        super.detach();
    }
}
