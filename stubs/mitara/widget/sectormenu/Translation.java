// Stand-in for the vendor OS's mitara.widget.sectormenu.Translation (missing from the tree's partial
// copy of the sector menu): an icon's offset along x and y.
package mitara.widget.sectormenu;

public class Translation {
    public final int x;
    public final int y;

    public Translation(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
