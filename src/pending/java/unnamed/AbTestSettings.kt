/*
 * Declares the keys of A/B experiment settings in one object. Each SettingsKey pairs a key name
 * with the String type and a default, so every experiment value is read and compared as a string.
 * Most keys carry a CJPaySettingPanel annotation that gives a panel title and options written as
 * "value: description". In every annotated key the default is the first option listed. Only
 * bindcardFontSize is public; every other key is private to the object.
 */
package unnamed

import com.android.ttcjpaysdk.base.settings.abtest.CJPaySettingPanel

object AbTestSettings {

    //电商绑卡lynx实验
    @CJPaySettingPanel(
        value = "电商绑卡lynx实验",
        option = [
            "0: 对照组native流程",
            "1: 实验组lynx流程",
        ]
    )
    /**
     * Options are "0" and "1". Because the value is a String, a caller must compare it with "1",
     * not with the number 1.
     */
    private val bindcardNativeOrLynx = SettingsKey(
        "cjpay_ab_bindcard_native_or_lynx_6.4.9",
        String::class.java, "0")

    // 是否展示免密引导
    private val noPwdGuide = SettingsKey("cjpay_inpay_no_pwd_guide", String::class.java, "0")

    // 密码键盘+保险组件优化
    private val passwordKeyboardWithInsurance = SettingsKey("cjpay_password_keyboard_view_with_insurance", String::class.java, "disable")
    
    // 快捷绑卡样式实验
    private val quickbindStyle = SettingsKey("cjpay_quickbind_style", String::class.java, "old")

    /**
     * Here the annotation sits above the explanatory comment. The key still defaults to "0", its
     * first option.
     */
    @CJPaySettingPanel(
            value = "免密关闭挽留优化",
            option = [
                "0: 线上流程",
                "1: 挽留弹窗优化流程"
            ]
    )
    // 免密关闭挽留优化
    private val noPwdKeepDialogOptimization = SettingsKey("cjpay_no_pwd_keep_dialog_optimization", String::class.java, "0")

    // 绑卡-人脸识别静默活体
    @CJPaySettingPanel(
        value = "绑卡接入静默活体",
        option = [
            "liveproduct_b: 对照组",
            "liveproduct_a: 实验组"
        ]
    )
    /**
     * The options are words, not digits: the default "liveproduct_b" is listed first, and
     * "liveproduct_a" is the other group.
     */
    private val bindcardFaceRecog = SettingsKey("cjpay_ab_bindcard_face_recog_6.3.3", String::class.java, "liveproduct_b")

    // 绑卡营销
    @CJPaySettingPanel(
            value = "银行卡管理绑卡营销",
            option = ["default: 线上流程，全native流程", "native: 点击添加银行卡，绑卡走native，结果页面是lynx", "lynx: 点击添加银行卡，绑卡走lynx"]
    )
    /**
     * There are three word-valued options. Per the panel text, "native" and "lynx" differ in which
     * flow adding a card takes, while "default" keeps the all-native flow.
     */
    private val bindcardPromotion = SettingsKey("cjpay_bindcard_promotion", String::class.java, "default")


    //卡号绑卡中短信验证码输入优化
    @CJPaySettingPanel(
        value = "卡号绑卡中短信验证码输入优化",
        option = [
            "old: 自定义键盘+不具备EditText能力的验证码view",
            "new: 系统键盘+具备EditText能力的验证码view",
        ]
    )
    /**
     * The values are "old" and "new", and the default "old" is the first option.
     */
    private val verificationCodeInputOptimization = SettingsKey(
        "cjpay_ab_bindcard_verification_code_input_optimization_6.3.8",
        String::class.java, "old")

    // OCR优化实验
    @CJPaySettingPanel(
        value = "身份证扫描上传",
        option = [
            "0: 对照组",
            "1: OCR图片 100KB",
            "2: OCR图片 150KB",
            "3: OCR图片 200KB",
        ]
    )
    /**
     * There are four options: "0" plus three values whose panel text differs only in OCR image
     * size (100, 150 or 200 KB).
     */
    private val ocrIdCard = SettingsKey(
        "cjpay_ab_ocr_id_card_6.3.5",
        String::class.java, "0")

    @CJPaySettingPanel(
        value = "二要素授权降噪实验",
        option = [
            "0: 对照组",
            "1: 降噪组",
            "2: 实名静默组",
        ]
    )
    /**
     * Three numeric options, "0" to "2". This key and bindcardIdentity are separate keys, each
     * with its own default.
     */
    private val bindcardBizAuth = SettingsKey(
        "cjpay_ab_bindcard_biz_auth_6.3.8",
        String::class.java, "0")

    @CJPaySettingPanel(
        value = "二要素实名样式实验",
        option = [
            "0: 对照组",
            "1: 实验组新样式",
        ]
    )
    private val bindcardIdentity = SettingsKey(
        "cjpay_ab_bindcard_identity_6.3.8",
        String::class.java, "0")

    /**
     * This key and the next two form a group with word values: "enable_old"/"enable_new",
     * "disable_old"/"disable_new" and "retain_hide"/"retain_show". Each defaults to its first
     * option.
     */
    @CJPaySettingPanel(
        value = "抖音支付阵地页/支付管理页开通指纹、面容、免密流程优化实验",
        option = [
            "enable_old: 线上开通流程",
            "enable_new: 优化后的开通流程",
        ]
    )
    // 开通指纹、面容、免密流程优化实验
    private val bioAndNopwdOpen = SettingsKey("cjpay_ab_bio_and_nopwd_open_6.3.7", String::class.java, "enable_old")

    @CJPaySettingPanel(
        value = "抖音支付阵地页/支付管理页关闭指纹、面容、免密流程优化实验",
        option = [
            "disable_old: 线上关闭流程",
            "disable_new: 优化后的关闭流程",
        ]
    )
    // 关闭指纹、面容、免密流程优化实验
    private val bioAndNopwdClose = SettingsKey("cjpay_ab_bio_and_nopwd_close_6.3.7", String::class.java, "disable_old")

    @CJPaySettingPanel(
        value = "抖音支付阵地页/支付管理页开通指纹、面容、免密流程中密码页是否展示挽留弹窗",
        option = [
            "retain_hide: 线上不展示",
            "retain_show 展示",
        ]
    )
    // 开通指纹、面容、免密流程中密码页是否展示挽留弹窗
    private val bioAndNopwdRetain = SettingsKey("cjpay_ab_bio_and_nopwd_retain_6.3.7", String::class.java, "retain_hide")

    @CJPaySettingPanel(
            value = "免密支付关闭时提示优化",
            option = [
                "0: 对照组",
                "1: 更换设备验证身份样式",]
    )
    // 免密支付关闭时提示优化
    private val commonCloseNopwdSafety = SettingsKey("cjpay_ab_common_close_nopwd_safety_6.4.1", String::class.java, "0")

    @CJPaySettingPanel(
            value = "进入绑卡首页接口合并优化",
            option = [
                "0: 不合并",
                "1: 合并"
            ]
    )
    // 进入绑卡首页接口合并优化
    private val bindcardRequestCombine = SettingsKey("cjpay_ab_bindcard_request_combine_6.4.2", String::class.java, "0")

    @CJPaySettingPanel(
            value = "云闪付绑卡固定入口",
            option = [
                "0: 对照组",
                "1: 绑卡首页展示云闪付入口",
            ]
    )
    // 云闪付绑卡固定入口
    private val unionCard = SettingsKey("cjpay_ab_union_card_6.4.5", String::class.java, "0")


    /**
     * This is the only key built with an extra string argument, "promotion_experiment_tag", placed
     * between the key name and the type. Its three options run from "0" to "2".
     */
    @CJPaySettingPanel(
            value = "绑卡首页营销标签展示体验对齐",
            option = [
                "0: 营销标签场景对齐",
                "1: 立减和后返 叠加",
                "2: 后返>立减",
            ]
    )
    //绑卡首页营销标签展示体验对齐
    private val cardbinPageVoucher = SettingsKey(
            "cjpay_ab_cardbin_page_voucher_6.5.0",
            "promotion_experiment_tag", String::class.java, "0")

    @CJPaySettingPanel(
            value = "绑卡流程取消大字号",
            option = [
                "0: 对照组",
                "1: 实验组",
            ]
    )
    // 改版绑卡流程大字
    @JvmStatic
    val bindcardFontSize = SettingsKey("cjpay_ab_bindcard_font_size_6.5.7", String::class.java, "0")


    @CJPaySettingPanel(
            value = "未实名用户绑卡接口精简",
            option = [
                "0: 对照组",
                "1: 实验组",
            ]
    )
    // 未实名用户绑卡接口精简
    private val notRealnameApiOpt = SettingsKey("cjpay_ab_bindcard_not_realname_api_opt_6.5.8", String::class.java, "0")

    @CJPaySettingPanel(
            value = "支付后引导重构",
            option = [
                "0: 对照组原代码",
                "1: 实验组重构代码",
            ]
    )
    // 支付后引导
    private val guideOpt = SettingsKey("cjpay_ab_guide_opt_6.7.1", String::class.java, "0")

    /**
     * This key and the next two share the same panel title, so only their key names tell them
     * apart.
     */
    @CJPaySettingPanel(
            value = "OCR识别提升优化实验",
            option = [
                "0: 对照组",
                "1: 实验组 裁剪扫描区图片"
            ]
    )
    //优化裁剪方法
    private val ocrCropImage = SettingsKey("cjpay_ab_ocr_crop_image_6.7.4", String::class.java, "0")

    @CJPaySettingPanel(
            value = "OCR识别提升优化实验",
            option = [
                "0: 对照组",
                "1: 端云识别",
                "2: 银行卡OCR识别错误交互优化"
            ]
    )
    //优化银行卡OCR识别
    private val ocrCloudRecognition = SettingsKey("cjpay_ab_ocr_opt_6.7.5", String::class.java, "0")

    /**
     * Option "1" has the same label as option "1" of ocrCloudRecognition, but here option "2"
     * selects on-device-only recognition, per the panel text.
     */
    @CJPaySettingPanel(
            value = "OCR识别提升优化实验",
            option = [
                "0: 对照组",
                "1: 端云识别",
                "2: 纯端识别"
            ]
    )
    private val ocrRecognitionMode = SettingsKey("cjpay_ab_ocr_opt_6.7.7", String::class.java, "0")
}
