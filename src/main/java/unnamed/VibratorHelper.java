/*
 * Invokes a static vibrateEffect(Vibrator, int) method on a class located by name through
 * reflection, and silently does nothing if the class, the method or the call fails.
 */
package unnamed;

import android.os.Vibrator;

import java.lang.reflect.Method;

/**
 * 震动动的辅助工具类
 */
public class VibratorHelper {

    public static void vibrate(Vibrator vibrator, int effectId) {
        try {
            Class<?> vibratorSmt = Class.forName("mitara.api.VibratorSmt");
            Method vibrateEffect = vibratorSmt.getMethod("vibrateEffect", Vibrator.class, int.class);
            vibrateEffect.invoke(null, vibrator, effectId);
        } catch (Exception e) {
        }
    }
}
