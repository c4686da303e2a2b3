/*
 * A singleton that getInstance creates on its first call and reuses after that. getOneHandModeKey
 * is static and returns the preference key string without needing the instance.
 */
package unnamed;

/**
 * Singleton providing the one-hand mode key.
 */
public class OneHandMode {
    
    private static OneHandMode instance;
    
    private OneHandMode() {
    }
    
    public static OneHandMode getInstance() {
        if (instance == null) {
            instance = new OneHandMode();
        }
        return instance;
    }
    
    public static String getOneHandModeKey() {
        return "one_hand_mode";
    }
}
