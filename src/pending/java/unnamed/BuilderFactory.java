/*
 * Creates a new MonitorSwitches on each call, either unnamed or with the given name.
 */
package unnamed;

public class BuilderFactory {
  public MonitorSwitches newBuilder() {
    return new MonitorSwitches();
  }

  public MonitorSwitches newNamedBuilder(String builderName) {
    return new MonitorSwitches(builderName);
  }
}
