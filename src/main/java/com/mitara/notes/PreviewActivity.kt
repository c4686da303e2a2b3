/*
 * Shows a swipeable, zoomable full-screen gallery of image URIs passed in the launching intent,
 * and saves the current image through the view model. onCreate reads the URI list and start index,
 * fills a PreviewPagerAdapter and keeps the "current / total" counter in step with page changes.
 * Single taps (and double taps while the bars are shown) toggle the status bar and slide the top
 * and bottom overlay bars out or in. Window focus changes do the same. Save results come back
 * through the view model's state flow and appear as toasts.
 */
package com.mitara.notes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.mitara.notes.base.R
import com.mitara.notes.base.databinding.ActivityPreviewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlin.math.min
import uk.co.senab.photoview.DefaultOnDoubleTapListener
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher
import unnamed.AiEventReporter
import unnamed.CustomToast
import unnamed.DisplayCutoutUtils
import unnamed.applySystemBars
import unnamed.getBottomInset
import unnamed.getTopInset
import unnamed.hideStatusBars
import unnamed.isNavigationBarVisible
import unnamed.showStatusBars

/**
 * 针对图片的预览
 */
@AndroidEntryPoint
class PreviewActivity : Hilt_PreviewActivity() {

    companion object

    private val viewModel by viewModels<PreviewViewModel>()
    private lateinit var binding: ActivityPreviewBinding

    /**
     * Source image held only between launching the pre-Android-Q document picker and its result;
     * the callback reads it and clears it.
     */
    private var pendingUri: Uri? = null
    /**
     * When the user cancels, uri is null, so pendingUri is cleared without exporting anything.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("image/*")) { uri ->
        pendingUri?.let { source ->
            pendingUri = null
            uri?.let { viewModel.exportPreview(source, uri) }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the back-press and close-button paths, so each exit
        // plays the same pop-up/slide-down transition.
        overridePendingTransition(R.anim.pop_up_in, R.anim.slide_down_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate and before the binding inflates, so the views inflated
        // below are created through this factory.
        SkinInflaterFactory.installActivityFactory(this)
        super.onCreate(savedInstanceState)
        val imageUrls =
            intent.getParcelableArrayListExtra<Uri>("preview_image_list") ?: arrayListOf<Uri>()
        val index = intent.getIntExtra("preview_image_index", 0)

        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        binding.close.setOnClickListener(::onCloseClicked)
        binding.downloadImage.setOnClickListener { onSaveClicked(imageUrls, it) }
        binding.viewPager.apply {
            val adapter = PreviewPagerAdapter(::onPhotoViewClick)
            this.adapter = adapter
            adapter.setImageUris(imageUrls)
            // Jumps to the start index without animation. The counter is set separately below
            // because this jump happens before the page listener is added.
            setCurrentItem(index, false)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
                override fun onPageSelected(position: Int) {
                    // Pages are zero-based, so the second of five images reads "2 / 5".
                    binding.imageCount.text = String.format("%d / %d", currentItem + 1, imageUrls.size)
                }
            })
        }
        binding.imageCount.text = String.format("%d / %d", binding.viewPager.currentItem + 1, imageUrls.size)

        // Each emitted state maps to at most one toast. Loading is ignored, so no progress UI is
        // shown here.
        lifecycleScope.launchWhenCreated {
            viewModel.state.collect {
                when (it) {
                    is AdSealedState.Success -> {
                        CustomToast.makeText(applicationContext, getString(R.string.blind_image_preview_save_success), Toast.LENGTH_SHORT).show()
                    }
                    is AdSealedState.Failure -> {
                        CustomToast.makeText(applicationContext, getString(R.string.blind_image_preview_save_failed), Toast.LENGTH_SHORT).show()
                    }
                    is AdSealedState.Loading -> Unit
                }
            }
        }

        // Back presses are intercepted only so they go through finish and its exit transition.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * 预览窗口设置
     */
    private fun setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the preview draw into the display-cutout area along the short screen edges on
            // Android P and later.
            DisplayCutoutUtils.setLayoutInDisplayCutoutMode(window.attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
        }

        // Recomputes the overlay margins on every insets dispatch and passes the insets on
        // unchanged.
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            updateLayoutInsets()
            insets
        }
        applySystemBars(
            type = WindowInsetsCompat.Type.systemBars(),
            statusIsBlack = false,
            navigationIsBlack = false,
            color = -1,
        )
        // Posted so the status bar is shown after the decor view has been laid out with the
        // system-bar settings above.
        window.decorView.post { showStatusBars() }
    }

    private fun onCloseClicked(view: View) {
        AiEventReporter.reportClick("close_btn", "pic_preview", "pic_preview_page")
        onBackPressed()
    }

    private fun updateLayoutInsets() {
        val topInset = getTopInset()
        val bottomInset = getBottomInset()
        binding.previewTopView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Pushes the top bar below the status bar or cutout.
            topMargin = topInset
        }
        // The bottom bar keeps the commonres_dp_24 dimension of space above the bottom system
        // inset.
        val paddingBottom = bottomInset + resources.getDimensionPixelSize(R.dimen.commonres_dp_24)
        binding.previewBottomView.setPadding(0, 0, 0, paddingBottom)
    }

    private fun onSaveClicked(imageUriList: ArrayList<Uri>, view: View) {
        AiEventReporter.reportClick("save_btn", "pic_preview", "pic_preview_page")
        // Saves whichever page is showing. An index outside the list returns silently.
        val imageUri = imageUriList.getOrNull(binding.viewPager.currentItem) ?: return
        if (imageUri.toString().isEmpty()) {
            CustomToast.makeText(applicationContext, getString(R.string.blind_image_download_save_failed), Toast.LENGTH_SHORT)
                .show()
            return
        }
        // On Q and later the view model saves directly. Earlier versions first ask the user for a
        // destination through the document picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.downloadPreview(imageUri)
        } else {
            pendingUri = imageUri
            // Suggests a time-stamped file name so repeated saves get different default names.
            imagePickerLauncher.launch("Notes_${System.currentTimeMillis()}.jpg")
        }
    }

    private fun onPhotoViewClick(isDoubleClick: Boolean) {
        // A double tap only hides visible bars; it never brings hidden bars back, because the
        // double tap is also zooming the photo.
        if (isDoubleClick && !isNavigationBarVisible()) {
            return
        }
        val visibility = isNavigationBarVisible()
        if (visibility) {
            hideStatusBars()
            slideOutBars(binding.previewTopView, binding.previewBottomView)
            slideOutBars(binding.previewTopShadow, binding.previewBottomShadow)
        } else {
            showStatusBars()
            slideInBars(binding.previewTopView, binding.previewBottomView)
            slideInBars(binding.previewTopShadow, binding.previewBottomShadow)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Gaining focus always shows the bars and losing it hides them, whatever state a tap left
        // them in.
        if (hasFocus) {
            showStatusBars()
            slideInBars(binding.previewTopView, binding.previewBottomView)
            slideInBars(binding.previewTopShadow, binding.previewBottomShadow)
        } else {
            hideStatusBars()
            slideOutBars(binding.previewTopView, binding.previewBottomView)
            slideOutBars(binding.previewTopShadow, binding.previewBottomShadow)
        }
    }

    private fun slideOutBars(topView: View, bottomView: View) {
        // Slides the top bar up and the bottom bar down by their own heights, taking 200 ms, then
        // sets both GONE.
        val outTopAnimator = ValueAnimator.ofFloat(0F, -topView.height.toFloat())
        outTopAnimator.addUpdateListener { animation -> topView.translationY = animation.animatedValue as Float }
        val outBottomAnimator = ValueAnimator.ofFloat(0F, bottomView.height.toFloat())
        outBottomAnimator.addUpdateListener { animation -> bottomView.translationY = animation.animatedValue as Float }
        outTopAnimator.duration = 200L
        outBottomAnimator.duration = 200L
        outTopAnimator.start()
        outBottomAnimator.start()
        outTopAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                topView.visibility = View.GONE
            }
        })
        outBottomAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                bottomView.visibility = View.GONE
            }
        })
    }

    private fun slideInBars(topView: View, bottomView: View) {
        // Made visible before animating so the slide back from off-screen can be seen. Each bar
        // returns to translationY 0.
        topView.visibility = View.VISIBLE
        bottomView.visibility = View.VISIBLE
        val inTopAnimator = ValueAnimator.ofFloat(-topView.height.toFloat(), 0F)
        inTopAnimator.addUpdateListener { animation -> topView.translationY = animation.animatedValue as Float }
        val inBottomAnimator = ValueAnimator.ofFloat(bottomView.height.toFloat(), 0F)
        inBottomAnimator.addUpdateListener { animation -> bottomView.translationY = animation.animatedValue as Float }
        inTopAnimator.duration = 200L
        inBottomAnimator.duration = 200L
        inTopAnimator.start()
        inBottomAnimator.start()
    }

    private fun getScreenWidth(): Int {
        // Android R and later read the current window bounds. Older versions fall back to the
        // default display size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            windowManager.defaultDisplay.width
        }
    }

    private fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            windowManager.defaultDisplay.height
        }
    }

    /**
     * Reports a double tap to the activity, then defers to PhotoView's default double-tap handling
     * so zoom still works.
     */
    inner class DoubleGestureListener(private val photoViewClick: (Boolean) -> Unit, photoViewAttacher: PhotoViewAttacher?) : DefaultOnDoubleTapListener(photoViewAttacher) {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            photoViewClick.invoke(true)
            return super.onDoubleTap(e)
        }
    }

    /**
     * Creates one view per position and caches it, so a page scrolled away and back reuses the
     * same view.
     */
    inner class PreviewPagerAdapter(private val photoViewClick: (Boolean) -> Unit) : PagerAdapter() {
        private val viewCache = SparseArray<View>() // 缓存各位置已创建的视图
        private val imageUris = ArrayList<Uri>()

        private fun onPhotoTapped(view: View?, x: Float, y: Float) {
            // Tap coordinates are ignored; any single tap on the photo counts as a non-double
            // click.
            photoViewClick.invoke(false)
        }

        // 按图片铺满屏幕所需的倍数计算放大级别
        private fun computeMaxScale(w: Int, h: Int, screenW: Int, screenH: Int): Float {
            // Worked example: a 1000x1000 image on a 1000x2000 screen gives fitScale 1, widthScale
            // 1, heightScale 2, fillScale 2, which is raised to the 3.0 floor. A 1000x500 image on
            // the same screen gives fillScale 4.
            val widthRatio = screenW.toFloat() / w
            val heightRatio = screenH.toFloat() / h
            val fitScale = min(widthRatio, heightRatio)
            val widthScale = screenW.toFloat() / (w * fitScale)
            val heightScale = screenH.toFloat() / (h * fitScale)
            val fillScale = max(widthScale, heightScale)
            return fillScale.coerceAtLeast(3.0F)
        }

        fun setImageUris(imageUriList: ArrayList<Uri>) {
            imageUris.clear()
            imageUris.addAll(imageUriList)
            // Replaces the whole list and tells the pager to rebuild its pages.
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; it stays in viewCache for the next instantiateItem at this
            // position.
            container.removeView(viewCache.get(position))
        }

        override fun getCount(): Int {
            return imageUris.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageUri = imageUris[position]
            // An empty URI string gets the placeholder layout, which gets no tap listeners and no
            // image load.
            val view: View = viewCache[position] ?: (if (imageUri.toString().isEmpty()) {
                    LayoutInflater.from(this@PreviewActivity).inflate(R.layout.preview_placeholder_layout, null)
                } else {
                    PhotoView(container.context)
                }).also {
                    viewCache.put(position, it)
                }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (view is PhotoView) {
                // Listeners and the Glide load are set again each time a cached view is re-added.
                view.setOnPhotoTapListener { v: View?, px: Float, py: Float -> onPhotoTapped(v, px, py) }
                view.setOnDoubleTapListener(DoubleGestureListener(photoViewClick, view.iPhotoViewImplementation as? PhotoViewAttacher))
                // Decodes to a software bitmap, preferring RGB_565, before it is shown in the
                // PhotoView.
                Glide.with(view).asBitmap().disallowHardwareConfig().format(DecodeFormat.PREFER_RGB_565).load(imageUri)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false lets Glide go on with its normal failure handling.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            val maxScale = computeMaxScale(resource.width, resource.height, getScreenWidth(), getScreenHeight())
                            // The largest zoom level is set from the loaded bitmap's size so that
                            // zooming can fill the screen. Minimum and medium levels stay at 1.0
                            // and the view's current medium scale.
                            view.setScaleLevels(1.0F, view.mediumScale, maxScale)
                            return false
                        }
                    }).into(view)
            }
            return view
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return o === view
        }

    }

}
