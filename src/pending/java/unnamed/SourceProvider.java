/*
 * Tree node that can always report a non-null source element.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends TreeNode {

   @NotNull
   SourceElement getSource();
}
