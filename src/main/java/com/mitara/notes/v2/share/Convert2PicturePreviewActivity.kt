/*
 * Previews a note's content as a list of nodes and lets the user save it as a picture or share it.
 * onCreate reads the content, format mode and rich-text style from the intent and builds a
 * NotePicGenerator through a factory with them. It then observes the generator's loading flag to
 * show or hide a progress dialog, and its node list to fill the RecyclerView, before calling go().
 * Saving and sharing both go through createImage, which observes the generator's save result and
 * hands the file to shareImage.
 */
package com.mitara.notes.v2.share

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.draberen.applogdeviceid.AppLogHelper
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.mitara.notes.StatusBarActivity
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesUtil
import com.mitara.notes.widget.NotePicGenerator
import com.mitara.notes.widget.NotesButton
import java.io.File
import me.jessyan.autosize.internal.CustomAdapt
import mitara.app.SmartisanProgressDialogCompat
import unnamed.CustomToast
import unnamed.DeviceModelInfo
import unnamed.FileUriResolver
import unnamed.NodeAdapter
import unnamed.ShareConstants
import unnamed.ShareToastHelper

open class Convert2PicturePreviewActivity : StatusBarActivity(),
	View.OnClickListener,
	CustomAdapt{

	/**
	 * Set in onCreate; getPermissionDescParent uses !!, so it must not be called before that.
	 */
	private var rootView: ViewGroup? = null

	private lateinit var viewModel: NotePicGenerator

	private var saveButton: NotesButton? = null
	private var sendLongWeiboButton: NotesButton? = null

	private var content: String? = null
	private var richTextStyle: String? = null
	private var formatMode = 0

	private var progressDialog: SmartisanProgressDialogCompat? = null

	//region 存储路径
	/**
	 * 创建图片文件的返回结果，结果为Uri则表示用户选择的目标文件的路径（仅Android 10以下使用）
	 */
	private val imagePicker = registerForActivityResult(ActivityResultContracts.CreateDocument("image/*")) { uri ->
		uri?.let { createImage(false, it) }
	}
	//endregion

	private val designWidth = 1080F

	/**
	 * Together with isBaseOnWidth, autosize scales the layout so the screen width counts as 360
	 * dp.
	 */
	override fun getSizeInDp(): Float = 360f

	override fun isBaseOnWidth(): Boolean = true

	override fun getPermissionDescParent(): ViewGroup {
		return rootView!!
	}

	/**
	 * destinationUri is only passed when the user picked a document below Android 10; on failure
	 * only the stack trace is printed.
	 */
	private fun createImage(isShare: Boolean, destinationUri: Uri? = null) {
		viewModel.save(this, isShare, destinationUri).observe(this) { ht ->
			if (ht.isSuccess) {
				shareImage(ht.getOrNull()!!, isShare)
			} else {
				ht.exceptionOrNull()?.printStackTrace()
			}
		}
	}

	private fun shareImage(image: File?, share: Boolean) {
		// When sharing, a null file ends silently; when saving, the file is not used and a stored
		// toast is shown instead.
		if (share) {
			image ?: return
			val intent = Intent(Intent.ACTION_SEND)
			intent.type = "image/*"
			intent.putExtra(Intent.EXTRA_STREAM, FileUriResolver.getFileUri(applicationContext, image))

			// From Android 7 on, this flag lets the receiving app read the Uri given in
			// EXTRA_STREAM.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
			NotesUtil.shareWithCustomItem(this, intent, ShareConstants.editorPackages)
		} else {
			ShareToastHelper.showLongWeiboStored()
		}
	}

	private fun saveImageFile() {
		// From Android 10 on, createImage runs with no destination; earlier, the document picker
		// suggests Notes_ plus the current milliseconds and .png, and its callback calls
		// createImage with the chosen Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			createImage(false)
		} else {
			imagePicker.launch("Notes_" + System.currentTimeMillis() + ".png")
		}
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.button_save_pic -> {
				AppLogHelper.reportEvent("save_as_image")
				// Repeated taps are blocked for 2000 ms, and saving needs getSdCardSize to report
				// at least 50, else a short toast is shown.
				NotesUtil.lockUserTooFastAction(saveButton, 2000)
				if (DeviceModelInfo.getSdCardSize() >= 50) {
					saveImageFile()
				} else {
					CustomToast.makeText(
						applicationContext,
						R.string.sdcard_size_too_small,
						Toast.LENGTH_SHORT
					)?.show()
				}
			}

			R.id.button_cancel -> {
				finish()
			}

			R.id.button_save_and_send_long_weibo -> {
				NotesUtil.lockUserTooFastAction(sendLongWeiboButton, 2000)
				if (DeviceModelInfo.getSdCardSize() >= 50) {
					createAndShare()
				} else {
					CustomToast.makeText(
						applicationContext,
						R.string.sdcard_size_too_small,
						Toast.LENGTH_SHORT
					)?.show()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The window feature and the inflater factory must be set before super.onCreate and
		// setContentView, since neither can be changed once content is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		SkinInflaterFactory.installActivityFactory(this)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.convert_to_picture_preview_activity_layout)
		rootView = findViewById(R.id.root)

		val intent = intent
		// Must run before the factory is built, because the factory reads formatMode, content and
		// richTextStyle from these fields.
		readIntent(intent)
		initViews()
		val v = NotePicGeneratorFactory(this, formatMode, content, richTextStyle)
		viewModel = ViewModelProvider(
			this,
			v
		).get(
			NotePicGenerator::class.java
		)
		viewModel.loading.observe(this) { b: Boolean ->
			if (b) {
				showProgressDialog()
			} else {
				dismissProgressDialog()
			}
		}
		@SuppressLint("UseCompatLoadingForDrawables")
		val drawable1 = if (!NotesUtil.isFooterNormal()) {
			getDrawable(R.drawable.weibo_from_other_bg_preview) as NinePatchDrawable
		} else {
			getDrawable(R.drawable.weibo_bg_preview) as NinePatchDrawable
		}
		val padding = Rect()
		val displayMetrics = resources.displayMetrics
		val displayMetricsWidth = displayMetrics.widthPixels
		val previewBgDrawable = ContextCompat.getDrawable(this, R.drawable.preview_bg) as NinePatchDrawable
		previewBgDrawable.getPadding(padding)
		val leftRightPadding: Int = padding.left
		// Example: a 1080 px screen with a 40 px preview padding gives 1000; a 30 px weibo padding
		// then gives weibo 940 and margin (1080 − 940) / 2 = 70.
		val previewWidth = displayMetricsWidth - 2 * leftRightPadding
		val weiboBackgroundDrawable =
			ContextCompat.getDrawable(this, R.drawable.weibo_background) as NinePatchDrawable
		// getPadding overwrites the same Rect, so padding now holds the weibo background's insets.
		weiboBackgroundDrawable.getPadding(padding)
		val weibo = previewWidth - 2 * padding.left
		// 预览内容在屏幕中水平居中时的左右边距
		val margin: Int = (resources.displayMetrics.widthPixels - weibo) / 2
		// On each node list, the RecyclerView gets the chosen nine-patch decoration inset by
		// margin and a new NodeAdapter over the list.
		viewModel.nodeList.observe(this) { list ->
			val previewList = findViewById<RecyclerView>(R.id.recycler_view)!!
			previewList.layoutManager?.isAutoMeasureEnabled = false
			previewList.addItemDecoration(NinePatchItemDecoration(drawable1, margin))
			previewList.adapter = NodeAdapter(list!!, this)
		}
		// Generation starts only after both observers are registered.
		viewModel.go()
	}

	private fun createAndShare() {
		createImage(true)
	}

	private fun showProgressDialog() {
		// The dialog is created once and reused; it cannot be cancelled by the user, so only a
		// false loading value closes it.
		val dialog = progressDialog ?: SmartisanProgressDialogCompat(this).also {
			progressDialog = it
		}
		dialog.setCanceledOnTouchOutside(false)
		dialog.setCancelable(false)
		dialog.show()
	}

	private fun dismissProgressDialog() {
		// Does nothing if no dialog was ever created or it is not showing.
		progressDialog?.takeIf { it.isShowing }?.dismiss()
	}

	protected open fun readIntent(intent: Intent) {
		// format_mode defaults to 0; richtext_style is read only when it is 1, otherwise
		// richTextStyle stays null.
		this.formatMode = intent.getIntExtra("format_mode", 0)
		if (this.formatMode == 1) {
			this.richTextStyle = intent.getStringExtra("richtext_style")
		}
		this.content = intent.getStringExtra("content")
	}

	/**
	 * Overrides must still find all three button ids, since the lookups use !! and onClick matches
	 * on them.
	 */
	protected open fun initViews() {
		sendLongWeiboButton = findViewById(R.id.button_save_and_send_long_weibo)
		saveButton = findViewById(R.id.button_save_pic)
		sendLongWeiboButton!!.setOnClickListener(this)
		saveButton!!.setOnClickListener(this)
		findViewById<View>(R.id.button_cancel)!!.setOnClickListener(this)
	}

	companion object
}
