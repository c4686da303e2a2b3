package unnamed;

import java.util.List;

/**
 * Defers identitySupertypes on the held list until invoke is called.
 */
class ListSupplier implements unnamed.Supplier2 {

  private final List list;

  public ListSupplier(List list) {
    this.list = list;
  }

  @Override
  public Object invoke() {
    return CapturedType2.identitySupertypes(this.list);
  }
}
