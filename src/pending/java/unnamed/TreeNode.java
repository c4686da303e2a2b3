/*
 * Tree node that resolves to a node, may have an owner, and accepts visitors.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeNode extends Named, ActionBase {
  @NotNull TreeNode resolve();

  @Nullable TreeNode getOwner();

  <R, D> R accept(NodeVisitor<R, D> visitor, D data);
}
