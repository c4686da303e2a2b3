/*
 * Abstract ObservableBase typed to SettingsCacheValue, adding no members.
 */
package unnamed;

public abstract class SettingsCacheBase extends ObservableBase<SettingsCacheValue> {
}
