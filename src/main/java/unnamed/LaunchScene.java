/*
 * Enumerates cold launch and the background and foreground switches, each paired with a fixed
 * lowercase string in sceneStr.
 */
package unnamed;

public enum  LaunchScene {
    SCENE_COLD_LAUNCH("app_launch"),
    SCENE_SWITCH_TO_BACKGROUND("switch_to_background"),
    SCENE_SWITCH_TO_FOREGROUND("switch_to_foreground");

    public String sceneStr;
    LaunchScene(String sceneStr){
        this.sceneStr = sceneStr;
    }
}
