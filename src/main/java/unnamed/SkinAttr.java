package unnamed;

/**
 * One skinnable attribute of a view: the attribute name ("background", "textColor", ...) and the
 * resource it points at, with the resource's entry name and type ("color", "drawable", ...).
 */
public class SkinAttr {
    public final String attrName;
    public final int resId;
    public final String entryName;
    public final String attrType;

    public SkinAttr(String attrName, int resId, String entryName, String attrType) {
        this.attrName = attrName;
        this.resId = resId;
        this.entryName = entryName;
        this.attrType = attrType;
    }
}
