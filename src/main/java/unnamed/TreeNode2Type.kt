package unnamed

/** The type ItemProvider names; it uses no member of it. */
interface TreeNode2
