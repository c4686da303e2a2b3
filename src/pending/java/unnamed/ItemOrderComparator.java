/*
 * Singleton comparator that orders tree nodes by a fixed rank by node kind, highest first, then by
 * name.
 */
package unnamed;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public class ItemOrderComparator implements Comparator<TreeNode> {
    public static final ItemOrderComparator INSTANCE = new ItemOrderComparator();

    private ItemOrderComparator() {
    }

    // higher rank sorts first; equal ranks fall back to the name
    @Nullable
    private static Integer compareItems(TreeNode a, TreeNode b) {
        int rank1 = getRank(a);
        int rank2 = getRank(b);
        if (rank1 != rank2) {
            // Ranks lie in 0..8, so the difference cannot overflow; e.g. a root (8) against a
            // LinkNode (2) gives -6, putting the root first.
            return rank2 - rank1;
        } else if (!ItemUtils.isRoot(a) || !ItemUtils.isRoot(b)) {
            int compareTo = a.getName().compareTo(b.getName());
            return compareTo != 0 ? compareTo : null;
        } else {
            return 0;
        }
    }

    /**
     * Root 8, BlockNode 7, i27 6 or 5 and dv2 4 or 3 depending on whether Oooo0o0() is null,
     * LinkNode 2, CodeNode 1, any other node 0.
     */
    private static int getRank(TreeNode item) {
        if (ItemUtils.isRoot(item)) {
            return 8;
        } else if (item instanceof BlockNode) {
            return 7;
        } else if (item instanceof i27) {
            return ((i27)item).Oooo0o0() == null ? 6 : 5;
        } else if (item instanceof dv2) {
            return ((dv2)item).Oooo0o0() == null ? 4 : 3;
        } else if (item instanceof LinkNode) {
            return 2;
        } else {
            return item instanceof CodeNode ? 1 : 0;
        }
    }

    @Override
    public int compare(TreeNode v1, TreeNode v2) {
        Integer itemsResult = compareItems(v1, v2);
        return itemsResult != null ? itemsResult : 0;
    }
}
