/*
 * Shows four note-list sort options: last edit descending or ascending, and creation time
 * descending or ascending. Each option is stored as a string key such as "DESC" or
 * "CREATE_TIME_ASC". A click maps the row to its key and asks for confirmation in a coroutine. On
 * confirmation the key is saved, the checkmarks are redrawn, and a progress dialog stays up while
 * NotesSyncTask reorders on the IO dispatcher. The shared changeOrderJob field makes sure only one
 * confirm-and-reorder flow runs at a time.
 */
package com.draberen.notes

import android.os.Bundle
import android.view.View
import android.view.ViewProxyCompat
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.draberen.applogdeviceid.R
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.showConfirmDialogByText
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import com.mitara.notes.widget.NotesButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import mitara.app.SmartisanProgressDialogCompat
import mitara.widget.ListContentItemCheckCompat
import unnamed.AppSettingsReader
import unnamed.NoteLog
import unnamed.NotesSyncTask

class NotesOrderActivity : SettingStatusBarActivity(), View.OnClickListener, CancelAdapt {

    /**
     * Set on every accepted click; onClick ignores further clicks while this job is still active.
     */
    private var changeOrderJob: Job? = null

    private var descCheck: ListContentItemCheckCompat? = null

    private var ascCheck: ListContentItemCheckCompat? = null

    private var createTimeDescCheck: ListContentItemCheckCompat? = null

    private var createTimeAscCheck: ListContentItemCheckCompat? = null
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private var progressDialog: SmartisanProgressDialogCompat? = null

    override fun finish() {
        // overridePendingTransition has to run right after finishing, so the custom exit
        // transition replaces the default one.
        super.finish()
        applyExitAnimation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applyExitAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notes_order)
        initViews()
        initTitleBar()
        ViewProxyCompat.setCaptionTitle(applicationContext, window, resources.getString(R.string.actionbar_sort_title))
    }

    override fun onClick(v: View) {
        val id = v.id
        // Blocks overlapping dialogs or reorders, for example a second tap while the confirm
        // dialog is open.
        if (changeOrderJob != null && changeOrderJob!!.isActive) {
            NoteLog.logDebug("changeOrder Job is working")
            return
        }
        // Any id not listed, including R.id.desc, falls through to "DESC".
        val newSort = when (id) {
            R.id.asc -> "ASC"
            R.id.create_time_desc -> "CREATE_TIME_DESC"
            R.id.create_time_asc -> "CREATE_TIME_ASC"
            else -> "DESC"
        }
        // Tapping the option that is already stored does nothing and shows no dialog.
        if (newSort == NotesUtil.getDefaultNoteListSort()) {
            return
        }
        // Runs in lifecycleScope, so the dialog wait and the reorder are cancelled if the activity
        // is destroyed.
        changeOrderJob = lifecycleScope.launch {
            if (showSortConfirmDialog(newSort)) {
                changeSort(newSort)
            }
        }
    }

    private fun applyExitAnimation() {
        try {
            val anim = if (intent == null) {
                null
            } else {
                // The extra is read as an enter and exit pair; an array shorter than two throws on
                // anim[1], which the catch below swallows.
                intent.getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID")
            }
            if (anim != null) {
                overridePendingTransition(anim[0], anim[1])
            } else {
                overridePendingTransition(R.anim.zoom_out_when_finished, R.anim.alpha_out_when_finished)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createProgressDialog(): SmartisanProgressDialogCompat {
        val progressDialog = SmartisanProgressDialogCompat(this)
        // The dialog cannot be dismissed by the user, so it covers the UI until the reorder
        // returns.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        return progressDialog
    }

    private suspend fun broadcastSortChange(newSort: String) {
        // The reorder runs off the main thread; this suspends until it finishes, so changeSort
        // dismisses the dialog only afterwards.
        withContext(Dispatchers.IO) {
            NotesSyncTask(this@NotesOrderActivity).reorder(newSort)
        }
    }

    private fun initViews() {
        descCheck = findViewById<View>(R.id.desc) as ListContentItemCheckCompat
        ascCheck = findViewById<View>(R.id.asc) as ListContentItemCheckCompat
        createTimeDescCheck = findViewById<View>(R.id.create_time_desc) as ListContentItemCheckCompat
        createTimeAscCheck = findViewById<View>(R.id.create_time_asc) as ListContentItemCheckCompat
        // Each row's title text is tinted through the skin manager with the same colour resource.
        SkinManager.getInstance().setTextColor(descCheck?.titleView!!, R.color.more_item_color_bg)
        SkinManager.getInstance().setTextColor(ascCheck?.titleView!!, R.color.more_item_color_bg)
        SkinManager.getInstance().setTextColor(createTimeDescCheck?.titleView!!, R.color.more_item_color_bg)
        SkinManager.getInstance().setTextColor(createTimeAscCheck?.titleView!!, R.color.more_item_color_bg)
        // The checkmark starts on the stored sort, or on DESC if the stored value matches none of
        // the four keys.
        val defaultValue = NotesUtil.getDefaultNoteListSort()
        updateCheckState(defaultValue)
        descCheck?.setOnClickListener(this)
        ascCheck?.setOnClickListener(this)
        createTimeDescCheck?.setOnClickListener(this)
        createTimeAscCheck?.setOnClickListener(this)
        // Creation-time sorting entries are only shown when the setting enables them
        val createTimeSettings = AppSettingsReader.getSortEntriesByCreateTime()
        if (createTimeSettings != null && createTimeSettings.isEnabled()) {
            createTimeDescCheck?.visibility = View.VISIBLE
            createTimeAscCheck?.visibility = View.VISIBLE
        } else {
            createTimeDescCheck?.visibility = View.GONE
            createTimeAscCheck?.visibility = View.GONE
            // With both creation-time rows gone, the ascending row gets a different background
            // drawable.
            ascCheck?.setBackgroundResource(R.drawable.setting_button_single_default)
        }
    }

    private suspend fun changeSort(newSort: String) {
        // The new key is saved before the reorder, so it stays saved even if the reorder throws.
        // That error is only printed, and the progress dialog is still dismissed.
        NotesUtil.setNoteListSort(newSort)
        updateCheckState(newSort)
        showProgressDialog()
        try {
            broadcastSortChange(newSort)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        dismissProgressDialog()
    }

    /**
     * All four rows are unchecked first, so exactly one ends up checked. An unknown value such as
     * "" checks the DESC row.
     */
    private fun updateCheckState(value: String) {
        descCheck?.setChecked(false)
        createTimeAscCheck?.setChecked(false)
        ascCheck?.setChecked(false)
        createTimeDescCheck?.setChecked(false)

        when (value) {
            "DESC" -> descCheck?.setChecked(true)
            "ASC" -> ascCheck?.setChecked(true)
            "CREATE_TIME_ASC" -> createTimeAscCheck?.setChecked(true)
            "CREATE_TIME_DESC" -> createTimeDescCheck?.setChecked(true)
            else -> descCheck?.setChecked(true)
        }
    }

    private fun initTitleBar() {
        val backButton = findViewById<View>(R.id.titlebar_back) as NotesButton
        backButton.setOnClickListener { onTitleBackClick(it) }
        // In dark mode the back icon goes through the skin manager; otherwise the drawable is set
        // directly.
        if (NotesUtil.isDarkMode()) {
            SkinManager.getInstance().setSrc(backButton.buttonImageView, R.drawable.setting_btn_back)
        } else {
            backButton.buttonImageView.setImageResource(R.drawable.setting_btn_back)
        }
        val titleView = findViewById<View>(R.id.title) as TextView
        val title = resources.getString(R.string.setting_order_by)
        titleView.text = title
    }

    private fun onTitleBackClick(button: View) {
        finish()
    }

    private suspend fun showSortConfirmDialog(newSort: String): Boolean {
        // Picks the confirmation message for the chosen key; any key not listed, "DESC" included,
        // gets the last-edit descending text.
        val messageEntries = when (newSort) {
            "ASC" -> R.string.sort_by_last_edit_asc_messages
            "CREATE_TIME_ASC" -> R.string.sort_by_create_time_asc_messages
            "CREATE_TIME_DESC" -> R.string.sort_by_create_time_desc_messages
            else -> R.string.sort_by_last_edit_desc_messages
        }
        // Suspends until the user answers; the Boolean it returns decides whether onClick calls
        // changeSort.
        return CommonDialog.Builder(this)
                .setTitle(R.string.sort_dialog_title)
                .setMessage(messageEntries)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .showConfirmDialogByText(
            getString(R.string.sort_dialog_positive),
            getString(R.string.sort_dialog_negative)
        )
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected fun dismissProgressDialog() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    protected fun showProgressDialog() {
        // Skips showing a dialog on a window that is already closing; dismissProgressDialog then
        // has nothing to do.
        if (isFinishing) {
            return
        }
        var dialog = progressDialog
        // Created lazily and stored, so repeated sort changes reuse one dialog instance.
        if (dialog == null) {
            dialog = createProgressDialog()
            progressDialog = dialog
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
