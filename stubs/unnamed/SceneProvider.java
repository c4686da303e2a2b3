// Stands for the APM SDK's current-scene lookup. The stand-in knows no scene.
package unnamed;

public class SceneProvider {
    public static String getScene() {
        return null;
    }
}
