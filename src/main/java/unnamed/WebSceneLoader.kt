/*
 * Declares a service that loads a possibly null scene and reports through an optional callback.
 */
package unnamed

public interface WebSceneLoader : BaseService {
    public interface Callback

    public fun loadScene(scene: String?, callback: Callback?)
}
