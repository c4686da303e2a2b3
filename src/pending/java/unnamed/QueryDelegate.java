/*
 * Handlers that accept a query with a JSON result callback and declare which component types they
 * support.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface QueryDelegate {

  public boolean accept(@NonNull AbstractQuery queryToken,
      @NonNull JsonResultCallback callback);

  public boolean isSupported(int componentType);
}
