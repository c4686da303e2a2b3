/*
 * Groups a run of ConstraintWidgetState nodes that begins at firstNode, and computes for one
 * orientation the length that its first widget and that widget's anchor connections need.
 * calculateDelay checks that the widget fits the orientation. It then tests whether the widget's
 * anchors reach the container's chain anchors and picks one of four formulas. computeEarliest and
 * computeLatest walk PathNode children recursively from an anchor, adding each child's distance,
 * and take the largest or smallest result. Each node gets a unique id from a static counter.
 */
package unnamed;

import java.util.ArrayList;

class ScheduleNode {

    public int visitCount = 0;
    public boolean visited = false;
    ConstraintWidgetState firstNode = null;
    ConstraintWidgetState lastNode = null;
    ArrayList<ConstraintWidgetState> nodes = new ArrayList<>();
    int order;
    /**
     * Shared by all instances; each constructor takes the current value as its id and then
     * increments it.
     */
    public static int idCounter;
    int id;

    public ScheduleNode(ConstraintWidgetState first, int order) {
        this.id = idCounter;
        idCounter++;
        this.firstNode = first;
        // The first widget starts as both first and last, but is not added to nodes.
        this.lastNode = first;
        this.order = order;
    }

    public void addNode(ConstraintWidgetState node) {
        nodes.add(node);
        // Each added node becomes the new lastNode.
        lastNode = node;
    }

    public long calculateDelay(LayoutContainer constraintWidgetContainer, int orientation) {
        ConstraintWidgetState firstWidget = this.firstNode;
        // A guideline matches by its own orientation field; other widgets match by type,
        // HorizontalConstraint for orientation 0 and VerticalConstraint otherwise. A mismatch
        // returns 0.
        if (firstWidget instanceof GuidelineConstraint) {
            GuidelineConstraint guideline = (GuidelineConstraint) firstWidget;
            if (guideline.orientation != orientation) {
                return 0;
            }
        } else if (orientation == 0) {
            if (!(firstWidget instanceof HorizontalConstraint)) {
                return 0;
            }
        } else if (!(firstWidget instanceof VerticalConstraint)) {
            return 0;
        }

        PathNode startLocal = ((orientation == 0) ? constraintWidgetContainer.horizontalChain : constraintWidgetContainer.verticalChain).startAnchor;
        PathNode endLocal = ((orientation == 0) ? constraintWidgetContainer.horizontalChain : constraintWidgetContainer.verticalChain).endAnchor;

        // A side counts as connected when the container's chain anchor for this orientation is in
        // that anchor's group.
        boolean firstStartConnection = firstWidget.startAnchor.group.contains(startLocal);
        boolean firstEndConnection = firstWidget.endAnchor.group.contains(endLocal);

        long resolvedLength = firstWidget.getResolvedLength();

        if (firstStartConnection && firstEndConnection) {
            // connected on both sides
            long eval = 0;
            long sEval = computeEarliest(firstWidget.startAnchor, eval);
            eval = 0;
            long eEval = computeLatest(firstWidget.endAnchor, eval);

            long endSide = sEval - resolvedLength;
            long max;
            // Compute with distance taken into account
            if (endSide >= -firstWidget.endAnchor.distance) {
                endSide += firstWidget.endAnchor.distance;
            }
            long startSide = -eEval - resolvedLength - firstWidget.startAnchor.distance;
            if (startSide >= firstWidget.startAnchor.distance) {
                startSide -= firstWidget.startAnchor.distance;
            }
            float bias = firstWidget.widget.getBias(orientation);
            if (bias > 0) {
                // Each side is scaled by its bias share, so max is the total both sides need. For
                // example, bias 0.5 with startSide 10 and endSide 10 gives 20 + 20 = 40.
                max = (long) ((startSide / bias) + (endSide / (1 - bias)));
            } else {
                max = 0;
            }
            // Each share is rounded to the nearest whole value. Continuing the example with length
            // 30: 20 + 30 + 20 = 70.
            long beginPosition = (long) (max * bias + 0.5f) + resolvedLength + (long) ((max * (1 - bias)) + 0.5f);
            return beginPosition + firstWidget.startAnchor.distance - firstWidget.endAnchor.distance;
        } else if (firstStartConnection) {
            // find the end
            long eval = firstWidget.startAnchor.distance;
            long sEval = computeEarliest(firstWidget.startAnchor, eval);
            // The result is never less than the start margin plus the widget length; margin 8 and
            // length 40 give at least 48.
            return Math.max(sEval, eval + resolvedLength);
        } else if (firstEndConnection) {
            // find the start
            long eval = firstWidget.endAnchor.distance;
            long eEval = computeLatest(firstWidget.endAnchor, eval);
            // computeLatest moves downward, so its result is negated to get a positive length.
            return Math.max(-eEval, -eval + resolvedLength);
        } else {
            // With neither side connected, only the widget's own margins and length count.
            return firstWidget.startAnchor.distance + firstWidget.getResolvedLength() - firstWidget.endAnchor.distance;
        }
    }

    private long computeLatest(PathNode dimension, long delay) {
        ConstraintWidgetState firstWidget = dimension.owner;

        // A walk that reaches a FlowChainConstraint owner stops there and returns the distance
        // built up so far.
        if (firstWidget instanceof FlowChainConstraint) {
            return delay;
        }
        long normal = delay;

        int count = dimension.children.size();
        for (int i = 0; i < count; i++) {
            ChainListener target = dimension.children.get(i);
            if (target instanceof PathNode) {
                PathNode node = (PathNode) target;
                // Children owned by the same widget are skipped; the path through the widget
                // itself is handled below.
                if (node.owner != firstWidget) {
                    long value = computeLatest(node, delay + node.distance);
                    normal = Math.min(normal, value);
                }
            }
        }

        // From an end anchor the walk goes through the widget to its start anchor, taking off the
        // widget's width. The start margin sets one more bound.
        if (dimension == firstWidget.endAnchor) {
            long width = firstWidget.getResolvedLength();

            long distToStart = delay - width;
            long startDimension = firstWidget.startAnchor.distance;

            normal = Math.min(normal, computeLatest(firstWidget.startAnchor, distToStart));

            normal = Math.min(normal, distToStart - startDimension);
        }

        return normal;
    }


    private long computeEarliest(PathNode dimension, long delay) {
        ConstraintWidgetState firstWidget = dimension.owner;

        // Mirror of computeLatest: it keeps the maximum and goes from a start anchor to the end
        // anchor by adding the widget's width.
        if (firstWidget instanceof FlowChainConstraint) {
            return delay;
        }
        long normal = delay;

        int count = dimension.children.size();
        for (int i = 0; i < count; i++) {
            ChainListener target = dimension.children.get(i);
            if (target instanceof PathNode) {
                PathNode node = (PathNode) target;
                if (node.owner != firstWidget) {
                    long value = computeEarliest(node, delay + node.distance);
                    normal = Math.max(normal, value);
                }
            }
        }

        if (dimension == firstWidget.startAnchor) {
            long width = firstWidget.getResolvedLength();

            long distToEnd = delay + width;
            long startDimension = firstWidget.endAnchor.distance;

            normal = Math.max(normal, computeEarliest(firstWidget.endAnchor, distToEnd));

            normal = Math.max(normal, distToEnd - startDimension);
        }

        return normal;
    }

}
