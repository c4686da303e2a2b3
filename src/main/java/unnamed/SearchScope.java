/*
 * Lists six search scope options; ordinals follow declaration order, SELF being 0.
 */
package unnamed;

public enum SearchScope {
    SELF,
    DIRECT,
    ALL,
    LEAF,
    ALL_SELF,
    DIRECT_SELF
}
