package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a piece of a note (a line of text, a picture) by dragging it out of the app: a global
 * drag and drop that another window can take. The picture goes as a content uri of the app's
 * FileProvider, readable by the window that takes it.
 */
public final class ShareElementCompat {
    private ShareElementCompat() {
    }

    /** Global drag and drop between windows needs API 24. */
    public static boolean isTransitionSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean startTextSimple(View view, Context context, CharSequence text, boolean forceTouch) {
        if (!isTransitionSupported(context)) {
            return false;
        }
        if (forceTouch) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return view.startDragAndDrop(ClipData.newPlainText(null, text), new View.DragShadowBuilder(view),
                null, View.DRAG_FLAG_GLOBAL);
    }

    /**
     * Drags the picture file out of the view, with extras in the clip description. The drag shadow
     * is the view itself, whether or not a bitmap is given or the editor is in drag mode.
     */
    public static boolean startBitmapTransition(View view, Context context, Bitmap bitmap, File file,
            String mimeType, Bundle extras, boolean dragMode) {
        if (!isTransitionSupported(context) || file == null) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        ClipData clip = new ClipData(new ClipDescription(file.getName(),
                new String[]{mimeType == null ? "image/*" : mimeType}), new ClipData.Item(uri));
        if (extras != null) {
            PersistableBundle persistable = new PersistableBundle();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    persistable.putString(key, (String) value);
                }
            }
            clip.getDescription().setExtras(persistable);
        }
        return view.startDragAndDrop(clip, new View.DragShadowBuilder(view), null,
                View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
    }
}
