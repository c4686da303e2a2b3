/*
 * Keeps a single ConfigSource, supplied at construction, in a final field.
 */
package unnamed;

public class SettingsHolder {
  private final ConfigSource settings;

  public SettingsHolder(ConfigSource settings) {
    this.settings = settings;
  }

}
