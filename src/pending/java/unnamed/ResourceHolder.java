/*
 * Holds one optional ReleasableResource that subclasses attach; release frees it and clears the
 * field.
 */
package unnamed;

public abstract class ResourceHolder {
  protected ReleasableResource resource;

  public ReleasableResource getResource() {
    return resource;
  }

  public void release() {
    if (resource != null) {
      resource.release();
    }
    // Cleared even when already null, so a second release call does nothing.
    resource = null;
  }

  public abstract void attachResource(ReleasableResource resource);
}
