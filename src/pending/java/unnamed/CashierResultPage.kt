/*
 * Renders a payment result page from the response that the base page holds. When data loads,
 * bindResponse runs a fixed chain of binders: title bar styling, a top or bottom action button,
 * the insurance tip, the status and amount, the discount text, the detail rows and server-defined
 * Lynx cards. The scroll listener and bindTitlebar share the title bar background, which fades in
 * as the page scrolls. Button clicks read responseData again at click time, may open a return URL
 * or scheme, and report the button text through pageCallback. Card events set
 * componentActionReceived, and releaseLynxCards hands every child of the card container back to
 * the H5 service.
 */
package unnamed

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
import com.android.ttcjpaysdk.integrated.counter.R
import org.json.JSONObject

class CashierResultPage(contentView: View, resId: Int) : BaseCounterPage(contentView, resId){

    private val layoutResId = resId
    
    /**
     * The background of this layout is a colour drawable set by bindTitlebar with alpha 0; the
     * scroll listener later changes only that alpha.
     */
    private val titlebarLayout: RelativeLayout = contentView.findViewById(R.id.layout_titlebar)
    private val rightTopText: TextView = contentView.findViewById(R.id.tv_right_top)
    private val scrollView: NestedScrollView = contentView.findViewById(R.id.page_scroll_view)
    private val scrollInnerRoot: RelativeLayout = contentView.findViewById(R.id.scroll_inner_root)

    private val backgroundImage: ImageView = contentView.findViewById(R.id.iv_background)
    private val iconImage: ImageView = contentView.findViewById(R.id.iv_icon)

    private val statusText: TextView = contentView.findViewById(R.id.tv_status)
    private val totalValueLayout: RelativeLayout = contentView.findViewById(R.id.layout_total_value)
    private val totalValueText: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val totalUnitText: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    private val discountInfoText: TextView = contentView.findViewById(R.id.tv_discount_info)

    private val detailInfoLayout: LinearLayout = contentView.findViewById(R.id.layout_detail_info)

    private val lynxCardLayout: LinearLayout = contentView.findViewById(R.id.layout_lynx_card)

    // 底部按钮
    private val bottomButton: Button = contentView.findViewById(R.id.btn_bottom)

    private val insuranceView: InsuranceTipsView = contentView.findViewById(R.id.bottom_insurance_view)

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun setupScrollListener() {
        // Example: if 20dp is 60px, scrollY 30 gives progress 0.5 and alpha 127. Any scroll of
        // 60px or more caps progress at 1, which gives alpha 255, a fully opaque title bar.
        val maxScroll = DimensionUtils.dp2px(20f)
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val progress = (scrollY.toFloat() / maxScroll).coerceAtMost(1f)
            val alpha = (progress * 255).toInt()
            titlebarLayout.background.alpha = alpha
        }
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onLoadingChanged(isShow: Boolean) {
    }

    override fun onRetry() {
    }

    override fun onDataLoaded() {
        val response = responseData
        // Type 1 always selects the succeeded branch of bindStatus, so this path never shows the
        // processing, timeout or failed texts.
        bindResponse(1, response?.data)
    }

    override fun onError(errorCode: String) {
    }

    private fun bindDiscountInfo(responseBean: CashierResponse.PayResponseData?) {
        val desc = responseBean?.result_page_info?.voucher_options?.desc
        // The text is shown only for a non-null, non-empty desc; otherwise the view is removed
        // from layout.
        if (!TextUtils.isEmpty(desc)) {
            setVisible(discountInfoText)
            discountInfoText.text = responseBean?.result_page_info?.voucher_options?.desc
        } else {
            setGone(discountInfoText)
        }
    }

    private fun createShowInfoView(isMoreShowInfo: Boolean, name: String, desc: String, icon: String?): View {
        // The row is inflated with no parent, so it takes layout params only when it is added to
        // detailInfoLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_show_info_layout, null)
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val ivRightIcon = view.findViewById<ImageView>(R.id.iv_right_icon)

        tvLeft.text = name
        tvRight.text = desc

        // An empty icon string skips the image load, which is why the "more" row passes "".
        // Loading also needs the context to be an Activity.
        if (!TextUtils.isEmpty(icon)) {
            (context as? Activity)?.let {
                ImageLoader.getInstance().loadInto(it, icon, ivIcon)
            }
        }

        // Only the expandable "more" row shows the down arrow; ordinary rows hide it with no space
        // reserved.
        if (isMoreShowInfo) {
            setVisible(ivRightIcon)
            ivRightIcon.setImageResource(R.drawable.cj_pay_icon_down_arrow)
        } else {
            setGone(ivRightIcon)
        }

        return view
    }

    fun createPaddingSpace(context: Context, dpHeight: Float): Space {
        val space = Space(context)
        // -2 is WRAP_CONTENT for the width; the height is the dp value converted to pixels.
        space.layoutParams = ViewGroup.LayoutParams(-2, DimensionUtils.dp2px(dpHeight))
        return space
    }

    private fun bindTitlebar(responseBean: CashierResponse.PayResponseData?) {
        (context as? Activity)?.let {
            // The status bar is made translucent, so the title bar and icon below are pushed down
            // by the status bar height to keep clear of it.
            StatusBarUtils.setTranslucent(it)
            StatusBarUtils.setStatusBarDarkMode(it, true)
        }
        titlebarLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_blue_DFE6F7))
        titlebarLayout.background.alpha = 0
        titlebarLayout.setPadding(
            titlebarLayout.paddingLeft,
            StatusBarUtils.getStatusBarHeight(context),
            titlebarLayout.paddingRight,
            titlebarLayout.paddingBottom
        )

        // The icon sits 44dp below the status bar, which leaves room under the padded title bar.
        setMargins(iconImage, top = StatusBarUtils.getStatusBarHeight(context) + DimensionUtils.dp2px(44f))

        // The background bitmap arrives through a callback; a null bitmap clears the image view.
        ImageLoader.getInstance().loadBitmap(responseBean?.result_page_info?.assets?.bg_image, object : ImageLoader.ImageCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                backgroundImage.setImageBitmap(bitmap)
            }
        })
    }

    private fun bindButton(responseBean: CashierResponse.PayResponseData?) {
        val direction = responseBean?.result_page_info?.button_info?.type
        val desc = responseBean?.result_page_info?.button_info?.desc
        // Only "top" and "bottom" change anything. Any other value, or null, leaves both the text
        // and the button as the layout declared them.
        when (direction) {
            "top" -> {
                setGone(bottomButton)
                setVisible(rightTopText)
                rightTopText.text = desc
                bindButtonClick(rightTopText)
            }
            "bottom" -> {
                // The top text is made invisible rather than gone, so it keeps its place in the
                // title bar.
                setInvisible(rightTopText)
                setVisible(bottomButton)
                bottomButton.text = desc
                bindButtonClick(bottomButton)
            }
        }
    }

    private fun bindShowInfos(responseBean: CashierResponse.PayResponseData?) {
        val resultPageInfo = responseBean?.result_page_info ?: return
        val moreShowInfo = resultPageInfo.more_show_info
        // A show_num that is missing or fails to convert becomes 0, which falls through to the
        // branch that shows every row.
        val defaultShowNum = try {
            moreShowInfo?.show_num?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }

        // Collapsed mode needs more_show_info and a show_num from 1 to size-1. Example: with 5
        // rows and show_num "2", rows 0 and 1 are shown, then a spacer and the "more" row.
        if (moreShowInfo != null && defaultShowNum > 0 && defaultShowNum < resultPageInfo.show_infos.size) {
            val showInfos = resultPageInfo.show_infos
            // 展示默认显示数量个
            for (j in 0 until defaultShowNum) {
                // Spacers go only between rows, never before the first.
                if (j > 0) detailInfoLayout.addView(createPaddingSpace(context, 10f))
                val name = showInfos[j].name
                val desc = showInfos[j].desc
                detailInfoLayout.addView(createShowInfoView(false, name, desc, showInfos[j].icon))
            }

            // 添加一个可点击的 "查看更多" 项
            val space = createPaddingSpace(context, 10f)
            val moreInfoName = moreShowInfo.name
            val moreInfoDesc = moreShowInfo.desc
            val moreInfoItemView = createShowInfoView(true, moreInfoName, moreInfoDesc, "")
            detailInfoLayout.addView(space)
            detailInfoLayout.addView(moreInfoItemView)

            // 为 "查看更多" 项设置点击事件
            moreInfoItemView.setSafeOnClickListener {
                // 移除 "查看更多" 项和间距
                detailInfoLayout.removeView(space)
                // Removing the "more" row leaves the default rows last in the layout, so the
                // remaining rows are appended in order after them.
                detailInfoLayout.removeView(moreInfoItemView)
                // 展示剩余所有 show_infos
                for (k in defaultShowNum until showInfos.size) {
                    // k starts at defaultShowNum, which is at least 1, so every appended row gets
                    // a spacer. With 5 rows and show_num 2, rows 2, 3 and 4 each follow a 10dp
                    // spacer.
                    if (k > 0) detailInfoLayout.addView(createPaddingSpace(context, 10f))
                    detailInfoLayout.addView(createShowInfoView(false, showInfos[k].name, showInfos[k].desc, showInfos[k].icon))
                }
            }
        } else {
            // Reached when there is no more_show_info, show_num is 0 or out of range, or it fails
            // to convert.
            val allShowInfos = resultPageInfo.show_infos
            for (i in allShowInfos.indices) {
                if (i > 0) detailInfoLayout.addView(createPaddingSpace(context, 10f))
                val name = allShowInfos[i].name
                val desc = allShowInfos[i].desc
                detailInfoLayout.addView(createShowInfoView(false, name, desc, allShowInfos[i].icon))
            }
        }
    }

    /**
     * Any card's "cj_component_action" event sets this to true; nothing in this class sets it back
     * to false.
     */
    private var componentActionReceived = false

    fun isComponentActionReceived(): Boolean = componentActionReceived

    private fun bindDynamicComponents(responseBean: CashierResponse.PayResponseData?) {
        // The props map is built once and shared by every card. cj_data carries the whole response
        // serialized as a JSON string.
        val components = responseBean?.result_page_info?.dynamic_components ?: return

        // 构建 InitialProps，传递完整响应数据给 Lynx 卡片
        val initialProps: Map<String, Any?> = mapOf(
            "cj_initial_props" to mapOf<String, Any?>(
                "cj_version" to 1,
                "cj_data" to JsonParser3.toJson(responseBean).toString(),
                "cj_sdk_version" to ViewUtils.getSdkVersion()
            )
        )

        for (i in components.indices) {
            val component = components[i]
            val schema = component.schema
            // Components with an empty schema are skipped. Spacing still keys on the list index,
            // so a card after a skipped first component gets a spacer.
            if (TextUtils.isEmpty(schema)) {
                continue
            }

            // 添加间距（第二张起）
            if (i > 0) {
                // A 12dp spacer is added before each card after the first, separating it from the
                // card above.
                val space = createPaddingSpace(context, 12f)
                lynxCardLayout.addView(space)
            }

            // 获取 H5 Service
            val h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
            
            // 使用 Service 创建 Lynx 卡片
            val lynxView = h5Service?.createLynxCard(
                context,
                schema,
                initialProps,
                null,
                object : ICJExternalEventCenterCallback {
                    override fun onReceiveEvent(eventName: String, params: Map<String, Any?>?) {
                        // Event names other than "cj_component_action" are ignored.
                        when(eventName) {
                            "cj_component_action" -> {
                                componentActionReceived = true
                            }
                        }
                    }
                }
            )

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (lynxView != null) lynxCardLayout.addView(lynxView, lp)
        }
    }

    private fun bindInsuranceTip(responseBean: CashierResponse.PayResponseData?) {
        val showimage = responseBean?.result_page_info?.assets?.show_image
        // The tip shows only when show_image equals "show" exactly; null or any other value hides
        // it.
        if (showimage == "show") {
            insuranceView.visibility = View.VISIBLE
        } else {
            insuranceView.visibility = View.GONE
        }
        // tip_image is loaded into iconImage, the icon under the title bar, and not into the
        // insurance view.
        ImageLoader.getInstance().loadBitmap(responseBean?.result_page_info?.assets?.tip_image, object : ImageLoader.ImageCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                iconImage.setImageBitmap(bitmap)
            }
        })
    }

    private fun bindStatus(type: Int, responseBean: CashierResponse.PayResponseData?) {
        // Types 1 to 5 each set a status string. Any other value leaves the status text unchanged.
        when (type) {
            1 -> {
                statusText.text = context.resources.getString(R.string.cj_pay_succeed)
                // The amount row is shown only when the amount converts to a value above 0. An
                // amount of 0 makes takeIf return null and hides the row.
                val amount = responseBean?.trade_info?.amount?.takeIf { it.toLong() > 0 }
                if (amount != null) {
                    setVisible(totalValueLayout)
                    PaintUtils.applyDefaultStroke(totalUnitText)
                    TypefaceUtils.applyViewTypeface(context, totalUnitText)
                    TypefaceUtils.applyViewTypeface(context, totalValueText)
                    totalValueText.text = ViewUtils.formatAmount(amount.toLong())
                } else {
                    setGone(totalValueLayout)
                }
            }
            2 -> {
                statusText.text = context.resources.getString(R.string.cj_pay_processing)
            }
            3 -> {
                statusText.text = context.resources.getString(R.string.cj_pay_timeout)
            }
            4 -> {
                statusText.text = context.resources.getString(R.string.cj_pay_failed)
            }
            5 -> {
                statusText.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
            }
        }
    }

    private fun bindResponse(type: Int, responseBean: CashierResponse.PayResponseData?) {
        // bindShowInfos and bindDynamicComponents append views without clearing, so each extra
        // call adds another set of rows and cards.
        bindTitlebar(responseBean)
        bindButton(responseBean)
        bindInsuranceTip(responseBean)
        bindStatus(type, responseBean)
        bindDiscountInfo(responseBean)
        bindShowInfos(responseBean)

        bindDynamicComponents(responseBean)
    }

    private fun bindButtonClick(button: TextView) {
        button.setSafeOnClickListener {

            // The action is read from responseData when the click happens, not when the button is
            // bound.
            val actionKey = responseData?.data?.result_page_info?.button_info?.action

            // Actions other than "open", including null, report the button text at once without
            // opening anything.
            if (actionKey == "open") {
                val returnUrl = responseData?.data?.return_url
                if (!TextUtils.isEmpty(returnUrl)) {
                    val url = responseData?.data?.return_url ?: ""
                    // Only https and sslocal prefixes open anything. A return_url with any other
                    // prefix opens nothing but is still reported after the delay.
                    if (url.startsWith("https://")) {
                        CJPayServiceManager.getInstance()
                            .getIService(ICJPayH5Service::class.java)
                            .startH5ByScheme(
                                H5SchemeParamBuilder()
                                    .setContext(context)
                                    .setUrl(url)
                                    .setHostInfo(CJPayConfig.getHostInfo(ShareData.extraParams))
                            )
                    } else if (url.startsWith("sslocal://")) {
                        // If no general pay object is available, nothing is opened. Exceptions
                        // from building the params or from pay are swallowed, so the delayed
                        // report below still runs.
                        EventTracker.getInstance().getGeneralPay()?.let { pay ->
                            val activity = context as? Activity
                            val param = JSONObject()
                            try {
                                param.put("schema", url)
                                pay.pay(activity, param.toString(), 98, "", "", "", "from_native", ShareData.extraParams, null)
                            } catch (_: Exception) { }
                        }
                    }
                    // The result is the button text, reported 500ms later, after any page has
                    // started opening.
                    DialogUtils.runDelayed(context, {
                        pageCallback?.onResult(button.text.toString())
                    }, 500)
                } else {
                    // When return_url is empty, return_scheme is used instead and is passed to pay
                    // with no prefix check.
                    val returnScheme = responseData?.data?.return_scheme
                    if (!TextUtils.isEmpty(returnScheme)) {
                        EventTracker.getInstance().getGeneralPay()?.let { pay ->
                            val activity = context as? Activity
                            val param = JSONObject()
                            try {
                                param.put("schema", responseData?.data?.return_scheme)
                                pay.pay(activity, param.toString(), 98, "", "", "", "from_native", ShareData.extraParams, null)
                            } catch (_: Exception) { }
                        }
                        DialogUtils.runDelayed(context, {
                            pageCallback?.onResult(button.text.toString())
                        }, 500)
                    } else {
                        // When no return_scheme is present, nothing is opened and the result is
                        // reported immediately.
                        pageCallback?.onResult(button.text.toString())
                    }
                }
            } else {
                pageCallback?.onResult(button.text.toString())
            }
        }
    }

    /** 释放所有 Lynx 卡片实例 */
    fun releaseLynxCards() {
        // Every child is passed to the service, the Space spacers included. The views themselves
        // stay in lynxCardLayout.
        for (i in 0 until lynxCardLayout.childCount) {
            val child = lynxCardLayout.getChildAt(i)
            val h5Service = CJPayServiceManager.getInstance()
                .getIService(ICJPayH5Service::class.java)
            h5Service.releaseLynxCard(child)
        }
    }
}
