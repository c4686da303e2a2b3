/*
 * Builds a note preview in a given ViewGroup by cutting the text at its image tags and adding one
 * view per text run and per image, in order; it also renders a laid-out View into an image file
 * for sharing or saving. initRootView splits the text, pairs text runs with rich-text paragraph
 * groups parsed from a style string, and builds the views itself or through an ISubViewAdder. A
 * global layout listener then calls checkLoadState, which fires the loader callback at most once
 * per initRootView, after init has ended, the image count is zero and the root has a nonzero size.
 */
package com.mitara.notes.widget;

import com.mitara.notes.base.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.preview.Preview;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.share.webpage.WebpageJsonParser;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppStorage;
import unnamed.DeviceModelInfo;
import unnamed.DragPicState;
import unnamed.FileUriResolver;
import unnamed.LineUtils;
import unnamed.NotesLog;
import unnamed.ShareConstants.ImageFormat;
import unnamed.ShareConstants.ShareTarget;

public class ImageGenerator {
    public static final int PREVIEW_DENSITY = 480;

    /**
     * Receives the load result; onLoadComplete is called from checkLoadState during a global
     * layout pass on the UI thread.
     */
    public interface IImageLoaderCallBack {
        public void onLoadComplete();

        public void onLoadFail();
    }

    /**
     * When set, initRootView hands every text run and every image tag to this adder instead of
     * building views itself, and calls afterInit once the split is done.
     */
    public interface ISubViewAdder {
        public boolean isLimitImageLoading();

        public void cacheImage(Uri uri);

        public void addImageViewToRootView(LayoutInflater inflater , String imageName, String describe, int h);

        public void addViewToRootView(LayoutInflater inflater ,String text, int headingFlags, List<DragPicState> state);

        public void afterInit();
    }

    /**
     * Image tags still to be handled: set from NotesUtil.getImageCount before parsing, lowered by
     * one per matched tag whether it parsed or was skipped, and required to be zero by
     * checkLoadState.
     */
    private int mLoadingImageCount = 0;
    private ViewGroup mRootView;
    private ISubViewAdder mSubViewAdder;
    private String mOriginalText;
    private IImageLoaderCallBack mLoaderCallBack;
    private boolean mIsMarkdown;
    private Context mContext;
    /**
     * Gate for checkLoadState: set true only at the end of initRootView and cleared just before
     * onLoadComplete, so later layout passes do not report again until initRootView runs anew.
     */
    private boolean mIsRootViewInitOver;
    private Handler mHandler;
    private boolean mIsRichText = false;
    private String mRFTStyle;
    /**
     * Running index for image items whose loading is deferred to the adder; nothing here resets
     * it, so it keeps growing across initRootView calls.
     */
    private int mLoadedImageCount = 0;

    /**
     * Create a ImageGenerator, and set rootView. The text with mash style will be split to several
     * paragraph and show by different view(TextView or ImageView) and added to rootView.
     * We use RFT Style to divide paragraph and get style if put isRichText to true.
     * style will show by TextView.
     *
     * @param rootView the root view of PreviewFragment.
     * @param text the text of mashdown unsplit.
     * @param isMarkdown
     * @param isRichText
     * @param style
     */
    public ImageGenerator(ViewGroup rootView, String text, boolean isMarkdown, boolean isRichText,
            String style) {
        mRootView = rootView;
        mOriginalText = text;
        mIsMarkdown = isMarkdown;
        mIsRichText = isRichText;
        mRFTStyle = style;
        // The layout listener is registered before any callback can be set; checkLoadState ignores
        // layout passes while mLoaderCallBack is null.
        initRootViewListener();
    }

    /**
     * Create a ImageGenerator, and set rootView. The text with mash style will be split to several
     * paragraph and show by different view(TextView or ImageView) and added to rootView.
     *
     * @param rootView the root view of PreviewFragment.
     * @param text the text of mashdown unsplit.
     * @param isMarkdown
     */
    public ImageGenerator(ViewGroup rootView, String text, boolean isMarkdown) {
        // Leaves the rich-text flag false and the style null, so no paragraph groups are built and
        // every text run becomes a markdown or plain text view.
        mRootView = rootView;
        mOriginalText = text;
        mIsMarkdown = isMarkdown;
        initRootViewListener();
    }

    public void setLoaderCallBack(IImageLoaderCallBack loaderCallBack) {
        mLoaderCallBack = loaderCallBack;
    }

    private void initRootViewListener() {
        if (mRootView == null) {
            return;
        }
        // The listener is not removed here, so checkLoadState runs on each later global layout of
        // the root.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkLoadState();
            }
        });
    }

    /**
     * check if all image load complete, rootView is created completely, and measured already.
     */
    private synchronized void checkLoadState() {
        if (mLoaderCallBack == null) {
            return;
        }
        NotesLog.logVerbose("mIsRootViewInitOver: " + mIsRootViewInitOver
                + ", mLoadingImageCount: " + mLoadingImageCount
                + ", mRootView.getChildCount() = " + mRootView.getChildCount()
                + ", mRootView.width = " + mRootView.getWidth()
                + ", height = " + mRootView.getHeight());
        // All three must hold: initRootView has finished, no image tag is left in the count, and
        // the root has a nonzero size; a root still 0 wide or high waits for a later layout pass.
        if (mIsRootViewInitOver && mLoadingImageCount == 0
                && mRootView.getWidth() > 0 && mRootView.getHeight() > 0) {
            // Cleared before calling out, so a layout triggered by the callback itself, or any
            // later pass, does not report twice.
            mIsRootViewInitOver = false;
            mLoaderCallBack.onLoadComplete();
        }
    }

    /**
     * Split mash text to several view, and add these views to root view.
     * If the text contains no image, a delayed message to check load state is sent out.
     */
    public void initRootView() {
        // Cleared first so layout passes during the build cannot report completion early.
        mIsRootViewInitOver = false;
        // setContext must be called before this method for its context to be used here; otherwise
        // the application context inflates the views.
        LayoutInflater inflater = LayoutInflater.from((mContext != null) ?
                mContext : NotesApplication.getAppContext());
        String text = mOriginalText;

        int imageCount = 0;
        ArrayList<List<DragPicState>> localRichlist = null;
        // Groups the parsed paragraph states into one list per text run. An IMAGE state, or a
        // TEXT_NORMAL state at position 0, closes the open group and is itself dropped, and every
        // other state joins the open group. For states [X, IMAGE, Y], where X and Y are neither
        // images nor position-0 normal text, this yields [[X], [Y]]. A group is only created when
        // a state is added to it, so no group is empty.
        if (mIsRichText && mRFTStyle != null) {
            ArrayList<DragPicState> richlist =
                    WebpageJsonParser.parseParagraphs(mRFTStyle);
            List<DragPicState> list = null;
            localRichlist = new ArrayList<List<DragPicState>>();
            for (int i = 0; i < richlist.size(); i++) {
                DragPicState state = richlist.get(i);
                if (state.getType() == NotesPicDragHelper.Type.IMAGE || (state.getPosition() == 0
                        && state.getType() == NotesPicDragHelper.Type.TEXT_NORMAL)) {
                    if (list != null) {
                        localRichlist.add(list);
                    }
                    list = null;
                } else {
                    if (list == null) {
                        list = new ArrayList<DragPicState>();
                    }
                    list.add(state);
                }
            }
            if (list != null) {
                localRichlist.add(list);
            }
        }

        // An empty result adds no views and leaves mIsRootViewInitOver false, so this call reports
        // no completion and afterInit is not called.
        text = removeLastNormalEnter(text, localRichlist);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Heading flags are computed once over the whole text, with image spans removed, and
        // passed unchanged to every text run.
        int markdownHeadingFlags = 0;
        if (mIsMarkdown) {
            markdownHeadingFlags = LineUtils.getHeadingFlags(
                    NotesUtil.deleteImageSpanString(text));
        }

        if (!TextUtils.isEmpty(text)) {

            Pattern imagePattern = Pattern.compile("<image w=\\d+ h=\\d+ describe=.*? name=.*?>");
            Matcher imageMatcher = imagePattern.matcher(text);
            int lastIndex = 0;

            // The count comes from NotesUtil.getImageCount and is then lowered once per regex
            // match, so it reaches zero only if both find the same number of tags.
            imageCount = NotesUtil.getImageCount(text);
            mLoadingImageCount = imageCount;
            int localIndex = 0;
            while (imageMatcher.find()) {
                int start = imageMatcher.start();
                int end = imageMatcher.end();

                String imageTag = text.substring(start, end);
                int w = 0, h = 0;
                String describe = "", filename = "";
                // Each value ends at the space before the next key. For <image w=640 h=480
                // describe=cat name=a.jpg>, w spans 9 to 12 giving 640, h 15 to 18 giving 480,
                // describe 28 to 31 giving cat and name 37 to 42 giving a.jpg.
                int wIndex = imageTag.indexOf("w=") + 2;
                int hTagIndex = imageTag.indexOf("h=");
                int hIndex = hTagIndex + 2;
                int describeTagIndex = imageTag.indexOf("describe=");
                int describeIndex = describeTagIndex + 9;
                int filenameTagIndex = imageTag.indexOf("name=");
                int filenameIndex = filenameTagIndex + 5;
                String contentW = null;
                String contentH = null;
                try {
                    // Each guard skips an empty value, leaving the default 0 or empty string.
                    if (hTagIndex - 1 > wIndex) {
                        contentW = imageTag.substring(wIndex, hTagIndex - 1);
                        w = Integer.parseInt(contentW);
                    }
                    if (describeTagIndex - 1 > hIndex) {
                        contentH = imageTag.substring(hIndex, describeTagIndex - 1);
                        h = Integer.parseInt(contentH);
                    }
                } catch (NumberFormatException ex) {
                    // skip this image tag
                    NotesLog.logMessage("Integer parse ex:" + ex.toString()
                            + " content, w:" + contentW + " h:" + contentH);
                    mLoadingImageCount--;
                    continue;
                }

                if (filenameTagIndex - 1 > describeIndex) {
                    describe = LineUtils.unescapeHtml(
                            imageTag.substring(describeIndex, filenameTagIndex - 1));
                }
                if (imageTag.length() - 1 > filenameIndex) {
                    filename = imageTag.substring(filenameIndex, imageTag.length() - 1);
                }
                // A text run is emitted only when text precedes the tag, so back-to-back images
                // create no empty text view. localIndex moves only with emitted runs, keeping the
                // nth run paired with the nth paragraph group.
                if (lastIndex < start) {
                    List<DragPicState> localList = null;
                    if (localRichlist != null && localIndex < localRichlist.size()) {
                        localList = localRichlist.get(localIndex);
                    }

                    if (mSubViewAdder != null) {
                        mSubViewAdder.addViewToRootView(inflater, text.substring(lastIndex, start),
                                markdownHeadingFlags, localList);
                    } else {
                        addViewToRootView(inflater, text.substring(lastIndex, start),
                                markdownHeadingFlags, localList);
                    }
                    localIndex++;
                }

                // Cancels any pending message 1 on the handler, such as the one a previous
                // initRootView posts for text without images.
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                }
                if (mSubViewAdder != null) {
                    mSubViewAdder.addImageViewToRootView(inflater, filename, describe, h);
                } else {
                    addImageViewToRootView(inflater, filename, describe, h);
                }
                mLoadingImageCount--;
                lastIndex = end;
            }
            // The text after the last tag, or the whole text when there are no tags, becomes the
            // final run.
            if (lastIndex < text.length()) {
                List<DragPicState> localList = null;
                if (localRichlist != null && localIndex < localRichlist.size()) {
                    localList = localRichlist.get(localIndex);
                }

                if (mSubViewAdder != null) {
                    mSubViewAdder.addViewToRootView(inflater,
                            text.substring(lastIndex, text.length()),
                            markdownHeadingFlags, localList);
                } else {
                    addViewToRootView(inflater, text.substring(lastIndex, text.length()),
                            markdownHeadingFlags, localList);
                }
            }
        }
        mIsRootViewInitOver = true;
        // For text without image tags the handler gets message 1 after 10 ms; image tags instead
        // cancel that message above.
        if (mHandler != null && imageCount == 0) {
            mHandler.sendEmptyMessageDelayed(1, 10);
        }
        if (mSubViewAdder != null) {
            mSubViewAdder.afterInit();
        }
    }

    /**
     * Without paragraph groups, every trailing newline is stripped but at least one character is
     * kept. With groups, newlines are stripped only while the last state of the last group is
     * TEXT_NORMAL, and its position drops by one per newline. Example: text "ab\n\n" with a last
     * state at position 3 gives "ab", with position 1.
     */
    private String removeLastNormalEnter(String text,
            ArrayList<List<DragPicState>> localRichlist) {
        String resultText = null;
        if (localRichlist == null || localRichlist.isEmpty()) {
            resultText = removeTextEnter(text);// Remove trailing line breaks
            return resultText;
        }
        List<DragPicState> last = localRichlist.get(localRichlist.size() - 1);
        DragPicState lastState = last.get(last.size() - 1);
        while (lastState != null) {
            if (lastState.getType() != NotesPicDragHelper.Type.TEXT_NORMAL) {
                break;
            }

            if (text.length() > 1 && text.charAt(text.length() - 1) == '\n') {
                text = text.substring(0, text.length() - 1);
                int enterPosition = lastState.getPosition() - 1;
                lastState.setPosition(enterPosition);
                // At position zero the state is removed, along with its group if that empties, and
                // stripping stops even if more newlines remain.
                if (lastState.getPosition() == 0) {
                    last.remove(lastState);
                    if (last.isEmpty()) {
                        localRichlist.remove(last);
                        if (localRichlist.isEmpty()) {
                            break;
                        } else {
                            last = localRichlist.get(localRichlist.size() - 1);
                            lastState = last.get(last.size() - 1);
                        }
                    } else {
                        lastState = last.get(last.size() - 1);
                    }
                    break;
                }
            } else {
                break;
            }
        }
        return text;
    }

    /**
     * Keeps at least one character: "\n\n" becomes "\n" and "a\n\n" becomes "a".
     */
    private String removeTextEnter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        while (text != null && text.length() > 1 && text.charAt(text.length() - 1) == '\n') {// Remove trailing line breaks
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Set context, it mainly use to inflate layout of subview.
     * @param context
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Set Handler to control remove message and thread callback load complete.
     *
     * @param handler
     */
    public void setMessageHandler(Handler handler) {
        mHandler = handler;
    }

    public void displayImageView(ImageView imageView, Uri imageUri) {
        // setImageURI decodes the image on the calling thread.
        imageView.setImageURI(imageUri);
    }

    public void setSubViewAdder(ISubViewAdder subViewAdder) {
        mSubViewAdder = subViewAdder;
    }

    /**
     * inflate layout for preview of weibo text.
     *
     * @param inflater
     * @param filename
     * @param describe
     * @param h
     */
    private void addImageViewToRootView(LayoutInflater inflater ,
            String filename, String describe, int h) {
        Uri imageUri = null;
        View imageWeiboItemView = inflater.inflate(
                R.layout.convert_to_picture_preview_weibo_image_item, null, false);
        final ImageView iv = (ImageView)
                imageWeiboItemView.findViewById(R.id.weibo_note_image);
        // The item is inflated without a parent, so its root takes default layout params from
        // mRootView when added; the image height is the tag's h value in pixels.
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.height = h;
        // Saved attachments resolve to a file under AppStorage.attachFolder; any other name is
        // parsed as a URI as given.
        if (NotesUtil.isImageSaved(filename)) {
            imageUri = FileUriResolver.getFileUri(NotesApplication.getAppContext(),
                            new File(AppStorage.attachFolder, filename));
        } else {
            imageUri = Uri.parse(filename);
        }
        // When the adder limits loading, the URI is handed to it and the item is tagged with
        // 0x1000 OR'd with the running counter, instead of loading the image here.
        if (null != mSubViewAdder && mSubViewAdder.isLimitImageLoading()) {
            mSubViewAdder.cacheImage(imageUri);
            imageWeiboItemView.setTag(R.id.weibo_note_image, 0x1000 | mLoadedImageCount);
            mLoadedImageCount++;
        } else {
            displayImageView(iv, imageUri);
        }

        final TextView des = imageWeiboItemView.findViewById(R.id.weibo_image_describe);
        des.setText(describe);
        // Line count is only known after layout, so the gravity choice is posted: several lines
        // align left, a single line is centred.
        des.post(new Runnable() {

            @Override
            public void run() {
                if (des.getLineCount() > 1) {
                    des.setGravity(Gravity.LEFT);
                } else {
                    des.setGravity(Gravity.CENTER);
                }
            }
        });
        des.setVisibility(TextUtils.isEmpty(describe) ? View.GONE : View.VISIBLE);
        mRootView.addView(imageWeiboItemView);
    }

    /**
     * inflate layout of text for preview.
     *
     * @param inflater
     * @param text
     * @param headingFlags
     * @param list
     */
    private void addViewToRootView(LayoutInflater inflater ,String text, int headingFlags,
            List<DragPicState> list) {
        // Markdown wins over rich text, and rich text needs a paragraph group for this run,
        // otherwise the run falls back to a plain TextView. These items are inflated against
        // mRootView, so their layout params come from the item layout.
        if (mIsMarkdown) {
            Preview markdownItemView = (Preview) inflater.inflate(R.layout.markdown_view_item, mRootView, false);
            markdownItemView.setPlainText(text, headingFlags);
            mRootView.addView(markdownItemView);
        } else if (mIsRichText && list != null) {
            Preview rtftextItemView = (Preview) inflater.inflate(R.layout.rtftext_view_item, mRootView, false);
            rtftextItemView.setRichText(text,list);
            mRootView.addView(rtftextItemView);
        } else {
            TextView textView = (TextView) inflater.inflate(
                    R.layout.convert_to_picture_preview_weibo_text_item, mRootView, false);
            textView.setText(text);
            mRootView.addView(textView);
        }
    }

    public static File createSharedFile(ShareTarget target, View view, boolean getLongBitmap) {
        // Passes no configs, so ARGB_8888 and a starting quality of 100 apply.
        return createSharedFile(target, view, getLongBitmap, null);
    }

    /**
     * Renders the view at its current size into a bitmap and writes it to a timestamped file.
     * Returns null if the view is unmeasured or the bitmap cannot be allocated. When configs has
     * exactly two entries, they choose ARGB_8888 over RGB_565 and a starting quality of 60 instead
     * of 100.
     */
    public static File createSharedFile(ShareTarget target, View view, boolean getLongBitmap, boolean[] configs) {
        // Names have one-second resolution, so two calls in the same second for the same target
        // produce the same file name.
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        int w = view.getWidth();
        int h = view.getHeight();
        if (w == 0 || h == 0) {
            NotesLog.logMessage("Width or height is zero in creating share file");
            return null;
        }
        Bitmap bitmap = null;
        boolean preferARGB8888 = true;
        boolean decreaseQuality = false;
        if (configs != null && configs.length == 2) {
            preferARGB8888 = configs[0];
            decreaseQuality = configs[1];
        }
        Bitmap.Config config = preferARGB8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        try {
            bitmap = Bitmap.createBitmap(w, h, config);
            bitmap.setDensity(view.getContext().getResources().getDisplayMetrics().densityDpi);
        } catch (OutOfMemoryError e) {
            NotesLog.logMessage("Size of view is too big to create image, ex:" + e.toString());
        }
        if (bitmap == null) {
            NotesLog.logMessage("Fail to create image, view:" + w + " * " + h);
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        try {
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
        File tempFile;
        boolean installWeibo = WeiboUtil.wbapi.isWBAppInstalled();
        ImageFormat format2File = ImageFormat.JPEG;
        // Long bitmaps stay JPEG. Otherwise PNG is used up to the configured maximum height and
        // JPEG beyond it, and JPEG whenever the Weibo app is not installed.
        if (!getLongBitmap) {
            format2File = bitmap.getHeight() > NotesApplication.getAppContext().getResources()
                    .getInteger(R.integer.config_longweibo_bitmap_png_maxheight) ?
                    ImageFormat.JPEG : ImageFormat.PNG;

            if (!installWeibo) {
                format2File = ImageFormat.JPEG;
            }
        }
        // SHARE files go through TempFileProvider; all other targets go to the external cache
        // directory.
        if (target == ShareTarget.SHARE) {
            tempFile = TempFileProvider.getTempFile("Share_Cache_" + format.format(new Date())
                    + format2File.value);
        } else {
            tempFile = new File(DeviceModelInfo.externalCacheDir(view.getContext().getApplicationContext()),
                    "Notes_" + format.format(new Date()) + format2File.value);
        }
        int quality = 100;
        if (decreaseQuality) {
            quality = 60;
        }
        Bitmap.CompressFormat formatCompress = Bitmap.CompressFormat.JPEG;
        if (format2File == ImageFormat.PNG) {
            formatCompress = Bitmap.CompressFormat.PNG;
        }
        // For every target but SAVELOCAL, the file is rewritten at lower quality until it passes
        // the size check: isLarge5M when the Weibo app is installed, isLarge2M otherwise. Quality
        // drops by 2 before each write, so the first write is at 98, or 58 when quality is
        // decreased. A PNG that fails the check is deleted and replaced by a JPEG with the same
        // base name, and quality is reset so the next write is JPEG at 98.
        if (target != ShareTarget.SAVELOCAL) {
            for (;;) {
                quality -= 2;
                if (!(installWeibo ? NotesUtil.isLarge5M(compressBitmapToImage(bitmap,
                                tempFile, formatCompress, quality)) :
                            NotesUtil.isLarge2M(compressBitmapToImage(bitmap, tempFile,
                                            formatCompress, quality)))) {
                    break;
                }
                if (formatCompress == Bitmap.CompressFormat.PNG ){
                    String fileName = tempFile.getAbsolutePath();
                    int index = fileName.lastIndexOf(".");
                    File tempFileJpg = new File(fileName.subSequence(0, index).toString()
                            + ImageFormat.JPEG.value);
                    //delete picture, keep only one
                    tempFile.delete();
                    tempFile = tempFileJpg;
                    formatCompress = Bitmap.CompressFormat.JPEG;
                    quality = 100;
                }
                NotesLog.logVerbose("FileToShare: " + tempFile.getAbsolutePath()
                        + "  Quality:" + quality);
            }
        } else {
            // SAVELOCAL writes once, at 100 or at 60 when quality is decreased.
            compressBitmapToImage(bitmap, tempFile, formatCompress, quality);
        }
        // The bitmap is recycled only after the last write and then detached from the canvas.
        bitmap.recycle();
        NotesLog.logVerbose("FileToShare: " + tempFile.getAbsolutePath() + "  Quality:" + quality);
        canvas.setBitmap(null);
        return tempFile;
    }

    /**
     * compress bitmap to image when change bitmap to image
     *
     * @param bitmap
     * @param tempFile
     */
    private static File compressBitmapToImage(Bitmap bitmap, File tempFile,
            Bitmap.CompressFormat formatCompress, int quality) {
        OutputStream out = null;
        // Returns tempFile whether or not writing succeeded, so callers size-check whatever the
        // file holds; errors are only logged, and a null file writes nothing and returns null.
        if (tempFile != null) {
            try {
                out = new FileOutputStream(tempFile);
                bitmap.compress(formatCompress, quality, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                NotesLog.logVerbose("FileToShare:  compressBitmapToImage error  "
                        + e.getLocalizedMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        NotesLog.logVerbose("FileToShare:  compressBitmapToImage out error  "
                                + e.getLocalizedMessage());
                    }
                }
            }
        }
        return tempFile;
    }

}
