/*
 * Shows the account settings screen, which has an avatar, a display name, a phone row and an
 * optional email row, and lets the user submit a new nickname. Account data is read from the
 * account service returned by ClientFactory. Nickname changes go through AccountViewModel, whose
 * accountEvents flow drives a shared loading dialog, toasts and the closing of the nickname
 * dialog. The activity registers itself as a logout listener in onCreate and unregisters in
 * onDestroy. Logout codes either refresh the header or close the screen, and finish applies an
 * optional animation pair taken from the launching intent.
 */
package com.draberen.common.accounts

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.draberen.common.sync.R
import com.draberen.libcommon.CommonDialog
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.NotesApplication
import com.mitara.notes.utils.NotesUtil
import com.mitara.notes.widget.NotesButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AccountAvatarUtils
import unnamed.AccountEvent
import unnamed.AccountEventListener
import unnamed.AccountService
import unnamed.AccountViewModel
import unnamed.AiEventReporter
import unnamed.ClientFactory
import unnamed.CustomToast
import unnamed.LogoutParams
import unnamed.ScreenUtil
import unnamed.ShareToastHelper
import unnamed.VipInfoManager

class AccountSettingActivity : FragmentActivity(), AccountEventListener, CancelAdapt {

    private lateinit var accountInfoViewModel: AccountViewModel
    private lateinit var mIconView: ImageView
    private lateinit var mNickName: TextView
    private lateinit var mIbdAccount: AccountService
    /**
     * Zero means no custom transition. finish only overrides the transition when both values are
     * nonzero.
     */
    private var enterAnim = 0
    private var exitAnim = 0
    /**
     * Held so that opening the nickname dialog again cancels an update that is still running.
     */
    private var updateJob: Job? = null
    /**
     * Kept so the NicknameUpdated handler can close the dialog once the change goes through.
     */
    private var nicknameDialog: CommonDialog? = null
    /**
     * The dialog is built on first access. Because dismissLoadingDialog reads it, the first event
     * of any kind creates it even if it is never shown.
     */
    private val loadingDialogLazy = lazy { createLoadingDialog(this) }

    private val loadingDialog: CommonDialog
        get() = loadingDialogLazy.value

    /**
     * Falls back from userName to secUid to openId, taking the first that is non-empty. It is null
     * when ClientFactory returns no service.
     */
    private val displayName:String?
        get() {
            val yc = ClientFactory.getAccountService()
            return yc?.let {
                if (!TextUtils.isEmpty(it.userName)) {
                    it.userName
                } else if (!TextUtils.isEmpty(it.secUid)) {
                    it.secUid
                } else {
                    it.openId
                }
            }
        }

    private fun createLoadingDialog(activity: AccountSettingActivity): CommonDialog {
        return CommonDialog.Builder(activity)
            .setCancelable(false)
            .create()
    }

    /**
     * Dismissing first means show is never called on a dialog that is already visible, and the
     * message is set again on each call.
     */
    private fun showLoadingDialog() {
        dismissLoadingDialog()
        loadingDialog.setProgressMessage(getString(R.string.loading))
        loadingDialog.show()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Called from flow and logout callbacks, so it returns early once the activity is finishing or
     * destroyed rather than touching its views.
     */
    private fun refreshUserInfo() {
        if (isFinishing || isDestroyed) return
        AccountAvatarUtils.loadAccountAvatar(mIconView, applicationContext)
        val accountService = ClientFactory.getAccountService(applicationContext)
        // When logged out, the name row shows a fixed "not logged in" string instead of the
        // displayName fallback chain.
        if (!accountService.isLogin()) {
            mNickName.setText(R.string.not_login)
        } else {
            mNickName.text = displayName
        }
    }

    /**
     * The row shows mIbdAccount.openId and opens the web page for changing the mobile number when
     * tapped. It is hidden when openId is empty. onCreate and every resume call this again, so the
     * value is re-read after returning from that page.
     */
    private fun bindPhoneText(phoneText: TextView?) {
        if (phoneText == null) return
        val openId = mIbdAccount.openId
        if (!TextUtils.isEmpty(openId)) {
            phoneText.setOnClickListener {
                AiEventReporter.reportEvent("change_phone_number", "account_manage", "usercenter_page", null)
                val intent =
                    Intent("com.draberen.notes.web")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.putExtra("hide", true)
                intent.putExtra(
                    "url",
                    "https://www.ucenter.example/ucenter_web/app/sdk-next?uc_sdk=1883__bind-mobile&uc_change_mobile=1"
                )
                startActivity(intent)
            }
            phoneText.visibility = View.VISIBLE
            phoneText.text = openId
        } else {
            phoneText.visibility = View.GONE
        }
    }

    private fun showEditNicknameDialog() {
        // Cancels the pending update and closes any earlier dialog, so only one nickname request
        // and one dialog are live at a time.
        updateJob?.cancel(null)
        nicknameDialog?.dismiss()
        
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_update_nickname, null)
        val editText = contentView.findViewById<EditText>(R.id.et_nickname)!!
        val iv_clear = contentView.findViewById<View>(R.id.iv_clear_nickname)!!
        
        iv_clear.setOnClickListener {
            editText.setText("")
        }

        // The clear icon is shown only while the field has text.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    iv_clear.visibility = View.GONE
                } else {
                    iv_clear.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        // The positive button gets an empty handler here, and its real listener is set after show.
        // Submitting therefore does not close the dialog itself; it is closed only in the
        // NicknameUpdated branch.
        val dialog = CommonDialog.Builder(this)
            .setTitle(R.string.dialog_title_update_nickname)
            .setView(contentView)
            .setPositiveButton(R.string.confirm) { _, _ -> }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            .create()
            
        nicknameDialog = dialog
        
        if (dialog != null) {
            dialog.show()
            
            // getButton is only called after show, and the safe call skips the listener if the
            // button is absent.
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                val newNickname = editText.text.toString()
                submitNickname(newNickname)
            }
            
            // Focus is dropped and the keyboard is hidden before dismissing, so the keyboard does
            // not stay up over the activity.
            dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
                editText.clearFocus()
                NotesUtil.hideKeyboard(editText)
                dialog.dismiss()
            }
            
            // Forces the soft keyboard open and clears FLAG_ALT_FOCUSABLE_IM, so the EditText
            // inside the dialog can receive input as soon as it takes focus.
            val window = dialog.window
            if (window != null) {
                window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }
            editText.requestFocus()
        }
    }

    /**
     * Rejects an empty value, and a value equal to the current userName, with a toast. Otherwise
     * it trims the value and starts the update in the view model.
     */
    private fun submitNickname(nickname: String?) {
        if (nickname.isNullOrEmpty()) {
            CustomToast.makeText(this, R.string.nickname_cannot_be_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val yc = ClientFactory.getAccountService()
        if (yc != null && nickname == yc.userName) {
            CustomToast.makeText(this, R.string.nickname_not_change, Toast.LENGTH_SHORT).show()
            return
        }
        // Strip leading and trailing characters up to and including ' '
        var start = 0
        var end = nickname.length - 1
        var startFound = false
        // The loop first moves start forward past characters with code 32 or lower, then moves end
        // back. For "  ab " it leaves start = 2 and end = 3, which gives "ab".
        while (start <= end) {
            val index = if (!startFound) start else end
            val whitespace = nickname[index].code <= 32
            if (!startFound) {
                if (!whitespace) {
                    startFound = true
                } else {
                    start++
                }
            } else if (!whitespace) {
                break
            } else {
                end--
            }
        }
        val trimmedNickname = nickname.subSequence(start, end + 1).toString()
        val errorMsg = getString(R.string.update_name_failed)
        // The returned Job is stored so the next showEditNicknameDialog call can cancel it.
        updateJob = accountInfoViewModel.updateNickname(trimmedNickname, errorMsg)
    }

    /**
     * The override runs after super.finish so that this transition replaces the default one.
     */
    override fun finish() {
        super.finish()
        if (enterAnim != 0 && exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the skin inflater factory before setContentView so that views from the layout
        // are inflated through it.
        SkinInflaterFactory.installActivityFactory(this)
        ScreenUtil.setStatusBarStyle(window)
        setContentView(R.layout.common_accounts_setting)
        
        mIbdAccount = ClientFactory.getAccountService()
        // Paired with removeLogoutListener in onDestroy. Without that call the service would keep
        // calling back into a destroyed activity.
        mIbdAccount.addLogoutListener(this)
        
        accountInfoViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        
        findViewById<TextView>(R.id.title)!!.text = getString(R.string.account_setting_title)
        val backRegion = findViewById<NotesButton>(R.id.back)!!
        backRegion.setOnClickListener { finish() }
        SkinManager.getInstance().setSrc(backRegion.imageView, R.drawable.setting_btn_back)

        mNickName = findViewById(R.id.nick_text)!!
        mNickName.text = displayName
        
        mIconView = findViewById(R.id.icon_icon)!!
        AccountAvatarUtils.loadAccountAvatar(mIconView, applicationContext)
        
        findViewById<View>(R.id.nick_container)!!.setOnClickListener {
            showEditNicknameDialog()
        }
        
        val phoneContainer = findViewById<View>(R.id.phone_container)!!
        bindPhoneText(phoneContainer.findViewById(R.id.phone_text))
        
        val emailContainer = findViewById<View>(R.id.email_container)!!
        val secUid = mIbdAccount.secUid
        val emailText = emailContainer.findViewById<TextView>(R.id.email_text)!!
        
        // With a secUid, the email row becomes the last row and takes the bottom background, while
        // the phone row takes the middle one. Without it, the phone row is last.
        if (!TextUtils.isEmpty(secUid)) {
            emailText.text = secUid
            emailContainer.visibility = View.VISIBLE
            SkinManager.getInstance().setBackground(emailContainer, R.drawable.setting_item_down)
            SkinManager.getInstance().setBackground(phoneContainer, R.drawable.more_item_middle)
        } else {
            emailContainer.visibility = View.GONE
            SkinManager.getInstance().setBackground(phoneContainer, R.drawable.setting_item_down)
        }

        lifecycleScope.launch {
            // collectLatest cancels the handler for an older event when a new one arrives. Loading
            // shows the shared dialog, and every other event hides it before its own branch runs.
            accountInfoViewModel.accountEvents.collectLatest { event ->
                when (event) {
                    is AccountEvent.Loading -> showLoadingDialog()
                    else -> dismissLoadingDialog()
                }
                
                when (event) {
                    is AccountEvent.NicknameUpdated -> {
                        CustomToast.makeText(
                            applicationContext,
                            getString(R.string.update_nickname_submitted),
                            Toast.LENGTH_SHORT
                        ).show()
                        mIbdAccount.sessionToken = event.nickname
                        mIbdAccount.logout()
                        refreshUserInfo()
                        nicknameDialog?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                    }
                    is AccountEvent.Error -> {
                        CustomToast.makeText(
                            applicationContext,
                            event.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {}
                }
            }
        }
        
        lifecycleScope.launch {
            // Runs each time the screen reaches RESUMED, and the block is cancelled when it leaves
            // that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                bindPhoneText(phoneContainer.findViewById(R.id.phone_text))
            }
        }

        // Only an array of exactly two entries is used: index 0 is the enter animation and index 1
        // the exit animation.
        intent.getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID")?.let {
            if (it.size == 2) {
                enterAnim = it[0]
                exitAnim = it[1]
            }
        }
    }

    override fun onDestroy() {
        mIbdAccount.removeLogoutListener(this)
        super.onDestroy()
    }

    /**
     * Code 0 only refreshes the header. Codes 1 and 2 clear the VIP info and close this screen,
     * and code 2 also shows a long toast about the expired session. Any other code is ignored.
     */
    override fun onReceiveAccountEvent(event: LogoutParams) {
        when (event.code) {
            0 -> refreshUserInfo()
            1, 2 -> {
                if (event.code == 2) {
                    CustomToast.makeText(applicationContext, R.string.session_exipired, Toast.LENGTH_LONG)
                        .show()
                }
                VipInfoManager.setVipInfo(null)
                finish()
                // After one second, the current activity is finished as well, unless it is still
                // this one.
                ShareToastHelper.getHandler().postDelayed({
                    val activity = NotesApplication.currentActivity
                    if (activity != null && activity != this) {
                        activity.finish()
                    }
                }, 1000)
            }
        }
    }
}
