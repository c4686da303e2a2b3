// Stand-in for the vendor OS's share-element service (dragging a note's text or picture out to
// another app with the system's transition), which stock Android lacks: no device here supports
// the transition, and a share starts a plain drag of the text or picture inside the app.
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;

public class ShareElementCompat {

    public static boolean isTransitionSupported(Context context) {
        return false;
    }

    public static boolean startTextSimple(View view, Context context, CharSequence text, boolean fromForceTouch) {
        ClipData data = ClipData.newPlainText("", text);
        return view.startDragAndDrop(data, new View.DragShadowBuilder(view), null, 0);
    }

    public static boolean startBitmapTransition(View view, Context context, Bitmap bitmap, File file,
            String mimeType, Bundle extras, boolean isDragMode) {
        ClipData data = new ClipData("", new String[] {mimeType}, new ClipData.Item(Uri.fromFile(file)));
        return view.startDragAndDrop(data, new View.DragShadowBuilder(view), null, 0);
    }
}
