/*
 * Listener contract with two events: an update carrying rotation, flip, ratio and zoom values, and
 * a reset.
 */
package unnamed;

public interface DisplayCallback {

    void onUpdate(boolean usePreviewRotation, boolean displayYFlipped, float contentRatio, boolean enableZoom,
                  float displayZoomRatio, float viewRatio, float viewWithArrowWidth);

    void onReset();

}
