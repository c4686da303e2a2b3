/*
 * Stores a RowNode and a discriminant flag when constructed. Each invoke passes both to
 * SettingsFactory.createSettings and returns its result, so settings are built only when invoke
 * runs.
 */
package unnamed;

class SettingsValueProvider implements ValueProvider {
    private final RowNode settings;
    private final boolean withBuiltInDiscriminant;

    public SettingsValueProvider(RowNode aSettings, boolean aWithBuiltInDiscriminant) {
        settings = aSettings;
        withBuiltInDiscriminant = aWithBuiltInDiscriminant;
    }

    @Override
    public Object invoke() {
        return SettingsFactory.createSettings(this.settings, this.withBuiltInDiscriminant);
    }
}
