/*
 * Marker2 with optional owner, expanded flag, children, title and subtitle.
 */
package unnamed

public interface TreeItem : Marker2 {
    public val owner: TreeOwner?
    public val isExpanded: Boolean
    public val children: List<Marker2>
    public val title: String
    public val subtitle: String
}
