/*
 * Shows a bottom-sheet dialog for buying a membership plan. It loads plans through BuyVipViewModel
 * as soon as it is created. When the list arrives, it fills the plan list, hint, title and
 * benefits, then slides the sheet up from the bottom. Tapping buy needs the protocol checkbox
 * ticked, otherwise a protocol dialog appears; a payment result updates VipInfoManager on success.
 * Every outcome that reports back goes through the activity's FragmentManager under
 * "buy_vip_request" with a boolean "resultKey".
 */
package com.draberen.common.sync.vip

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bd.libpay.Subscription
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.common.sync.R
import com.draberen.libcommon.CommonDialog
import com.mitara.notes.utils.NotesUtil
import java.io.IOException
import unnamed.CustomToast
import unnamed.SubscriptionAdapter
import unnamed.AiEventReporter
import unnamed.ApiException
import unnamed.NoteUtils
import unnamed.VipBenefitBinder
import unnamed.VipInfoManager
import unnamed.ScaledContextFactory

/**
 * 购买会员弹窗
 */
class BuyVipFragment : DialogFragment() {
    companion object {
        @JvmField
        var TAG = "BuyVipFragment"
    }

    /**
     * The ViewModel is scoped to this fragment by viewModels(). The loadSubscriptions, getLoading,
     * getSubscriptions and createAndPay calls below all reach the same instance.
     */
    private val vipViewModel by viewModels<BuyVipViewModel>()

    /**
     * Holds the inflater passed to onCreateView, not the scaled clone. SubscriptionAdapter
     * receives this one.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Built on the first showLoading call and reused after that, so it stays null until loading is
     * first reported.
     */
    private var loadingDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions are requested before any view exists. The LiveData may already hold a
        // result by onViewCreated, and it is delivered to the new observer there.
        vipViewModel.loadSubscriptions()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Dim is on by default: both missing arguments and a missing "with_dim" key give true.
        val withDim = arguments?.getBoolean("with_dim", true) ?: true
        dialog?.apply {
            // 点击弹窗外部不关闭
            setCanceledOnTouchOutside(false)
            // With both flags off, outside taps and back presses cannot close the sheet. It closes
            // only through the back button handler, a successful payment or a failed load.
            setCancelable(false)
            window?.apply {
                if (withDim) {
                    // Only the dim-on case sets an amount; otherwise the dialog theme's dim is
                    // left as it is.
                    setDimAmount(.7f)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme is picked once, when the dialog is built, from the dark-mode state at that
        // moment.
        return BottomSheetDialog(requireContext(), if(NotesUtil.isDarkMode()) R.style.BuyVipStyle_dark else R.style.BuyVipStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        layoutInflater = inflater

        val dialogContext by lazy {
            ScaledContextFactory.createScaledContext(requireActivity())
        }
        // The clone inflates through the context returned by ScaledContextFactory, so the layout's
        // resources resolve from that context rather than the fragment's own.
        val mergedInflater = inflater.cloneInContext(dialogContext)
        return mergedInflater.inflate(R.layout.fragment_vip_benefits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置BottomSheetDialog的行为
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Together with the non-hideable, non-draggable flags, this keeps the sheet fully
            // expanded, and the user cannot drag it down.
            behavior.skipCollapsed = true
            behavior.isHideable = false
            behavior.isDraggable = false
        }

        // The view stays hidden until data is bound and laid out, so slideInView can start from
        // the measured height without a flash at the final position.
        view.visibility = View.INVISIBLE

        // Without cached member info, the renew-or-enroll choice cannot be made, so the sheet
        // closes at once, and no result is sent on this path.
        val vipInfo = VipInfoManager.getVipInfo() ?: run {
            dismissAllowingStateLoss()
            return
        }

        // A true "style_small" argument is stored as vipStyleBig. It hides detail_container, shows
        // normal_title, and selects the 16dp list margin.
        val vipStyleBig = arguments?.getBoolean("style_small", false) ?: false
        // 展示AI额度受限提示
        val showAiLimitPrompt = arguments?.getBoolean("show_ai_limit_prompt", false) ?: false

        // Existing members get renew wording in both the hint and the title.
        val isRenew = vipInfo.isVip
        // This source string goes to the adapter, the event reports and createAndPay.
        val from = arguments?.getString("from", "usercenter_page,level_up_button") ?: "usercenter_page,level_up_button"

        // The loading dialog follows the ViewModel's loading flag. Binding to viewLifecycleOwner
        // stops updates once the view is destroyed.
        vipViewModel.getLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        // A Result either fills the sheet or, on failure, shows a network toast, sends false and
        // closes.
        vipViewModel.getSubscriptions().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // 商品列表
                val rvPackages = view.findViewById<RecyclerView>(R.id.vip_package)!!
                // Item spacing, in pixels, comes from the dp_12 dimension.
                val ds = view.resources.getDimensionPixelSize(R.dimen.dp_12)
                rvPackages.addItemDecoration(SpacesItemDecoration(ds))
                // The nine-patch shadow decoration is added only in light mode.
                if (!NotesUtil.isDarkMode()) {
                    @Suppress("DEPRECATION")
                    val drawable = resources.getDrawable(R.drawable.bg_vip_package_price_item) as NinePatchDrawable
                    // 对应的分割线
                    rvPackages.addItemDecoration(ShadowDecoration(drawable))
                }

                // Free plans are dropped here. Both click handlers index this filtered list with
                // the adapter's selectedIndex, so the adapter must be given the same list.
                val subscriptions =
                    result.getOrNull()?.filterNot { p -> p.isFree }!!

                val vipPackageAdapter = SubscriptionAdapter(from, subscriptions, layoutInflater)
                // With no item animator, selection changes redraw items without change animations.
                rvPackages.itemAnimator = null
                rvPackages.adapter = vipPackageAdapter
                // 动态改变
                setListTopMargin(rvPackages, vipStyleBig)


                val backBtn = view.findViewById<View>(R.id.vip_dialog_back)!!
                backBtn.setOnClickListener {
                    // The selection is read at tap time, so the "close_pay" report carries the
                    // currently chosen plan.
                    val sub = subscriptions[vipPackageAdapter.selectedIndex]
                    AiEventReporter.reportUpgradePayFloatingLayer(
                        from,
                        "close_pay",
                        sub.oriPrice(),
                        sub.price,
                        sub.subscription
                    )
                    // A false result is posted before the sheet closes, so the listener sees a
                    // cancel.
                    sendResult(false)
                    dismiss()
                }

                // 协议框
                val checkBox = view.findViewById<CheckBox>(R.id.vip_protocol_cb)!!
                val protocol = view.findViewById<View>(R.id.vip_protocol)!!
                protocol.setOnClickListener {
                    openAgreementPage()
                }
                // 购买
                val buyBtn = view.findViewById<View>(R.id.btn_buy)!!
                // The outline uses the dp_10 radius; clipToOutline below is what makes the
                // button's content follow it.
                buyBtn.outlineProvider = RoundedCornerOutlineProvider(
                    buyBtn.resources.getDimension(R.dimen.dp_10)
                )
                buyBtn.clipToOutline = true

                buyBtn.setOnClickListener {
                    val sub = subscriptions[vipPackageAdapter.selectedIndex]
                    // "to_pay" is reported on every tap, including taps that only open the
                    // protocol dialog.
                    AiEventReporter.reportUpgradePayFloatingLayer(
                        from,
                        "to_pay",
                        sub.oriPrice(),
                        sub.price,
                        sub.subscription
                    )
                    if (checkBox.isChecked) {
                        startPayment(sub, from)
                    } else {
                        // Confirming that dialog only ticks the box; the user must tap buy again
                        // to start payment.
                        showProtocolDialog(checkBox)
                    }
                }

                // Renew wins over the AI-limit prompt, which wins over enroll. A member with
                // show_ai_limit_prompt=true still sees the renew hint.
                val defaultHint = if (isRenew) {
                    getString(R.string.buy_vip_hint_renew)
                } else if (showAiLimitPrompt) {
                    getString(R.string.buy_vip_hint_credit_limited)
                } else {
                    getString(R.string.buy_vip_hint_enroll)
                }
                // A "hint" argument replaces whichever default was chosen.
                val hint = arguments?.getString("hint") ?: defaultHint
                view.findViewById<TextView>(R.id.vip_benefit_desc)!!.text = hint

                // 处理小会员大会员小标题
                val normalTitle = view.findViewById<TextView>(R.id.normal_title)!!
                if(isRenew){
                    normalTitle.setText(R.string.renewal_vip)
                }else{
                    normalTitle.setText(R.string.upgrade_vip)
                }

                // The big style shows only normal_title; the other style shows detail_container
                // with the benefit list.
                if (vipStyleBig) {
                    view.findViewById<View>(R.id.detail_container)!!.visibility = View.GONE
                    normalTitle.visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.detail_container)!!.visibility = View.VISIBLE
                    normalTitle.visibility = View.GONE

                    // 只展示首个付费配置的权益
                    with(subscriptions.first { it.isFree.not() }) {
                        // Only the benefits of the first paid plan are shown.
                        val benefits = benefits

                        val benefitList = view.findViewById<RecyclerView>(R.id.benefit_list)!!
                        VipBenefitBinder.setupBenefitList(requireContext(), benefitList, benefits)
                    }
                }

                // Waiting for the layout after binding makes rootView.height real. The listener
                // removes itself, so each one triggers the slide once.
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        slideInView(view)
                        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
            } else {
                // The stack trace is printed before the toast is shown and the sheet closes.
                result.exceptionOrNull()?.printStackTrace()
                CustomToast.makeText(
                    requireContext(),
                    getString(R.string.networkConnectError),
                    Toast.LENGTH_LONG
                ).show()
                sendResult(false)
                dismiss()
            }
        }

        // 监听 VIP 信息变化，处理标题和渐变色绘制
        VipInfoManager.vipInfoLiveData.observe(viewLifecycleOwner) {
            // The gradient is applied only in the non-big style and only for non-null info. It is
            // applied again each time the info changes.
            if (vipStyleBig == false && it != null) {
                val title = view.findViewById<TextView>(R.id.vip_benefit_title)!!
                title.applyGradientText();
            }
        }
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            // The builder gets the fragment's current context; the built dialog is kept for later
            // calls.
            loadingDialog = CommonDialog.Builder(context)
                .setCancelable(false)
                .create()
        }
        loadingDialog?.apply {
            // The message is set again on every show.
            setProgressMessage(getString(R.string.loading))
            show()
        }
    }

    private fun dismissLoading() {
        // The isShowing check skips dismissing a dialog that was never built or is already hidden.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun TextView.applyGradientText() {
        // The shader spans the view's width, which is not final before layout, so building it is
        // deferred to the next layout change.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // The listener removes itself first, so it acts on a single layout; later
                    // width changes do not rebuild the shader.
                    v.removeOnLayoutChangeListener(this)
                    // Here width is the receiver TextView's, which is the same view as v.
                    val shader = LinearGradient(
                        0f, 0f, width.toFloat(), 0f,
                        ContextCompat.getColor(requireContext(), R.color.color_FF8D08),
                        ContextCompat.getColor(requireContext(), R.color.color_FFAD0F),
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = shader
                    paint.isLinearText = true
                }
            })
            return
        }

        // The gradient runs horizontally from x=0 to the full width. CLAMP holds the end colors
        // past either edge.
        val shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, // 起点 (0,0) 终点 (width, 0)
            ContextCompat.getColor(requireContext(), R.color.color_FF8D08), // 橙色 (#FF8D08)
            ContextCompat.getColor(requireContext(), R.color.color_FFAD0F), // 黄色 (#FFAD0F)
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
        paint.isLinearText = true
    }

    private fun slideInView(rootView: View) {
        // 初始位置在屏幕底部
        rootView.translationY = rootView.height.toFloat()

        // 创建平移动画
        val translationY = ObjectAnimator.ofFloat(rootView, "translationY", 0f)
        translationY.duration = 300 // 动画时长300ms

        translationY.start()
        // It becomes visible only after the animator has started, with the offset already applied.
        rootView.visibility = View.VISIBLE
    }


    private fun startPayment(subscription: Subscription, from: String) {
        // The returned LiveData is observed with the view's lifecycle, so a result that arrives
        // after the view is destroyed is not handled here.
        vipViewModel.createAndPay(from, subscription, "4.3.1", 1883)
            .observe(viewLifecycleOwner, Observer { result ->
                if (result.isSuccess) {

                     val reInfo = result.getOrNull()?.vipInfoResult?.clone()
                     // Member info from the payment result replaces the cached info before the
                     // success result is sent.
                     VipInfoManager.setVipInfo(reInfo)

                    Log.d("vip_pay", "orderno:  " + result.getOrNull()?.orderInfo?.payOrderNo)

                    sendResult(true)
                    dismiss()

                } else {
                    // A failure that carries no exception returns quietly, with no toast and no
                    // result.
                    val exception = result.exceptionOrNull() ?: return@Observer
                    if(exception is IOException){
                        CustomToast.makeText(requireContext(), resources.getString(R.string.networkConnectError), Toast.LENGTH_LONG)?.show()
                    }else if(exception is ApiException){
                        // ApiException code 10011 shows the vip_order_limit toast; other API
                        // errors are only printed.
                        if(exception.code == 10011){
                            CustomToast.makeText(requireContext(), resources.getString(R.string.vip_order_limit), Toast.LENGTH_LONG)?.show()
                        }else{
                            exception.printStackTrace()
                        }
                    }else{
                        exception.printStackTrace()
                    }
                    // Failures send false but leave the sheet open, so another attempt is
                    // possible.
                    sendResult(false)
                }
            })
    }

    private fun createProtocolSpan(): SpannableString {
        val agreement = getString(R.string.dialog_prompt_vip_protocol_desc)
        val spannableString = SpannableString(agreement)
        // Clicking the span opens the agreement page, and drawing it sets the link color with no
        // underline.
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The span can outlive the fragment's attachment, and requireContext throws when
                // detached, so both callbacks bail out early.
                if (isAdded == false) {
                    return
                }
                openAgreementPage()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (isAdded == false) {
                    return
                }
                ds.color = ContextCompat.getColor(requireContext(), R.color.commonres_hyperlink_text_color)
                ds.isUnderlineText = false
            }
        }
        // The span covers the text from the first 《 through the first 》. For "Read《Terms》now", 《
        // is at index 4 and 》 at index 10, so the span runs from 4 to 11.
        val indexOfLeftMost = agreement.indexOf("《")
        spannableString.setSpan(span, indexOfLeftMost, agreement.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Confirm ticks the checkbox only. Cancel sends false and closes just this dialog, while the
     * purchase sheet stays open.
     */
    private fun showProtocolDialog(protocolBox: CheckBox) {
        val protocolSpannableString = createProtocolSpan()
        val dialog = CommonDialog.Builder(context)
                .setTitle(R.string.dialog_prompt_vip_protocol_title)
                .setMessage(protocolSpannableString)
                .setClickSpan(true)
                .setPositiveButton(R.string.dialog_prompt_vip_protocol_btn_corfirm) { _, _ ->
                    protocolBox.isChecked = true
                }
                .setNegativeButton(R.string.dialog_prompt_vip_protocol_btn_cancel) { dialog, _ ->
                    sendResult(false)
                    // Only the protocol dialog is closed here; the purchase sheet stays open.
                    dialog.dismiss();
                }
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()

        // The positive button color is set once the dialog shows. The safe call skips it if no
        // button is returned.
        dialog.setOnShowListener { _ ->
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button?.setTextColor(resources.getColor(R.color.commonres_color_3965CC))
        }
        dialog.show()
    }

    private fun openAgreementPage() {
        // The page opens through an implicit intent with this action and the DEFAULT category, and
        // the address goes in the "url" extra.
        val intent = Intent("com.draberen.notes.web")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.putExtra("url", "https://cdn.example/obj/notes/note_membership_agreement_new.html")
        startActivity(intent)
    }

    /**
     * 动态调整 RecyclerView 的顶部边距
     *
     * @param recyclerView 需要调整边距的 RecyclerView
     * @param isNormalMode 是否为普通模式（true 为普通模式，false 为精简模式）
     */
    private fun setListTopMargin(recyclerView: RecyclerView, isNormalMode: Boolean) {
        // The cast requires the RecyclerView's parent to supply margin layout params.
        val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams

        // 根据模式设置不同的顶部边距
        params.topMargin = if (isNormalMode) {
            // 普通模式使用 16dp
            NoteUtils.dpToPx(context, 16f)
        } else {
            // 精简模式使用 24dp
            NoteUtils.dpToPx(context, 24f)
        }

        // 应用新的布局参数
        recyclerView.layoutParams = params
    }

    /**
     * 通过 Activity 的 FragmentManager 回传购买结果
     */
    private fun sendResult(success: Boolean) {
        // The bundle's only entry is "resultKey".
        val bundle = Bundle().apply {
            putBoolean("resultKey", success)
        }
        // A listener for "buy_vip_request" on the activity's supportFragmentManager receives the
        // bundle. If the fragment has no activity, nothing is sent.
        activity?.supportFragmentManager?.setFragmentResult("buy_vip_request", bundle)
    }
}
