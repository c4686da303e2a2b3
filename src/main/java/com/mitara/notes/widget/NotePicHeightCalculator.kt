/*
 * Builds an off-screen copy of the note-to-picture layout so the height of the whole picture and
 * of each item can be known before drawing. calcHeight passes this object to the ImageGenerator as
 * its sub-view adder and then calls initRootView. Each add callback appends one child view to
 * container and one matching node to itemList, in the same order, and calcItemHeight relies on
 * that pairing. afterInit measures the finished layout into totalHeight. Image sizes come from the
 * file bounds only, and their sources are kept so loadImage can fill the real bitmaps later.
 */
package com.mitara.notes.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mitara.notes.base.R
import com.mitara.notes.preview.Preview
import com.mitara.notes.utils.NotesUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppStorage
import unnamed.DragPicState
import com.bumptech.glide.load.model.GlideUrl

class NotePicHeightCalculator(
    private val context: Context,
    private val formatMode: Int,
    private val imageGenerator: ImageGenerator
) : ImageGenerator.ISubViewAdder {
    /**
     * Inflated with no parent, so the init block has to set its layout params.
     */
    val layout: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_note_pic, null) as ViewGroup
    /**
     * Holds every item view; child i must match itemList[i].
     */
    var container: LinearLayout = layout.findViewById<LinearLayout>(R.id.webPagePreView)!!
    /**
     * Scratch rect reused to read nine-patch paddings; getTemp returns this same instance, so it
     * holds whichever padding was read last.
     */
    private val temp = Rect()
    /**
     * Each width peels off one more background: screen 1080 with left paddings 20, 30 and 10 gives
     * widthPixels 1040, contentWidth 980 and imageWidth 960.
     */
    private val widthPixels: Int
    private val contentWidth: Int
    private val imageWidth: Int
    private var index: Int = 0
    /**
     * Only afterInit adds to this, using the measured height of the whole layout.
     */
    private var totalHeight = 0
    /**
     * Keyed by the view instance and kept in insertion order; only images with a non-null src are
     * entered.
     */
    private val imageViewMap = LinkedHashMap<ImageView, String>()
    val itemList = ArrayList<INode>()

    init {
        // Only the left padding is read and doubled, so each background is taken as having equal
        // left and right padding.
        widthPixels = context.resources.displayMetrics.widthPixels - (context.getDrawable(R.drawable.preview_bg) as NinePatchDrawable).let {
            it.getPadding(temp)
            temp.left * 2
        }
        contentWidth = widthPixels - (context.getDrawable(R.drawable.weibo_background) as NinePatchDrawable).let {
            it.getPadding(temp)
            temp.left * 2
        }
        imageWidth = contentWidth - (context.getDrawable(R.drawable.longlength_weibo_image_bg) as NinePatchDrawable).let {
            it.getPadding(temp)
            temp.left * 2
        }
        layout.layoutParams = LinearLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        // When the footer is not the normal one, the container uses the background without the
        // signature area.
        if (!NotesUtil.isFooterNormal()) {
            container.setBackgroundResource(R.drawable.weibo_background_nosignature)
        }
    }

    fun getWidth(): Int {
        return widthPixels
    }

    /**
     * Uses measuredHeight from the last measureAndLayout, so it must run after afterInit; itemList
     * needs at least as many entries as container has children, or the index lookup throws.
     */
    private fun calcItemHeight() {
        val viewGroup = container
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            Log.i(TAG, "view{$i}:  ${view.width}:${view.height}, widthPixels:$widthPixels contentWidth:$contentWidth")
            itemList[i].height = view.measuredHeight
        }
    }

    @SuppressLint("WrongConstant")
    private fun measureAndLayout() {
        // The exact width and unbounded height make the layout report its full content height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
    }

    /**
     * Sizes one image item from its file bounds, adds it to container and records a matching
     * ImageTextNode.
     */
    override fun addImageViewToRootView(layoutInflater: LayoutInflater, src: String?, describe: String?, height: Int) {
        val imgItem = layoutInflater.inflate(R.layout.convert_to_picture_preview_weibo_image_item, null, false)

        val imageView = imgItem.findViewById<ImageView>(R.id.weibo_note_image)!!
        val imageViewLayoutParams = imageView.layoutParams
        val glideUrl = if (src != null) GlideUrl(src) else null
        // A cached attachment file is used if present; otherwise Glide downloads it, blocking the
        // calling thread. Any failure is printed and yields null, which falls back to line height
        // below.
        val localFile = if (glideUrl != null)
            try {
                val file = AppStorage.getAttachmentFile(glideUrl.toStringUrl())
                if (!file.exists()) {
                    Glide.with(context).downloadOnly().load(glideUrl).submit().get()
                } else {
                    file
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        else null
        if (localFile != null && localFile.exists()) {
            // 用来计算图片的尺寸
            val options = BitmapFactory.Options()
            // Only the bounds are read, so no pixels are allocated.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(localFile.absolutePath, options)
            // Scales to imageWidth while keeping the aspect ratio, e.g. 960 wide for a 480x300
            // file gives 2.0 * 300 = 600.
            imageViewLayoutParams.height = ((imageWidth.toFloat() / options.outWidth) * options.outHeight).roundToInt()
            imageViewLayoutParams.width = imageWidth
        } else {
            imageViewLayoutParams.width = imageWidth
            // An image with no usable file still reserves one text line of height.
            imageViewLayoutParams.height = NotesUtil.getLineHeight(context)
        }
        imageView.layoutParams = imageViewLayoutParams
        if (src != null) {
            imageViewMap[imageView] = src
        }

        val imageDescribeView = imgItem.findViewById<TextView>(R.id.weibo_image_describe)!!
        if (!TextUtils.isEmpty(describe)) {
            imageDescribeView.text = describe
            // The view is added and laid out before lineCount is read, because lineCount is only
            // known after layout.
            container.addView(imgItem)
            imageDescribeView.visibility = View.VISIBLE
            measureAndLayout()
            // More than one line is left-aligned; a single line is centered.
            if (imageDescribeView.lineCount > 1) { // 达到换行条件，改变对齐方式为左对齐
                imageDescribeView.gravity = Gravity.LEFT
            } else { // 没达到换行条件，则探测，居中
                imageDescribeView.gravity = Gravity.CENTER
            }
        } else {
            imageDescribeView.visibility = View.GONE
            container.addView(imgItem)
        }
        // The node stores the final image size and the line count of the caption.
        itemList.add(ImageTextNode(glideUrl, describe, imageDescribeView.lineCount, imageViewLayoutParams.width, imageViewLayoutParams.height))
    }

    override fun addViewToRootView(layoutInflater: LayoutInflater, content: String?, titleFlag: Int, rtfStyles: List<DragPicState>?) {
        // Mode 2 gives markdown; mode 1 gives rich text only when styles are present. Any other
        // case, including mode 1 with null styles, gives plain justified text.
        if (formatMode == 2) { // 添加md预览
            val previewItem = layoutInflater.inflate(R.layout.markdown_view_item, container, false) as Preview
            previewItem.setPlainText(content, titleFlag)
            container.addView(previewItem)
            itemList.add(MarkdownPreviewNode(content, titleFlag))
        } else if (formatMode == 1 && rtfStyles != null) {// 添加rtf样式文本预览
            val previewItem = layoutInflater.inflate(R.layout.rtftext_view_item, container, false) as Preview
            previewItem.setRichText(content, rtfStyles)
            container.addView(previewItem)
            itemList.add(RTFPreviewNode(content, rtfStyles))
        } else {// 添加两端对齐的普通文本预览
            val textItem = layoutInflater.inflate(R.layout.convert_to_picture_preview_weibo_text_item, container, false) as TwoSideAlignView
            textItem.text = content
            container.addView(textItem)
            itemList.add(TwoSideAlignViewNode(content))
        }
    }

    /**
     * Called once all items are added; one measure pass gives both totalHeight and each child's
     * measuredHeight.
     */
    override fun afterInit() {
        measureAndLayout()
        totalHeight += layout.measuredHeight
    }

    override fun cacheImage(uri: Uri?) {
        return
    }

    /**
     * Order matters: the adder and context are set before initRootView fills the container, and
     * item heights are read only after that.
     */
    fun calcHeight(): Int {
        imageGenerator.setSubViewAdder(this)
        imageGenerator.setContext(context)
        imageGenerator.initRootView()
        calcItemHeight()
        return totalHeight
    }

    /**
     * Reports true to the generator.
     */
    override fun isLimitImageLoading(): Boolean = true

    /**
     * Views whose ImageView has no recorded source are returned unchanged.
     */
    suspend fun loadImage(view: View): ImageView {
        val imageView = view.findViewById<ImageView>(R.id.weibo_note_image)!!
        imageViewMap[imageView]?.let {
            loadImage(it, imageView)
        }
        return imageView
    }

    /**
     * Fetches the bitmap on the IO dispatcher at the picture width, skipping the memory cache and
     * hardware bitmaps, then sets it on the main thread; on any error the trace is printed and the
     * view keeps no bitmap.
     */
    private suspend fun loadImage(src: String, imageView: ImageView) {
        val options = RequestOptions()
            .override(widthPixels, Target.SIZE_ORIGINAL)
            .fitCenter()
            .skipMemoryCache(true)
            .disallowHardwareConfig()

        val url = GlideUrl(src)
        try {
            val vo = withContext(Dispatchers.IO) {
                Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .submit()
                    .get()
            }
            withContext(Dispatchers.Main) {
                imageView.setImageBitmap(vo)
            }
            Log.i(TAG, "loadImage: $src ${vo.width}:${vo.height}")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getTemp(): Rect {
        return temp
    }

    companion object {
        private const val TAG = "NotePicGenerator"
    }

}
