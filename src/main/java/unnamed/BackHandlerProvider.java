/*
 * Interface for types that supply a non-null ApiResult3 back handler.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface BackHandlerProvider {
  @NonNull
  ApiResult3 getBackHandler();
}
