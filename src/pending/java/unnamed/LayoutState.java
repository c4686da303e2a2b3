/*
 * Holds mutable layout values for one h51 node, which are set and read directly through public
 * fields.
 */
package unnamed;

import java.util.HashMap;

public class LayoutState {

    public h51 node = null;
    public int childCount = 0;
    public int depth = 0;
    public int index = 0;
    public int flags = 0;
    /**
     * Float fields start as NaN so that an unset value differs from 0. Test with Float.isNaN,
     * since NaN never equals itself.
     */
    public float left = Float.NaN;
    public float top = Float.NaN;
    public float right = Float.NaN;
    public float bottom = Float.NaN;
    public float width = Float.NaN;
    public float height = Float.NaN;
    public float marginLeft = Float.NaN;
    public float marginRight = Float.NaN;
    public float marginTop = Float.NaN;
    public float marginBottom = Float.NaN;
    public float paddingLeft = Float.NaN;
    public float paddingTop = Float.NaN;
    public int order = 0;
    public final HashMap<String, Object> extras = new HashMap<>();
    public String name = null;

    public LayoutState(h51 node) {
        this.node = node;
    }
}
