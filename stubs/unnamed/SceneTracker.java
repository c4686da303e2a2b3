// Stands for the APM SDK's scene tracker (named scenes sent along with its reports). The stand-in
// records nothing.
package unnamed;

public class SceneTracker {
    public static void startScene(String scene) {
    }

    public static void endScene(String scene) {
    }
}
