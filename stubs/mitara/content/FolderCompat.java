// Stand-in for the vendor OS's mitara.content.FolderCompat (a folder row the system sidebar lists,
// not in android-all); the field names are those the app's LeftSideBarProvider writes.
package mitara.content;

import android.graphics.Bitmap;

public class FolderCompat {
    /** Folder id. */
    public int OooOOOO;
    /** Folder title. */
    public String OooOOOo;
    /** Folder icon. */
    public Bitmap OooOOo;
}
