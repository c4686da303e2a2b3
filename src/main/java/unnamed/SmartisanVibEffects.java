/*
 * Reads a static int field, looked up by name on a class loaded reflectively at runtime, and
 * returns -1 if loading the class, finding the field or reading it fails.
 */
package unnamed;

import java.lang.reflect.Field;

public class SmartisanVibEffects {
    public static int getVibEffectValue(String field) {
        int ret = -1;
        try {
            Field f = Class.forName("mitara.api.VibEffectSmt").getField(field);
            f.setAccessible(true);
            ret = f.getInt(null);
        } catch (Exception e) {
        }
        return ret;
    }
}
