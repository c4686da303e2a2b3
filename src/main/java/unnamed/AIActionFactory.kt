/*
 * Builds the AI feature entries: each create function returns a new AIFeatureData that pairs a
 * drawable, an AIActionIds action id and a string resource, and leaves args at its null default.
 * The four list properties are computed getters, so every read calls the create functions again
 * and returns fresh objects in a fixed order. Because AIFeatureData is a data class, entries still
 * compare equal by value. The lists overlap: ideas, polish, expand, longer, shorter and rectify
 * sit in both shortActions and allActions, and general sits in both allActions and
 * creativeActions. Typesetting and key point appear only in allActions, and outline, brainstorm
 * and XiaoHongShu appear only in creativeActions.
 */
package unnamed

import com.mitara.notes.base.R

/**
 * AI动作工厂类
 *
 * 用于创建各种类型的AI功能数据对象
 * 包含快捷指令和常用指令两大类功能的工厂方法
 */
object AIActionFactory {

    /**
     * 获取所有创作风格相关的action
     */
    val toneActions: List<AIFeatureData>
        get() = listOf(
            createProfessionalAction(),
            createCandidAction(),
            createFriendlyAction(),
            createConfidentAction()
        )

    /**
     * 获取所有可用的快捷指令action
     *
     * @return 快捷指令功能列表
     */
    val shortActions: List<AIFeatureData>
        get() = listOf(
            createIdeasAction(),
            createPolishAction(),
            createExpandAction(),
            createLongerAction(),
            createShorterAction(),
            createRectifyAction()
        )

    /**
     * 获取所有可用的常用指令action
     *
     * @return 所有功能模块的功能列表
     */
    val allActions: List<AIFeatureData>
        get() = listOf(
            createGeneralAction(),
            createIdeasAction(),
            createPolishAction(),
            createExpandAction(),
            createLongerAction(),
            createTypesettingAction(),
            createShorterAction(),
            createRectifyAction(),
            createKeyPointAction()
        )

    /**
     * 获取创意写作相关的action
     *
     * @return 创意写作功能列表
     */
    val creativeActions: List<AIFeatureData>
        get() = listOf(
            createGeneralAction(),
            createOutlineAction(),
            createBrainstormAction(),
            createXiaoHongShuAction()
        )

    /**
     * 创建纠错功能
     */
    fun createRectifyAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_rectify,
        actionId = AIActionIds.ActionIdRectify,
        nameRes = R.string.ai_content_correction_write
    )

    /**
     * 创建续写功能
     */
    fun createExpandAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_expand,
        actionId = AIActionIds.ActionIdExpand,
        nameRes = R.string.ai_continu_write
    )

    /**
     * 创建缩短功能
     */
    fun createShorterAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_make_shorter,
        actionId = AIActionIds.ActionIdMakeShorter,
        nameRes = R.string.ai_refine_write
    )

    /**
     * 创建扩写功能
     */
    fun createLongerAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_make_longer,
        actionId = AIActionIds.ActionIdMakeLonger,
        nameRes = R.string.ai_expand_write
    )

    /**
     * 创建排版美化功能
     */
    fun createTypesettingAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_typesetting,
        actionId = AIActionIds.ActionIdTypeSetting,
        nameRes = R.string.ai_format_beautification_write
    )

    /**
     * 创建要点提取功能
     */
    fun createKeyPointAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_keypoint,
        actionId = AIActionIds.ActionIdKeyPoint,
        nameRes = R.string.ai_key_point_extraction_write
    )

    /**
     * 创建营销图文功能
     */
    fun createXiaoHongShuAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_ad,
        actionId = AIActionIds.ActionIdXiaoHongShu,
        nameRes = R.string.ai_xiaohongshu_write
    )

    /**
     * 创建润色功能
     */
    fun createPolishAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_polish,
        actionId = AIActionIds.ActionIdPolish,
        nameRes = R.string.ai_polish_write
    )

    /**
     * 创建获取创作灵感功能
     */
    fun createIdeasAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_ideas,
        actionId = AIActionIds.ActionIdIdeas,
        nameRes = R.string.ai_polish_ideas
    )

    /**
     * 创建自定义创作功能
     */
    fun createGeneralAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_free_prompt,
        actionId = AIActionIds.ActionIdGeneral,
        nameRes = R.string.ai_free_write
    )

    /**
     * 创建大纲创作功能
     */
    fun createOutlineAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_outline,
        actionId = AIActionIds.ActionIdOutline,
        nameRes = R.string.ai_outline_write
    )

    /**
     * 创建头脑风暴功能
     */
    fun createBrainstormAction() = AIFeatureData(
        iconRes = R.drawable.icon_ai_feat_brainstorm,
        actionId = AIActionIds.ActionIdBrainStorm,
        nameRes = R.string.ai_brain_storm_write
    )

    /**
     * 创建现代诗功能
     */
    fun createModernPoetryAction() = AIFeatureData(
        iconRes = R.drawable.ai_free_icon,
        actionId = AIActionIds.ActionIdModernPoetry,
        nameRes = R.string.ai_modern_poetry_write
    )

    /**
     * Pairs the rag drawable with AIActionIds.ActionIdRAG. It is in none of the four list
     * properties, so it is only produced where a caller invokes it directly.
     */
    fun createRagAction() = AIFeatureData(
        iconRes = R.drawable.action_icon_ai_rag,
        actionId = AIActionIds.ActionIdRAG,
        nameRes = R.string.ai_modern_rag
    )

    /**
     * Uses icon_polish, the same drawable as the four tone variants below, so only actionId and
     * nameRes tell these five entries apart.
     */
    fun createToneShiftAction() = AIFeatureData(
        iconRes = R.drawable.icon_polish,
        actionId = AIActionIds.ActionIdTong,
        nameRes = R.string.ai_tone_shift_write
    )

    /**
     * First entry of toneActions, at index 0. Like each tone variant, it shares icon_polish and
     * differs only by its AIActionIds tone id and string.
     */
    fun createProfessionalAction() = AIFeatureData(
        iconRes = R.drawable.icon_polish,
        actionId = AIActionIds.ActionIdTongProfessional,
        nameRes = R.string.ai_professional_write
    )

    /**
     * Second entry of toneActions, at index 1, right after the professional entry.
     */
    fun createCandidAction() = AIFeatureData(
        iconRes = R.drawable.icon_polish,
        actionId = AIActionIds.ActionIdTongCandid,
        nameRes = R.string.ai_candid_write
    )

    /**
     * Declared before the friendly entry but listed after it: toneActions ends with this one, at
     * index 3.
     */
    fun createConfidentAction() = AIFeatureData(
        iconRes = R.drawable.icon_polish,
        actionId = AIActionIds.ActionIdTongConfident,
        nameRes = R.string.ai_confident_write
    )

    /**
     * Third in toneActions, at index 2, although declared last. Only the toneActions getter
     * decides list order, not declaration order.
     */
    fun createFriendlyAction() = AIFeatureData(
        iconRes = R.drawable.icon_polish,
        actionId = AIActionIds.ActionIdTongFriendly,
        nameRes = R.string.ai_friendly_write
    )
}
