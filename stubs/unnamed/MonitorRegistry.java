// Stands for the APM SDK's registry of monitors that follow its remote switches. The stand-in
// keeps nothing: no switch ever changes.
package unnamed;

public class MonitorRegistry {
    public static void register(BoolLongListener listener) {
    }
}
