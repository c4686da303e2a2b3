/*
 * Builds and resolves a dependency node for a chain-style layout widget. updateRun acts only on a
 * ConstraintLayoutWidget: it makes startAnchor depend on one edge anchor of each chained child,
 * and makes the widget's own two anchors on that axis depend on startAnchor. accept then sizes
 * startAnchor from the smallest or largest child position plus the chain spacing. resolve hands
 * startAnchor's position to the widget as its horizontal or vertical chain style. canResolve
 * always reports false, and reset drops the container and clears startAnchor.
 */
package unnamed;

/**
 * 将本组件的锚点与其引用的子组件锚点相连
 */
class  FlowChainConstraint extends ConstraintWidgetState {

    public FlowChainConstraint(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    boolean canResolve() {
        return false;
    }

    private void linkAnchor(PathNode pathNode){
        // Links both directions, so the given anchor lists startAnchor as a source and depends on
        // it.
        this.startAnchor.targets.add(pathNode);
        pathNode.sources.add(this.startAnchor);
    }


    @Override
    void updateRun() {
        // Other widget types get no links.
        if (!(widget instanceof ConstraintLayoutWidget)){
            return;
        }
        ConstraintLayoutWidget constraintLayoutWidget = (ConstraintLayoutWidget) widget;
        startAnchor.isChain = true;
        ConstraintWidget tempWidget;
        int orientation = constraintLayoutWidget.getOrientation();
        boolean includeGone = constraintLayoutWidget.includeGone();
        // 0: 左, 1: 右, 2: 上, 3: 下；可见性 8 表示 GONE
        switch (orientation) {
            // Each case picks the child edge for its side: left uses horizontal starts, right uses
            // horizontal ends, top uses vertical starts and bottom uses vertical ends. Any other
            // orientation adds no links and leaves dependencyRun unchanged.
            case 0:
                startAnchor.dependencyRun = PathNode.Side.LEFT;
                for (int i = 0; i < constraintLayoutWidget.chainedCount; i++) {
                    tempWidget = constraintLayoutWidget.chainedWidgets[i];
                    // Children with visibility 8 are skipped unless includeGone is set.
                    if (includeGone || tempWidget.getVisibility() != 8) {
                        tempWidget.horizontalAnchors.start.targets.add(startAnchor);

                        startAnchor.sources.add(tempWidget.horizontalAnchors.start);
                    }
                }
                // 将两个实体锚点与本身相连
                linkAnchor(constraintLayoutWidget.horizontalAnchors.start);
                linkAnchor(constraintLayoutWidget.horizontalAnchors.end);
                break;
            case 2:
                startAnchor.dependencyRun = PathNode.Side.TOP;
                for (int i = 0; i < constraintLayoutWidget.chainedCount; i++) {
                    tempWidget = constraintLayoutWidget.chainedWidgets[i];

                    if (includeGone || tempWidget.getVisibility() != 8) {
                        tempWidget.verticalAnchors.start.targets.add(startAnchor);

                        startAnchor.sources.add(tempWidget.verticalAnchors.start);
                    }
                }
                linkAnchor(constraintLayoutWidget.verticalAnchors.start);
                linkAnchor(constraintLayoutWidget.verticalAnchors.end);
                break;
            case 1:
                startAnchor.dependencyRun = PathNode.Side.RIGHT;
                for (int i = 0; i < constraintLayoutWidget.chainedCount; i++) {
                    tempWidget = constraintLayoutWidget.chainedWidgets[i];
                    if (includeGone || tempWidget.getVisibility() != 8) {
                        tempWidget.horizontalAnchors.end.targets.add(startAnchor);

                        startAnchor.sources.add(tempWidget.horizontalAnchors.end);
                    }
                }
                linkAnchor(constraintLayoutWidget.horizontalAnchors.start);
                linkAnchor(constraintLayoutWidget.horizontalAnchors.end);
                break;
            case 3:
                startAnchor.dependencyRun = PathNode.Side.BOTTOM;
                for (int i = 0; i < constraintLayoutWidget.chainedCount; i++) {
                    tempWidget = constraintLayoutWidget.chainedWidgets[i];

                    if (includeGone || tempWidget.getVisibility() != 8) {
                        tempWidget.verticalAnchors.end.targets.add(startAnchor);
                        // 记录链式子级列表
                        startAnchor.sources.add(tempWidget.verticalAnchors.end);
                    }
                }
                // 将两个实体锚点与本身相连
                linkAnchor(constraintLayoutWidget.verticalAnchors.start);
                linkAnchor(constraintLayoutWidget.verticalAnchors.end);
                break;
        }
    }

    @Override
    void reset() {
        container = null;
        startAnchor.clear();
    }

    @Override
    public void accept(ChainListener listener) {
        // The cast is unchecked, so the widget must be a ConstraintLayoutWidget. With source
        // positions 10, 40 and 25, left or top gives 10 plus spacing, and right or bottom gives 40
        // plus spacing; with no sources the minimum stays -1 and the maximum stays 0.
        ConstraintLayoutWidget constraintLayoutWidget = (ConstraintLayoutWidget) widget;
        final int orientation = constraintLayoutWidget.getOrientation();
        int measureSize = -1;
        int originalMeasureSize = 0;
        for (PathNode anchor : startAnchor.sources) {
            int size = anchor.position;
            if (measureSize == -1 || size < measureSize) {
                measureSize = size;
            }
            if (originalMeasureSize < size) {
                originalMeasureSize = size;
            }
        }
        // 左、上取最小值，其余取最大值
        if (orientation != 0 && orientation != 2) {
            startAnchor.setSize(originalMeasureSize + constraintLayoutWidget.getChainSpacing());
        } else {
            startAnchor.setSize(measureSize + constraintLayoutWidget.getChainSpacing());
        }
    }

    @Override
    public void resolve() {
        if (widget instanceof ConstraintLayoutWidget) {
            final int orientation = ((ConstraintLayoutWidget) widget).getOrientation();
            // Orientations 0 and 1 are horizontal and anything else is vertical; the resolved
            // position is passed as the chain style value.
            if (orientation == 0 || orientation == 1) {
                widget.setHorizontalChainStyle(startAnchor.position);
            } else {
                widget.setVerticalChainStyle(startAnchor.position);
            }
        }
    }
}
