/*
 * Turns picked or captured image URIs into images that are inserted into a NotesMixedView, or that
 * replace one already in it. handleResult maps an activity result to pickUris. loadItems then
 * drops items whose uri is already pending, caps the rest at 100, adds them to selectedItems and
 * starts an ImageLoadTask. The task builds a NoteImage for each item off the main thread, rejects
 * unusable ones with a toast, saves the bitmap, and posts the insert or replace to a main-looper
 * handler that waits for the view to attach. Items stay in selectedItems until the task or its
 * posted runnable removes them, so hasItems shows whether work is pending.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.data.SaveBitmapService;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesMixedView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePicker {

    /**
     * Used for file uris, the limit toasts and the Activity finishing check in the posted
     * runnable.
     */
    private Context context;
    /**
     * Bound to the main looper in the constructor, so toasts and view changes posted from the
     * background task run on the UI thread.
     */
    private Handler handler;
    /**
     * Told when a task starts and ends, but only for tasks created with notifyListener false,
     * which is what pickUris always passes.
     */
    private LoadListener listener;
    private NotesMixedView mixedView;
    /**
     * Items queued but not yet inserted, replaced or rejected. Membership uses PickedItem.equals,
     * which compares uris only, and addItems, removeItem and hasItems use it under the instance
     * lock.
     */
    private List<PickedItem> selectedItems = new ArrayList<>();

    private class ImageLoadTask extends AsyncTask<PickedItem, Void, String> {
        private boolean notifyListener;
        private boolean replaceMode;

        public ImageLoadTask(boolean replaceMode, boolean notifyListener) {
            this.replaceMode = replaceMode;
            this.notifyListener = notifyListener;
        }

        protected void onPreExecute() {
            if (!this.notifyListener && ImagePicker.this.listener != null) {
                ImagePicker.this.listener.onLoadStarted();
            }
        }

        /**
         * Returns true when the image must be rejected, after posting a toast for the reason. The
         * cases are checked in this order: null image (including a failed create), audio type,
         * video type, then missing bitmap.
         */
        private boolean checkImage(NoteImage noteImage) {
            if (noteImage != null) {
                if (NotesUtil.isAudioType(noteImage.getMimeType())) {
                    showToast(R.string.can_not_add_audio);
                    return true;
                } else if (NotesUtil.isVideoType(noteImage.getMimeType())) {
                    showToast(R.string.can_not_add_vedio);
                    return true;
                } else if (noteImage.getBitmap() == null) {
                    showToast(R.string.fail_load_other_text);
                    return true;
                }
            } else {
                showToast(R.string.fail_load_image_text);
                return true;
            }
            return false;
        }

        /**
         * Goes through the main-looper handler because it is called from doInBackground, off the
         * UI thread.
         */
        private void showToast(final int messageId) {
            ImagePicker.this.handler.post(new Runnable() {
                public void run() {
                    ShareToastHelper.showToastText(NotesApplication.getAppContext().getString(messageId), Toast.LENGTH_SHORT);
                }
            });
        }

        protected void onPostExecute(String result) {
            if (!this.notifyListener && ImagePicker.this.listener != null) {
                ImagePicker.this.listener.onLoadFinished();
            }
        }

        /**
         * Handles the items one at a time in array order and returns null in every case.
         */
        protected String doInBackground(PickedItem... pickedItemArr) {
            if (pickedItemArr == null) {
                return null;
            }
            // position of the most recently inserted image, -1 while none was inserted
            final int[] lastIndex = {-1};
            for (final PickedItem pickedItem : pickedItemArr) {
                // Stops processing further items once lastIndex holds Integer.MAX_VALUE, a value
                // that only an insertImage result written on the main thread can put there.
                if (lastIndex[0] == Integer.MAX_VALUE) {
                    break;
                }
                // Null slots come from addUris, which leaves a slot empty for each null uri.
                if (pickedItem == null) {
                    continue;
                }
                Uri uri = pickedItem.uri;
                // When the alias conversion gives a different non-empty path, the item is loaded
                // from a file uri for that path; the PickedItem in selectedItems keeps its
                // original uri.
                String realPath = NotesUtil.convertAliasFilePath(uri.toString());
                if (!TextUtils.isEmpty(realPath) && !realPath.equals(uri.toString())) {
                    uri = FileUriResolver.getFileUri(ImagePicker.this.context, new File(realPath));
                }
                NoteImage noteImage;
                try {
                    noteImage = NoteImage.create(uri, pickedItem.mimeType);
                } catch (Exception e) {
                    e.printStackTrace();
                    noteImage = null;
                }
                // An oversized GIF gets only a toast and is removed from selectedItems.
                if (NotesUtil.isGif(uri.toString()) && NotesUtil.isTooLarge(uri.toString())) {
                    showToast(R.string.gif_too_large);
                    ImagePicker.this.removeItem(pickedItem);
                } else if (checkImage(noteImage)) {
                    ImagePicker.this.removeItem(pickedItem);
                } else if (noteImage != null && noteImage.getBitmap() != null) {
                    // Only the saved path reaches the view. An empty path writes a log line and
                    // leaves the item in selectedItems.
                    final String savedPath = SaveBitmapService.saveImageWithBitmap(uri.toString(), noteImage.getBitmap());
                    if (TextUtils.isEmpty(savedPath)) {
                        NotesLog.logVerbose("save image failed, uri=" + uri);
                    } else {
                        // Width and height are read before noteImage.recycle(), so the posted
                        // runnable needs only these numbers and savedPath.
                        final int width = noteImage.getBitmap().getWidth();
                        final int height = noteImage.getBitmap().getHeight();
                        NotesLog.logVerbose("ImageLoad-width:" + width + " height:" + height);
                        noteImage.recycle();
                        // Runs on the main thread after 200 ms. lastIndex is a one-element array
                        // because this anonymous class can read captured locals but cannot assign
                        // them.
                        ImagePicker.this.handler.postDelayed(new Runnable() {
                            public void run() {
                                if (ImagePicker.this.mixedView != null && ImagePicker.this.mixedView.isAttachedToWindow()) {
                                    // Example: items built by addUris have position -1. The first
                                    // one passes -1 to insertImage while lastIndex is still -1; if
                                    // that insert returns 4, the next item goes to index 5.
                                    int index = pickedItem.position;
                                    if (index < 0) {
                                        // follow the previously inserted image, if there is one
                                        index = lastIndex[0];
                                        if (index != -1) {
                                            index++;
                                        }
                                    }
                                    // replaceMode true inserts a new image. False replaces the
                                    // image at TempFileProvider.resourceHolder and refreshes the view
                                    // only if that succeeds.
                                    if (ImageLoadTask.this.replaceMode) {
                                        lastIndex[0] = NoteAttachmentUtils.insertImage(ImagePicker.this.mixedView, width, height, savedPath, index,
                                                ImageLoadTask.this.notifyListener);
                                    } else if (NoteAttachmentUtils.updateAttInfoText(width, height, TempFileProvider.resourceHolder, savedPath)) {
                                        ImagePicker.this.mixedView.notifyImageChanged();
                                    }
                                    // Removed only after the insert or replace attempt, so
                                    // hasItems stays true while the runnable waits for the view.
                                    ImagePicker.this.removeItem(pickedItem);
                                } else if (ImagePicker.this.context instanceof Activity
                                        && (((Activity) ImagePicker.this.context).isFinishing()
                                        || ((Activity) ImagePicker.this.context).isDestroyed())) {
                                    // the screen is gone, the view will not attach again
                                    ImagePicker.this.removeItem(pickedItem);
                                } else {
                                    // the view is not ready yet, try again later
                                    ImagePicker.this.handler.postDelayed(this, 100L);
                                }
                            }
                        }, 200L);
                    }
                } else {
                    NotesLog.logVerbose("resolve image failed, uri=" + uri);
                }
            }
            return null;
        }
    }

    /**
     * Holds a uri to load, the mime type handed to NoteImage.create, and a target position, where
     * -1 means after the previous insert.
     */
    public static class PickedItem {
        public Uri uri;
        public int position;
        public String mimeType;

        public PickedItem(Uri uri, String mimeType) {
            this(-1, uri, mimeType);
        }

        /**
         * Parses the string into a Uri; mimeType stays null.
         */
        public PickedItem(int position, String uriString) {
            this(position, Uri.parse(uriString), null);
        }

        /**
         * equals and hashCode use only uri, so items with the same uri but a different position or
         * mime type count as one in selectedItems. A null uri equals only another null uri.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PickedItem pickedItem = (PickedItem) obj;
            Uri uri = this.uri;
            if (uri != null) {
                return uri.equals(pickedItem.uri);
            }
            return pickedItem.uri == null;
        }

        public int hashCode() {
            Uri uri = this.uri;
            if (uri != null) {
                return uri.hashCode();
            }
            return 0;
        }

        public PickedItem(int position, Uri uri, String mimeType) {
            this.position = position;
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    public interface LoadListener {
        void onLoadFinished();

        void onLoadStarted();
    }

    public ImagePicker(Context context, NotesMixedView notesMixedView, LoadListener loadListener) {
        this.mixedView = notesMixedView;
        this.listener = loadListener;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Loading starts only if at least one URI is non-null, and the count is always capped at 100.
     */
    private void addUris(boolean replaceMode, String mimeType, boolean notifyListener, Uri... uriArr) {
        if (uriArr != null) {
            if (uriArr.length != 0) {
                boolean anyUri = false;
                PickedItem[] pickedItemArr = new PickedItem[uriArr.length];
                for (int i = 0; i < uriArr.length; i++) {
                    Uri uri = uriArr[i];
                    if (uri != null) {
                        anyUri = true;
                        pickedItemArr[i] = new PickedItem(uri, mimeType);
                    }
                }
                if (anyUri) {
                    loadItems(replaceMode, notifyListener, true, pickedItemArr);
                }
            }
        }
    }

    /**
     * Adds each item not already present, so an array holding the same uri twice adds it once.
     */
    private void addItems(PickedItem... pickedItemArr) {
        synchronized (this) {
            for (PickedItem pickedItem : pickedItemArr) {
                if (!this.selectedItems.contains(pickedItem)) {
                    this.selectedItems.add(pickedItem);
                }
            }
        }
    }

    /**
     * Keeps the first 100 in order. For example, 150 items keep the first 100 and show the limit
     * toast; the other 50 are neither added nor loaded.
     */
    private PickedItem[] limitItems(PickedItem... pickedItemArr) {
        if (pickedItemArr.length > 100) {
            PickedItem[] firstItems = new PickedItem[100];
            for (int i = 0; i < 100; i++) {
                firstItems[i] = pickedItemArr[i];
            }
            pickedItemArr = firstItems;
            CustomToast.makeText(this.context, this.context.getString(R.string.max_select_limitation, new Object[]{100}), Toast.LENGTH_LONG).show();
        }
        return pickedItemArr;
    }

    /**
     * Removal matches by uri; an item that is not present is ignored.
     */
    private void removeItem(PickedItem pickedItem) {
        synchronized (this) {
            if (this.selectedItems.contains(pickedItem)) {
                this.selectedItems.remove(pickedItem);
            }
        }
    }

    /**
     * True from loadItems until each item is removed by rejection, insert, replace or the Activity
     * ending; an item whose save failed keeps it true.
     */
    public boolean hasItems() {
        synchronized (this) {
            boolean nonEmpty = false;
            if (this.selectedItems.size() > 0) {
                nonEmpty = true;
            }
            return nonEmpty;
        }
    }

    /**
     * Passes notifyListener false on every call, so the listener receives onLoadStarted and
     * onLoadFinished for these loads.
     */
    public void pickUris(boolean replaceMode, String mimeType, Uri... uriArr) {
        addUris(replaceMode, mimeType, false, uriArr);
    }

    /**
     * applyLimit applies the 100-item cap. Items whose uri is
     * already selected are dropped before loading.
     */
    public void loadItems(boolean replaceMode, boolean notifyListener, boolean applyLimit, PickedItem... pickedItemArr) {
        // A null array does nothing. If every item is already selected, an empty task still runs,
        // so the listener callbacks still fire.
        if (pickedItemArr != null) {
            ArrayList arrayList = new ArrayList();
            for (PickedItem pickedItem : pickedItemArr) {
                if (!this.selectedItems.contains(pickedItem)) {
                    arrayList.add(pickedItem);
                }
            }
            PickedItem[] newItems = (PickedItem[]) arrayList.toArray(new PickedItem[arrayList.size()]);
            if (applyLimit) {
                newItems = limitItems(newItems);
            }
            addItems(newItems);
            // Starts a new task for each call; AsyncTask.execute has to be called on the main
            // thread.
            new ImageLoadTask(replaceMode, notifyListener).execute(newItems);
        }
    }

    /**
     * Request code 1 takes the returned uri or uris, 16 takes the TempFileProvider image, and 17
     * takes a renamed temp file in replace mode; any other code does nothing.
     */
    public void handleResult(int requestCode, Intent intent) {
        if (requestCode == 1) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                List<Uri> uriList = new ArrayList<>();
                // Example: 12 clip items load only the first 9 and show the limit toast with 9.
                int count = Math.min(clipData.getItemCount(), 9);
                for (int j = 0; j < count; j++) {
                    uriList.add(clipData.getItemAt(j).getUri());
                }
                if (clipData.getItemCount() > 9) {
                    CustomToast.makeText(this.context, this.context.getString(R.string.max_select_limitation, new Object[]{9}), Toast.LENGTH_LONG).show();
                }
                Uri[] uriArr = uriList.toArray(new Uri[uriList.size()]);
                pickUris(true, intent.getType(), uriArr);
            } else {
                // getData may be null; addUris then loads nothing, but the event below is still
                // recorded.
                pickUris(true, intent.getType(), intent.getData());
            }
            EventReporter.recordEventValue("note_detail_add_photo", "photoSource", 2);
        } else if (requestCode == 16) {
            Uri uri;
            // The uri comes from one of three sources. When the device check passes, it is a
            // renamed temp file. On API level Q and later, it is lastImageUri, with a media-scan
            // broadcast sent. Otherwise it is a file uri for its real path, scanned through
            // MediaScannerConnection, or null when that path is empty.
            if (DeviceModelInfo.isSmartisanLikeDevice()) {
                uri = TempFileProvider.renameTempFile(".jpg",
                        "_Notes_" + new SimpleDateFormat("MMdd_HHmmss").format(new Date()),
                        NotesApplication.getAppContext());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = TempFileProvider.lastImageUri;
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(uri);
                NotesApplication.getAppContext().sendBroadcast(scanIntent);
            } else {
                String path = Uri.decode(NotesUtil.getRealPath(TempFileProvider.lastImageUri));
                if (!TextUtils.isEmpty(path)) {
                    uri = FileUriResolver.getFileUri(this.context, new File(path));
                    MediaScannerConnection.scanFile(NotesApplication.getAppContext(), new String[]{path},
                            new String[]{null}, null);
                } else {
                    uri = null;
                }
            }
            // image/png only when the uri's extension is png in any case. Everything else is
            // image/jpeg, including a null uri, which then loads nothing.
            pickUris(true,
                    uri == null || !"png".equalsIgnoreCase(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                    ? "image/jpeg" : "image/png", uri);
            EventReporter.recordEventValue("note_detail_add_photo", "photoSource", 1);
        } else if (requestCode == 17) {
            String extension = ".jpg";
            String mimeType = "image/png";
            // cacheDirPath equal to png in any case picks .png and image/png; anything else picks
            // .jpg and image/jpeg. replaceMode false below makes the result replace the image at
            // TempFileProvider.resourceHolder rather than be inserted.
            if ("png".equalsIgnoreCase(TempFileProvider.cacheDirPath)) {
                extension = ".png";
            } else {
                mimeType = "image/jpeg";
            }
            pickUris(false, mimeType,
                    TempFileProvider.renameTempFile(extension,
                    "_Notes_" + new SimpleDateFormat("MMdd_HHmmss").format(new Date()),
                    NotesApplication.getAppContext()));
            EventReporter.recordEvent("note_detail_photo_crop");
        }
    }
}
