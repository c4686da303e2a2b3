/*
 * Creates ImportanceConfig instances, either unnamed or with a given name.
 */
package unnamed;

public class ObjectFactory {
  public ImportanceConfig create() {
    return new ImportanceConfig();
  }

  public ImportanceConfig createNamed(String name) {
    return new ImportanceConfig(name);
  }
}
