/*
 * Groups a LayoutContainer's children into ChainGroup objects per axis. When the container wraps
 * its content, it fixes the container's width or height to the largest chain's computed size.
 * applyChains first checks that every child qualifies, sorts the children into guides, containers
 * and unconnected widgets, then seeds chains through createOrUpdateChain in a fixed order,
 * horizontal first and then vertical. That method and the anchors' addToChain calls share one
 * chainDefinition list. Each widget's horizontalChainId or verticalChainId records which chain
 * claimed it, so later seeds join or merge existing chains. Before sizing, widgets in a circular
 * chain merge their two chains.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.ArrayList;

public class ChainHandler {

    /**
     * Create or update a chain and populate it
     * @param constraintWidget the starting widget for creating or updating the chain
     * @param orientation the orientation
     * @param chainDefinition list of current chains
     * @param currentChain the current chain we should use as a basis
     * @return the current chain populated
     */
    public static ChainGroup createOrUpdateChain(LayoutWidget constraintWidget,
                                                int orientation,
                                                ArrayList<ChainGroup> chainDefinition,
                                                ChainGroup currentChain) {
        // LinearLayout.HORIZONTAL (0) and VERTICAL (1) choose which stored chain id to read. A
        // value of -1 means the widget has no chain yet on that axis.
        int chainId;
        if (orientation == LinearLayout.HORIZONTAL) {
            chainId = constraintWidget.horizontalChainId;
        } else {
            chainId = constraintWidget.verticalChainId;
        }
        // The widget already belongs to another chain. That chain is looked up, the current chain
        // is merged into it through connectTo and removed from the list, and the found chain
        // becomes current. If no chain in the list has that id, currentChain is left as it was.
        if (chainId != -1 && (currentChain == null || chainId != currentChain.id)) {
            int size = chainDefinition.size();
            for (int i = 0; i < size; i++) {
                ChainGroup node = chainDefinition.get(i);
                if (node.getId() == chainId) {
                    if (currentChain != null) {
                        currentChain.connectTo(orientation, node);
                        chainDefinition.remove(currentChain);
                    }
                    currentChain = node;
                    break;
                }
            }
        } else if (chainId != -1) {
            // Reached when chainId equals currentChain.id. The widget is already in this chain, so
            // the chain is returned at once without visiting anchors again.
            return currentChain;
        }
        // No chain yet. A container reuses the chain whose id matches its child dimension id on
        // this axis; otherwise a new chain is made for the orientation. In both cases the chain is
        // appended to the list.
        if (currentChain == null) {
            if (constraintWidget instanceof ContainerNode) {
                int dimensionId = ((ContainerNode) constraintWidget).findChildDimension(orientation);
                if (dimensionId != -1) {
                    int size = chainDefinition.size();
                    for (int i = 0; i < size; i++) {
                        ChainGroup node = chainDefinition.get(i);
                        if (node.getId() == dimensionId) {
                            currentChain = node;
                            break;
                        }
                    }
                }
            }
            if (currentChain == null) {
                currentChain = new ChainGroup(orientation);
            }
            chainDefinition.add(currentChain);
        }
        // tryAdd decides membership. When it returns false, the widget's ids and anchors are not
        // touched and the chain is returned as it is.
        if (currentChain.tryAdd(constraintWidget)) {
            // A guideline also sends its anchor into the chain on the axis opposite to its own
            // orientation: orientation 0 uses LinearLayout.VERTICAL, and any other value uses
            // HORIZONTAL.
            if (constraintWidget instanceof GuideWidget) {
                GuideWidget guideline = (GuideWidget) constraintWidget;
                WidgetAnchor anchor = guideline.getAnchor();
                anchor.addToChain(guideline.getOrientation() == 0
                        ? LinearLayout.VERTICAL
                        : LinearLayout.HORIZONTAL, chainDefinition, currentChain);
            }
            // The chain id is stored before the anchors are visited, so a later call for this
            // widget with the same chain takes the early return above. Horizontal visits the left
            // and right anchors; vertical visits top, baseline and bottom. The center anchor is
            // visited on both axes.
            if (orientation == LinearLayout.HORIZONTAL) {
                constraintWidget.horizontalChainId = currentChain.getId();
                constraintWidget.leftAnchor.addToChain(orientation, chainDefinition, currentChain);
                constraintWidget.rightAnchor.addToChain(orientation, chainDefinition, currentChain);
            } else {
                constraintWidget.verticalChainId = currentChain.getId();
                constraintWidget.topAnchor.addToChain(orientation, chainDefinition, currentChain);
                constraintWidget.baselineAnchor.addToChain(orientation, chainDefinition, currentChain);
                constraintWidget.bottomAnchor.addToChain(orientation, chainDefinition, currentChain);
            }
            constraintWidget.centerAnchor.addToChain(orientation, chainDefinition, currentChain);
        }
        return currentChain;
    }

    private static ChainGroup findChainById(ArrayList<ChainGroup> chainList, int id) {
        // A linear scan on the id field that returns the first match, or null if there is none.
        // The circular-chain step checks for null before merging.
        int size = chainList.size();
        for (int i = 0; i < size; i++) {
            ChainGroup chain = chainList.get(i);
            if (id == chain.id) {
                return chain;
            }
        }
        return null;
    }

    /**
     * Calculate the children in chains
     *
     * @param layout the container
     * @param measurer used to measure the widgets
     * @return true if a wrap-content size of the container was set from a chain, false otherwise.
     */
    public static boolean applyChains(LayoutContainer layout, MeasureHelper.MeasureCallback measurer) {
        // First pass: any child that fails isResizable or is a CompositeWidget makes the method
        // return false before any chain or size is touched.
        ArrayList<LayoutWidget> widgetList = layout.getChildren();
        final int count = widgetList.size();

        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgetList.get(i);
            if (!isResizable(layout.getHorizontalBehaviour(),
                    layout.getVerticalBehaviour(),
                    widget.getHorizontalBehaviour(),
                    widget.getVerticalBehaviour())) {
                return false;
            }
            if (widget instanceof CompositeWidget) {
                // such widgets are not handled by this pass
                return false;
            }
        }

        // Each list stays null until its first member is found, so the later loops test for null,
        // not for emptiness.
        ArrayList<GuideWidget> horizontalGuides = null;
        ArrayList<GuideWidget> verticalGuides = null;

        ArrayList<ContainerNode> horizontalContainers = null;
        ArrayList<ContainerNode> verticalContainers = null;

        ArrayList<LayoutWidget> horizontalAnchored = null; // no horizontal connections
        ArrayList<LayoutWidget> verticalAnchored = null; // no vertical connections
        // prepare
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgetList.get(i);
            if (!isResizable(layout.getHorizontalBehaviour(),
                    layout.getVerticalBehaviour(),
                    widget.getHorizontalBehaviour(),
                    widget.getVerticalBehaviour())) {
                LayoutContainer.measure(0, widget, measurer, layout.measureFlags,
                        MeasureHelper.MeasureParams.UNSPECIFIED);
            }

            // Guideline orientation 0 goes to horizontalGuides and 1 goes to verticalGuides. Any
            // other value joins neither list.
            boolean isGuideline = widget instanceof GuideWidget;
            if (isGuideline) {
                GuideWidget guideline = (GuideWidget) widget;
                if (guideline.getOrientation() == 0) {
                    if (horizontalGuides == null) {
                        horizontalGuides = new ArrayList<>();
                    }
                    horizontalGuides.add(guideline);
                }
                if (guideline.getOrientation() == 1) {
                    if (verticalGuides == null) {
                        verticalGuides = new ArrayList<>();
                    }
                    verticalGuides.add(guideline);
                }
            }

            // A ConstraintLayoutWidget container joins one axis list according to chain style 0 or
            // 1. Any other ContainerNode is seeded on both axes.
            if (widget instanceof ContainerNode) {
                if (widget instanceof ConstraintLayoutWidget) {
                    ConstraintLayoutWidget container = (ConstraintLayoutWidget) widget;
                    if (container.getChainStyle() == 0) {
                        if (horizontalContainers == null) {
                            horizontalContainers = new ArrayList<>();
                        }
                        horizontalContainers.add(container);
                    }
                    if (container.getChainStyle() == 1) {
                        if (verticalContainers == null) {
                            verticalContainers = new ArrayList<>();
                        }
                        verticalContainers.add(container);
                    }
                } else {
                    ContainerNode container = (ContainerNode) widget;
                    if (horizontalContainers == null) {
                        horizontalContainers = new ArrayList<>();
                    }
                    horizontalContainers.add(container);
                    if (verticalContainers == null) {
                        verticalContainers = new ArrayList<>();
                    }
                    verticalContainers.add(container);
                }
            }

            // A widget with neither a left nor a right target is seeded directly in the horizontal
            // pass. Guidelines and ConstraintLayoutWidget children are left out of this list.
            if (widget.leftAnchor.target == null
                    && widget.rightAnchor.target == null
                    && !isGuideline
                    && !(widget instanceof ConstraintLayoutWidget)) {
                if (horizontalAnchored == null) {
                    horizontalAnchored = new ArrayList<>();
                }
                horizontalAnchored.add(widget);
            }
            // The same test on the vertical axis, where a baseline target also counts as a
            // connection.
            if (widget.topAnchor.target == null
                    && widget.bottomAnchor.target == null
                    && widget.baselineAnchor.target == null
                    && !isGuideline
                    && !(widget instanceof ConstraintLayoutWidget)) {
                if (verticalAnchored == null) {
                    verticalAnchored = new ArrayList<>();
                }
                verticalAnchored.add(widget);
            }
        }

        // Every createOrUpdateChain call and every merge below reads and changes this shared list.
        ArrayList<ChainGroup> chainDefinition = new ArrayList<>();

        // The horizontal pass seeds in this order: vertical guides, containers, owners of the
        // layout's left, right and center anchor targets, then unconnected widgets. Earlier seeds
        // claim widgets first. A later seed that reaches a claimed widget joins or merges into
        // that widget's chain.
        if (verticalGuides != null) {
            for (GuideWidget guide: verticalGuides) {
                // first respect guidelines
                createOrUpdateChain(guide, LinearLayout.HORIZONTAL, chainDefinition, null);
            }
        }

        if (horizontalContainers != null) {
            for (ContainerNode container: horizontalContainers) {
                // Each container starts from a null chain, adds its children's chains to it, and
                // calculate then runs on the result with the full list.
                ChainGroup chain = createOrUpdateChain(container, LinearLayout.HORIZONTAL, chainDefinition, null);
                container.addChildChains(chainDefinition, LinearLayout.HORIZONTAL, chain);
                chain.calculate(chainDefinition);
            }
        }

        // getTargets holds the anchors connected to this side of the layout; each anchor's owner
        // widget seeds a chain.
        WidgetAnchor anchorLeft = layout.getAnchor(WidgetAnchor.Side.LEFT);
        if (anchorLeft.getTargets() != null) {
            for (WidgetAnchor anchor: anchorLeft.getTargets()) {
                // then other widgets connected to the left of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.HORIZONTAL, chainDefinition, null);
            }
        }

        WidgetAnchor anchorRight = layout.getAnchor(WidgetAnchor.Side.RIGHT);
        if (anchorRight.getTargets() != null) {
            for (WidgetAnchor anchor: anchorRight.getTargets()) {
                // then other widgets connected to the right of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.HORIZONTAL, chainDefinition, null);
            }
        }

        WidgetAnchor anchorCenter = layout.getAnchor(WidgetAnchor.Side.CENTER);
        if (anchorCenter.getTargets() != null) {
            for (WidgetAnchor anchor: anchorCenter.getTargets()) {
                // then other widgets connected to the center of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.HORIZONTAL, chainDefinition, null);
            }
        }

        if (horizontalAnchored != null) {
            // then other widgets
            for (LayoutWidget widget: horizontalAnchored) {
                createOrUpdateChain(widget, LinearLayout.HORIZONTAL, chainDefinition, null);
            }
        }

        // Vertical
        if (horizontalGuides != null) {
            // The vertical pass follows the same order, using horizontal guides, vertical
            // containers, and then the layout's top, baseline, bottom and center anchors.
            for (GuideWidget guide: horizontalGuides) {
                // first respect guidelines
                createOrUpdateChain(guide, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        if (verticalContainers != null) {
            for (ContainerNode container: verticalContainers) {
                ChainGroup chain = createOrUpdateChain(container, LinearLayout.VERTICAL, chainDefinition, null);
                container.addChildChains(chainDefinition, LinearLayout.VERTICAL, chain);
                chain.calculate(chainDefinition);
            }
        }

        WidgetAnchor anchorTop = layout.getAnchor(WidgetAnchor.Side.TOP);
        if (anchorTop.getTargets() != null) {
            for (WidgetAnchor anchor: anchorTop.getTargets()) {
                // then other widgets connected to the top of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        WidgetAnchor anchorBaseline = layout.getAnchor(WidgetAnchor.Side.BASELINE);
        if (anchorBaseline.getTargets() != null) {
            for (WidgetAnchor anchor: anchorBaseline.getTargets()) {
                // then other widgets connected to the baseline of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        WidgetAnchor anchorBottom = layout.getAnchor(WidgetAnchor.Side.BOTTOM);
        if (anchorBottom.getTargets() != null) {
            for (WidgetAnchor anchor: anchorBottom.getTargets()) {
                // then other widgets connected to the bottom of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        // The CENTER anchor is read again here, so widgets centered on the layout are seeded on
        // both axes.
        WidgetAnchor anchorVCenter = layout.getAnchor(WidgetAnchor.Side.CENTER);
        if (anchorVCenter.getTargets() != null) {
            for (WidgetAnchor anchor: anchorVCenter.getTargets()) {
                // then other widgets connected to the center of the layout
                createOrUpdateChain(anchor.owner, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        if (verticalAnchored != null) {
            for (LayoutWidget widget: verticalAnchored) {
                // then other widgets
                createOrUpdateChain(widget, LinearLayout.VERTICAL, chainDefinition, null);
            }
        }

        // A widget in a circular chain has a chain on each axis. The horizontal chain is merged
        // into the vertical one, the vertical chain gets flag 2, and the horizontal chain is
        // removed from the list. If either id finds no chain, nothing changes.
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgetList.get(i);
            if (widget.isInCircularChain()) {
                ChainGroup chainH = findChainById(chainDefinition, widget.horizontalChainId);
                ChainGroup chainV = findChainById(chainDefinition, widget.verticalChainId);
                if (chainH != null && chainV != null) {
                    chainH.connectTo(LinearLayout.HORIZONTAL, chainV);
                    chainV.setFlag(2);
                    chainDefinition.remove(chainH);
                }
            }
        }
        // Zero chains, or a single chain after merging, returns false and leaves the layout size
        // unchanged.
        if (chainDefinition.size() <= 1) {
            // we need at least 2 chains!
            return false;
        }
        ChainGroup horizontalChainWithLargestSize = null;
        int horizontalLargestSize = 0;
        ChainGroup verticalChainWithLargestSize = null;
        int verticalLargestSize = 0;
        // Width is set only for a wrap-content layout. Every chain whose orientation is not 1 has
        // wrap disabled and its size computed against the container size. The strictly largest
        // wins: with sizes 120, 300 and 300, the first 300 chain is kept and the width becomes
        // 300. If no size is above 0, the behaviour and width stay unchanged.
        if (layout.getHorizontalBehaviour() == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            for (ChainGroup chain: chainDefinition) {
                if (chain.getOrientation() == 1) {
                    continue;
                }
                chain.setWrapEnabled(false);
                int chainSize = chain.computeSize(layout.getContainerSize(), LinearLayout.HORIZONTAL);
                if (chainSize > horizontalLargestSize) {
                    horizontalChainWithLargestSize = chain;
                    horizontalLargestSize = chainSize;
                }
            }
            if (horizontalChainWithLargestSize != null) {
                // The layout switches to FIXED before the width is set, and only the winning chain
                // has wrap turned back on.
                layout.setHorizontalBehaviour(LayoutWidget.SizeBehaviour.FIXED);
                layout.setWidth(horizontalLargestSize);
                horizontalChainWithLargestSize.setWrapEnabled(true);
            }
        }
        // Height follows the same steps as width, but skips chains of orientation 0.
        if (layout.getVerticalBehaviour() == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            for (ChainGroup chain: chainDefinition) {
                if (chain.getOrientation() == 0) {
                    continue;
                }
                chain.setWrapEnabled(false);
                int chainSize = chain.computeSize(layout.getContainerSize(), LinearLayout.VERTICAL);
                if (chainSize > verticalLargestSize) {
                    verticalChainWithLargestSize = chain;
                    verticalLargestSize = chainSize;
                }
            }
            if (verticalChainWithLargestSize != null) {
                layout.setVerticalBehaviour(LayoutWidget.SizeBehaviour.FIXED);
                layout.setHeight(verticalLargestSize);
                verticalChainWithLargestSize.setWrapEnabled(true);
            }
        }
        // Returns true when either axis took its size from a chain. Returns false if the layout
        // wrapped on neither axis or if no chain had a positive size.
        return horizontalChainWithLargestSize != null || verticalChainWithLargestSize != null;
    }

    /**
     * Returns true if the widget's size can be taken directly in at least one direction:
     * fixed, wrap content, or match parent inside a layout that doesn't wrap its content.
     *
     * @param layoutHorizontalBehavior the client horizontal behavior
     * @param layoutVerticalBehavior the client vertical behavior
     * @param widgetHorizontalBehavior the widget horizontal behavior
     * @param widgetVerticalBehavior the widget vertical behaviour
     * @return true if either direction can be measured directly, false otherwise
     */
    public static boolean isResizable(
            LayoutWidget.SizeBehaviour layoutHorizontalBehavior,
            LayoutWidget.SizeBehaviour layoutVerticalBehavior,
            LayoutWidget.SizeBehaviour widgetHorizontalBehavior,
            LayoutWidget.SizeBehaviour widgetVerticalBehavior) {
        // Each axis is tested on its own, and either one passing is enough. A widget that is
        // MATCH_PARENT on both axes passes in a layout that is WRAP_CONTENT wide but FIXED tall,
        // through the vertical test. The same widget fails in a layout that wraps on both axes.
        boolean canSkipMeasure = false;
        boolean allowedDirectMeasure = false;
        if (widgetHorizontalBehavior == LayoutWidget.SizeBehaviour.FIXED
                || widgetHorizontalBehavior == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            allowedDirectMeasure = true;
        } else if (widgetHorizontalBehavior == LayoutWidget.SizeBehaviour.MATCH_PARENT
                && layoutHorizontalBehavior != LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            allowedDirectMeasure = true;
        }
        if (allowedDirectMeasure) {
            canSkipMeasure = true;
        }

        // Reset so the vertical test does not inherit the horizontal result; canSkipMeasure still
        // keeps any earlier true.
        allowedDirectMeasure = false;
        if (widgetVerticalBehavior == LayoutWidget.SizeBehaviour.FIXED
                || widgetVerticalBehavior == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            allowedDirectMeasure = true;
        } else if (widgetVerticalBehavior == LayoutWidget.SizeBehaviour.MATCH_PARENT
                && layoutVerticalBehavior != LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            allowedDirectMeasure = true;
        }
        if (allowedDirectMeasure) {
            canSkipMeasure = true;
        }

        return canSkipMeasure;
    }
}
