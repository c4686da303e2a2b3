/*
 * Adapter whose invoke() returns CapturedType2.identitySupertypes applied to the list captured at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.List;

class ListSupplier implements unnamed.Function0 {

  private final List list;

  public ListSupplier(List list) {
    this.list = list;
  }

  @Override
  public Object invoke() {
    return CapturedType2.identitySupertypes(this.list);
  }
}
