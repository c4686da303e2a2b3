/*
 * Renders a full-screen payment result page from a query response. bindResult is reached only
 * through onResultClosed, always with type 1. It runs setup steps that fill the title bar, action
 * button, tip image, status text, voucher line, detail rows and Lynx cards from the same response
 * data. setupTitlebar leaves the title bar background at alpha 0, and the scroll listener added in
 * onResumePage raises that alpha. Lynx card events set a flag that callers read through
 * isComponentActionReceived, and releaseLynxCards passes each child of the card container back to
 * the H5 service.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import org.json.JSONObject
import unnamed.CJPayBasicUtils
import unnamed.CJPayCallBackCenter
import unnamed.CJPayJsonParser
import unnamed.CJPayQueryResult
import unnamed.CJPaySdkContext
import unnamed.ContextUtils
import unnamed.DialogUtils
import unnamed.FontLoader
import unnamed.ImageLoader
import unnamed.ResultPageView
import unnamed.ShareData
import unnamed.StatusBarUtils
import unnamed.TextOutlineHelper
import unnamed.bind
import unnamed.hideView
import unnamed.invisibleView
import unnamed.setMargins
import unnamed.showView

/**
 * Every view field is looked up once from contentView when the object is built. Each id is
 * expected in the inflated layout. A missing one stays a null platform value and fails with a
 * null-pointer error only when that field is first used.
 */
class CompleteFullScreenHybridWrapper(
    contentView: View,
    private val resId: Int
) : ResultPageView(contentView, resId) {

    private val titlebarLayout = contentView.findViewById<RelativeLayout>(com.android.ttcjpaysdk.integrated.counter.R.id.layout_titlebar)
    private val rightTopText = contentView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.tv_right_top)
    private val pageScrollView = contentView.findViewById<NestedScrollView>(com.android.ttcjpaysdk.integrated.counter.R.id.page_scroll_view)
    private val scrollInnerRoot = contentView.findViewById<RelativeLayout>(com.android.ttcjpaysdk.integrated.counter.R.id.scroll_inner_root)
    private val ivBackground = contentView.findViewById<ImageView>(com.android.ttcjpaysdk.integrated.counter.R.id.iv_background)
    private val ivIcon = contentView.findViewById<ImageView>(com.android.ttcjpaysdk.integrated.counter.R.id.iv_icon)
    private val tvStatus = contentView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.tv_status)
    private val layoutTotalValue = contentView.findViewById<RelativeLayout>(com.android.ttcjpaysdk.integrated.counter.R.id.layout_total_value)
    private val cjPayTotalValue = contentView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.cj_pay_total_value)
    private val cjPayTotalUnit = contentView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.cj_pay_total_unit)
    private val tvDiscountInfo = contentView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.tv_discount_info)
    private val layoutDetailInfo = contentView.findViewById<LinearLayout>(com.android.ttcjpaysdk.integrated.counter.R.id.layout_detail_info)
    private val layoutLynxCard = contentView.findViewById<LinearLayout>(com.android.ttcjpaysdk.integrated.counter.R.id.layout_lynx_card)
    private val btnBottom = contentView.findViewById<Button>(com.android.ttcjpaysdk.integrated.counter.R.id.btn_bottom)
    private val bottomInsuranceView = contentView.findViewById<InsuranceTipsView>(com.android.ttcjpaysdk.integrated.counter.R.id.bottom_insurance_view)

    /**
     * Set to true by the Lynx event callback when a card emits "cj_component_action". Nothing in
     * this class resets it, so after the first such event it stays true.
     */
    private var componentActionReceived = false

    /**
     * Any null link in the safe-call chain yields null. TextUtils.isEmpty treats null and ""
     * alike, so both cases take the hide branch.
     */
    private fun setVoucher(responseBean: CJPayQueryResult.ResponseData?) {
        val voucherDesc = responseBean?.result_page_info?.voucher_options?.desc
        if (!TextUtils.isEmpty(voucherDesc)) {
            tvDiscountInfo.showView()
            tvDiscountInfo.text = voucherDesc
        } else {
            tvDiscountInfo.hideView()
        }
    }

    /**
     * The row is inflated with a null parent, so the root's layout_* attributes from XML are
     * dropped. The row gets the container's default params when addView is called without params.
     */
    private fun createInfoRow(isMoreShowInfo: Boolean, name: String, desc: String, icon: String? = ""): View {
        val rowView = LayoutInflater.from(context).inflate(
            com.android.ttcjpaysdk.integrated.counter.R.layout.cj_pay_item_show_info_layout, null
        )
        val tvLeft = rowView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.tv_left)
        val tvRight = rowView.findViewById<TextView>(com.android.ttcjpaysdk.integrated.counter.R.id.tv_right)
        val ivRowIcon = rowView.findViewById<ImageView>(com.android.ttcjpaysdk.integrated.counter.R.id.iv_icon)
        val ivRightIcon = rowView.findViewById<ImageView>(com.android.ttcjpaysdk.integrated.counter.R.id.iv_right_icon)
        tvLeft.text = name
        tvRight.text = desc

        // Rows built without an icon argument get the "" default and skip loading. Loading also
        // needs an Activity context; with any other context the icon view keeps its layout image.
        if (!TextUtils.isEmpty(icon)) {
            (context as? Activity)?.let {
                ImageLoader.getInstance().loadImage(it, icon, ivRowIcon)
            }
        }

        // Only the collapsed "more" row passes true and gets the down-arrow image.
        if (isMoreShowInfo) {
            ivRightIcon.showView()
            ivRightIcon.setImageResource(com.android.ttcjpaysdk.integrated.counter.R.drawable.cj_pay_icon_down_arrow)
        } else {
            ivRightIcon.hideView()
        }

        return rowView
    }

    /**
     * Builds an empty gap view whose height is dpHeight converted to pixels. Detail rows use the
     * 10dp default and Lynx cards use 12dp.
     */
    private fun createSpace(context: Context, dpHeight: Float = 10f): Space {
        return Space(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ContextUtils.dp2px(dpHeight)
            )
        }
    }

    /**
     * The status bar is made transparent so the page draws under it. The title bar's top padding
     * then equals the status bar height, which keeps its contents below the bar. The icon's top
     * margin is the status bar height plus 44dp.
     */
    private fun setupTitlebar(responseBean: CJPayQueryResult.ResponseData?) {
        (context as? Activity)?.let {
            StatusBarUtils.transparentStatusBar(it)
            StatusBarUtils.setLightStatusBar(it, true)
        }

        titlebarLayout.setBackgroundColor(
            context.resources.getColor(com.android.ttcjpaysdk.integrated.counter.R.color.cj_pay_color_blue_DFE6F7)
        )
        // Setting the colour creates the background drawable, and alpha 0 makes it fully
        // transparent until scrolling in onResumePage raises it.
        titlebarLayout.background.alpha = 0

        titlebarLayout.setPadding(
            titlebarLayout.paddingLeft,
            StatusBarUtils.getStatusBarHeight(context),
            titlebarLayout.paddingRight,
            titlebarLayout.paddingBottom
        )
        ivIcon.setMargins(top = StatusBarUtils.getStatusBarHeight(context) + ContextUtils.dp2px(44f))

        // The background URL is passed on even when the chain yields null. A null bitmap from the
        // callback clears ivBackground's image.
        ImageLoader.getInstance().loadBitmap(
            responseBean?.result_page_info?.assets?.bg_image,
            object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    ivBackground.setImageBitmap(bitmap)
                }
            }
        )
    }

    /**
     * Only the types "top" and "bottom" change anything. Null or any other value leaves both views
     * and their click handling as the layout defines them. Inside each branch responseBean is
     * smart-cast to non-null because the type matched a string.
     */
    private fun setupButton(responseBean: CJPayQueryResult.ResponseData?) {
        when (responseBean?.result_page_info?.button_info?.type) {
            "top" -> {
                btnBottom.hideView()
                rightTopText.showView()
                rightTopText.text = responseBean.result_page_info?.button_info?.desc
                bindButtonAction(rightTopText)
            }
            "bottom" -> {
                rightTopText.invisibleView()
                btnBottom.showView()
                btnBottom.text = responseBean.result_page_info?.button_info?.desc
                bindButtonAction(btnBottom)
            }
        }
    }

    /**
     * Returns before touching the container when there is no result_page_info. Rows are appended
     * and the container is never cleared, so each call adds a full set of rows.
     */
    private fun setupDetailInfo(responseBean: CJPayQueryResult.ResponseData?) {
        val resultPageInfo = responseBean?.result_page_info ?: return

        // Any exception while converting show_num falls back to 0, and 0 selects the
        // show-everything branch.
        val showNum = try {
            resultPageInfo.more_show_info?.show_num?.toInt() ?: 0
        } catch (e: Exception) { 0 }

        // All rows are shown when there is no more_show_info, or showNum is outside 1 until size.
        // Example with 5 rows: showNum 0 or 5 shows all 5. showNum 2 shows rows 0 and 1 followed
        // by the "more" row.
        if (resultPageInfo.more_show_info == null || showNum <= 0 || showNum >= resultPageInfo.show_infos.size) {
            for (i in 0 until resultPageInfo.show_infos.size) {
                if (i > 0) layoutDetailInfo.addView(createSpace(context))
                layoutDetailInfo.addView(
                    createInfoRow(
                        isMoreShowInfo = false,
                        name = resultPageInfo.show_infos[i].name,
                        desc = resultPageInfo.show_infos[i].desc,
                        icon = resultPageInfo.show_infos[i].icon
                    )
                )
            }
        } else {
            // Only the first showNum rows are shown until the "more" row is tapped
            for (i in 0 until showNum) {
                if (i > 0) layoutDetailInfo.addView(createSpace(context))
                layoutDetailInfo.addView(
                    createInfoRow(
                        isMoreShowInfo = false,
                        name = resultPageInfo.show_infos[i].name,
                        desc = resultPageInfo.show_infos[i].desc,
                        icon = resultPageInfo.show_infos[i].icon
                    )
                )
            }

            // The spacer is kept in a variable so the tap handler can remove exactly this spacer
            // along with the "more" row.
            val space = createSpace(context)
            val moreInfoRow = createInfoRow(
                isMoreShowInfo = true,
                name = resultPageInfo.more_show_info.name,
                desc = resultPageInfo.more_show_info.desc
            )
            layoutDetailInfo.addView(space)
            layoutDetailInfo.addView(moreInfoRow)

            // On tap both views are detached, so the handler cannot fire again. Continuing the
            // example, rows 2, 3 and 4 are then appended after rows 0 and 1.
            moreInfoRow.bind {
                layoutDetailInfo.removeView(space)
                layoutDetailInfo.removeView(moreInfoRow)
                // Every appended row gets a spacer first, because at least one earlier row (index
                // showNum - 1) already sits above it.
                for (i in showNum until resultPageInfo.show_infos.size) {
                    layoutDetailInfo.addView(createSpace(context))
                    layoutDetailInfo.addView(
                        createInfoRow(
                            isMoreShowInfo = false,
                            name = resultPageInfo.show_infos[i].name,
                            desc = resultPageInfo.show_infos[i].desc,
                            icon = resultPageInfo.show_infos[i].icon
                        )
                    )
                }
            }
        }
    }

    private fun setupLynxCards(responseBean: CJPayQueryResult.ResponseData?) {
        // The whole response is serialised to a JSON string once and placed under cj_initial_props
        // as cj_data. Every card receives this same map together with cj_version 1 and the SDK
        // version.
        val dynamicComponents = responseBean?.result_page_info?.dynamic_components ?: return
        val initData = mapOf(
            "cj_initial_props" to mapOf(
                "cj_version" to 1,
                "cj_data" to CJPayJsonParser.toJson(responseBean).toString(),
                "cj_sdk_version" to CJPayBasicUtils.getSdkVersion()
            )
        )
        for (i in dynamicComponents.indices) {
            val schema = dynamicComponents[i].schema
            if (!TextUtils.isEmpty(schema)) {
                // Spacers are keyed on the index, not on how many cards were added. If entry 0 has
                // an empty schema, the card at index 1 still gets a leading 12dp gap. A gap is
                // also added when the service or the card comes back null.
                if (i > 0) layoutLynxCard.addView(createSpace(context, 12f))
                val lynxCard = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)?.createLynxCard(
                    context,
                    schema,
                    initData,
                    null,
                    object : ICJExternalEventCenterCallback {
                        // Event names other than "cj_component_action" are ignored, and params is
                        // never read.
                        override fun onReceiveEvent(eventName: String, params: Map<String, Any>?) {
                            if (eventName == "cj_component_action") {
                                componentActionReceived = true
                            }
                        }
                    }
                )
                // Each card is added full width with wrap-content height. A null card adds nothing
                // beyond its spacer.
                if (lynxCard != null) layoutLynxCard.addView(lynxCard, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    private fun setupInsurance(responseBean: CJPayQueryResult.ResponseData?) {
        // The tip view is visible only when show_image equals exactly "show". Null, a missing
        // value or any other text gives GONE.
        bottomInsuranceView.visibility = if (responseBean?.result_page_info?.assets?.show_image == "show") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The tip image goes into ivIcon, the icon below the title bar, whatever the visibility
        // flag above says. A null bitmap clears that icon.
        ImageLoader.getInstance().loadBitmap(
            responseBean?.result_page_info?.assets?.tip_image,
            object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    ivIcon.setImageBitmap(bitmap)
                }
            }
        )
    }

    /**
     * Type 1 is the only case that touches the amount block. Types 2 to 5 set only the status
     * text. Any other value leaves tvStatus and layoutTotalValue as they were.
     */
    private fun setupStatus(type: Int, responseBean: CJPayQueryResult.ResponseData?) {
        when (type) {
            1 -> {
                tvStatus.text = context.resources.getString(com.android.ttcjpaysdk.integrated.counter.R.string.cj_pay_succeed)
                // takeIf drops zero and negative amounts, so an amount of 0 hides the total block
                // just as a missing one does.
                val amount = responseBean?.trade_info?.amount?.takeIf { it > 0 }
                if (amount != null) {
                    layoutTotalValue.showView()
                    TextOutlineHelper.applyDefaultOutline(cjPayTotalUnit)
                    FontLoader.setFont(context, cjPayTotalUnit)
                    FontLoader.setFont(context, cjPayTotalValue)
                    cjPayTotalValue.text = CJPayBasicUtils.formatAmount(amount)
                } else {
                    layoutTotalValue.hideView()
                }
            }
            5 -> tvStatus.text = context.resources.getString(com.android.ttcjpaysdk.integrated.counter.R.string.cj_pay_integrated_network_timeout)
            4 -> tvStatus.text = context.resources.getString(com.android.ttcjpaysdk.integrated.counter.R.string.cj_pay_failed)
            3 -> tvStatus.text = context.resources.getString(com.android.ttcjpaysdk.integrated.counter.R.string.cj_pay_timeout)
            2 -> tvStatus.text = context.resources.getString(com.android.ttcjpaysdk.integrated.counter.R.string.cj_pay_processing)
        }
    }

    /**
     * Each step reads responseBean on its own. With a null response, setupDetailInfo and
     * setupLynxCards return early and the others take their empty or hidden branches. The
     * status-bar and padding changes in setupTitlebar are applied regardless.
     */
    private fun bindResult(type: Int, responseBean: CJPayQueryResult.ResponseData?) {
        setupTitlebar(responseBean)
        setupButton(responseBean)
        setupInsurance(responseBean)
        setupStatus(type, responseBean)
        setVoucher(responseBean)
        setupDetailInfo(responseBean)
        setupLynxCards(responseBean)
    }

    private fun bindButtonAction(view: TextView) {
        // The handler reads getQueryResponse() at click time instead of the responseBean used
        // during setup, so it acts on whatever response the base class holds when tapped.
        view.bind {
            // Any action other than "open", including null, skips straight to the immediate
            // onComplete call at the end.
            val isOpen = getQueryResponse()?.data?.result_page_info?.button_info?.action == "open"
            if (isOpen) {
                val returnUrl = getQueryResponse()?.data?.return_url
                if (!TextUtils.isEmpty(returnUrl)) {
                    val urlString = getQueryResponse()?.data?.return_url ?: ""
                    when {
                        urlString.startsWith("https://") -> {
                            (CJPayServiceManager.getInstance()
                                .getIService(ICJPayH5Service::class.java) as ICJPayH5Service)
                                .startH5ByScheme(
                                    H5SchemeParamBuilder().setContext(context).setUrl(urlString)
                                        .setHostInfo(CJPaySdkContext.getHostInfo(ShareData.DEFAULT_FROM))
                                )
                        }
                        urlString.startsWith("sslocal://") -> {
                            CJPayCallBackCenter.getInstance().generalPay?.let { generalPay ->
                                val activity = context as? Activity
                                // Exceptions from pay are swallowed, so the delayed onComplete is
                                // still scheduled. Nothing is called when generalPay is null.
                                try {
                                    generalPay.pay(
                                        activity,
                                        JSONObject().apply { put("schema", urlString) }.toString(),
                                        98,
                                        "", "", "",
                                        "from_native",
                                        ShareData.DEFAULT_FROM,
                                        null
                                    )
                                } catch (e: Exception) { }
                            }
                        }
                    }
                    // In both URL and scheme branches, onComplete is deferred through
                    // DialogUtils.postIfAlive with the context and a 500L delay argument. It
                    // receives the tapped view's current text.
                    DialogUtils.postIfAlive(
                        context,
                        { completeWrapperListener?.onComplete(view.text.toString()) },
                        500L
                    )
                } else if (!TextUtils.isEmpty(getQueryResponse()?.data?.return_scheme)) {
                    // Reached only when return_url is empty. return_scheme is wrapped as
                    // {"schema": ...} and passed with the same fixed arguments as the sslocal
                    // case.
                    CJPayCallBackCenter.getInstance().generalPay?.let { generalPay ->
                        val activity = context as? Activity
                        try {
                            generalPay.pay(
                                activity,
                                JSONObject().apply {
                                    put("schema", getQueryResponse()?.data?.return_scheme)
                                }.toString(),
                                98,
                                "", "", "",
                                "from_native",
                                ShareData.DEFAULT_FROM,
                                null
                            )
                        } catch (e: Exception) { }
                    }
                    DialogUtils.postIfAlive(
                        context,
                        { completeWrapperListener?.onComplete(view.text.toString()) },
                        500L
                    )
                } else {
                    // With neither return_url nor return_scheme, the page reports completion right
                    // away with the button text.
                    completeWrapperListener?.onComplete(view.text.toString())
                }
            } else {
                completeWrapperListener?.onComplete(view.text.toString())
            }
        }
    }

    /**
     * The base class's init and bind hooks do nothing here; all binding happens in onResultClosed.
     */
    override fun onInitView() {}
    override fun onBindData() {}

    /**
     * Each resume installs a new listener, which replaces the earlier one. Alpha is scrollY
     * divided by the 20dp range, capped at 1, times 255. At a density of 3 the range is 60px, so
     * scrollY 30 gives alpha 127 and scrollY 60 or more gives 255.
     */
    override fun onResumePage() {
        // The title bar background fades in over the first 20dp of scrolling
        val scrollTransitionRange = ContextUtils.dp2px(20f)
        pageScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            titlebarLayout.background.alpha =
                ((scrollY.toFloat() / scrollTransitionRange).let { if (it > 1f) 1f else it } * 255).toInt()
        })
    }

    /**
     * These loading, error, retry, cancel and back-press hooks of ResultPageView are left empty in
     * this wrapper.
     */
    override fun onShowLoading() {}
    override fun onHideLoading() {}
    override fun onQueryError(errorCode: String) {}
    override fun onPayFinished() {}
    override fun onRetry() {}
    override fun onCancel() {}
    override fun onLoadingChanged(isShow: Boolean) {}
    override fun onBackPressed2() {}

    /**
     * The only shown caller of bindResult, and it always passes type 1, so setupStatus shows the
     * success text. Because rows and cards are appended, a second call adds them again.
     */
    override fun onResultClosed() {
        bindResult(1, getQueryResponse()?.data)
    }

    /**
     * Exposes the flag set by the Lynx event callback, which stays false until a card sends
     * "cj_component_action".
     */
    fun isComponentActionReceived(): Boolean {
        return componentActionReceived
    }

    /**
     * Walks every child of the card container, including the Space gaps from setupLynxCards, and
     * passes each to releaseLynxCard. The children stay attached to the layout afterwards.
     */
    fun releaseLynxCards() {
        for (i in 0 until layoutLynxCard.childCount) {
            (CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service)
                .releaseLynxCard(layoutLynxCard.getChildAt(i))
        }
    }
}
