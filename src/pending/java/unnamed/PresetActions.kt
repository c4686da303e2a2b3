/*
 * Catalogue of preset AI actions, each pairing an icon drawable, an action id and a label string.
 * Single actions are declared first, then the tone rewrites, then lists that group them. The four
 * tone rewrites professional, candid, confident and friendly, plus tone shift, all share the same
 * polish icon.
 */
package unnamed

import com.mitara.notes.base.R

/**
 * Every property is a custom getter with no backing field, so each read builds a new
 * AIPresetAction and each list read builds a new list. allActions holds nine entries starting with
 * general, then ideas, polish, continue, make longer, typesetting, make shorter, rectify and key
 * point. rewriteActions holds six: those same entries without general, typesetting and key point.
 * toneActions lists professional, candid, friendly, confident, so confident comes after friendly
 * although it is declared before it. creativeActions holds general, outline, brainstorm and
 * xiaohongshu.
 */
object PresetActions {

    // 续写
    val continueAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_expand,
            actionId = AIActionIds.ActionIdExpand,
            labelRes = R.string.ai_continu_write
        )

    // 灵感
    val ideasAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_ideas,
            actionId = AIActionIds.ActionIdIdeas,
            labelRes = R.string.ai_polish_ideas
        )

    // 润色
    val polishAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_polish,
            actionId = AIActionIds.ActionIdPolish,
            labelRes = R.string.ai_polish_write
        )

    // 排版美化
    val typesettingAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_typesetting,
            actionId = AIActionIds.ActionIdTypeSetting,
            labelRes = R.string.ai_format_beautification_write
        )

    // 文章扩充
    val makeLongerAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_make_longer,
            actionId = AIActionIds.ActionIdMakeLonger,
            labelRes = R.string.ai_expand_write
        )

    // 文章简化
    val makeShorterAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_make_shorter,
            actionId = AIActionIds.ActionIdMakeShorter,
            labelRes = R.string.ai_refine_write
        )

    // 内容修正
    val rectifyAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_rectify,
            actionId = AIActionIds.ActionIdRectify,
            labelRes = R.string.ai_content_correction_write
        )

    // 关键要点
    val keyPointAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_keypoint,
            actionId = AIActionIds.ActionIdKeyPoint,
            labelRes = R.string.ai_key_point_extraction_write
        )

    // 通用
    val generalAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_free_prompt,
            actionId = AIActionIds.ActionIdGeneral,
            labelRes = R.string.ai_free_write
        )

    // 大纲
    val outlineAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_outline,
            actionId = AIActionIds.ActionIdOutline,
            labelRes = R.string.ai_outline_write
        )

    // 头脑风暴
    val brainStormAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_brainstorm,
            actionId = AIActionIds.ActionIdBrainStorm,
            labelRes = R.string.ai_brain_storm_write
        )

    // 小红书
    val xiaohongshuAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_ai_feat_ad,
            actionId = AIActionIds.ActionIdXiaoHongShu,
            labelRes = R.string.ai_xiaohongshu_write
        )

    // 现代诗
    val modernPoetryAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.ai_free_icon,
            actionId = AIActionIds.ActionIdModernPoetry,
            labelRes = R.string.ai_modern_poetry_write
        )

    // RAG
    val ragAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.action_icon_ai_rag,
            actionId = AIActionIds.ActionIdRAG,
            labelRes = R.string.ai_modern_rag
        )

    // ===================================================================
    // Tone Actions (语气改写)
    // ===================================================================

    // 职业
    val professionalAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_polish,
            actionId = AIActionIds.ActionIdTongProfessional,
            labelRes = R.string.ai_professional_write
        )

    // 坦率
    val candidAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_polish,
            actionId = AIActionIds.ActionIdTongCandid,
            labelRes = R.string.ai_candid_write
        )

    // 自信
    val confidentAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_polish,
            actionId = AIActionIds.ActionIdTongConfident,
            labelRes = R.string.ai_confident_write
        )

    // 友好
    val friendlyAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_polish,
            actionId = AIActionIds.ActionIdTongFriendly,
            labelRes = R.string.ai_friendly_write
        )

    // 语气转换
    val toneShiftAction: AIPresetAction
        get() = AIPresetAction(
            iconRes = R.drawable.icon_polish,
            actionId = AIActionIds.ActionIdTong,
            labelRes = R.string.ai_tone_shift_write
        )

    // ===================================================================
    // Combined Lists (组合列表)
    // ===================================================================

    /**
     * 获取全部快捷指令
     */
    val allActions: List<AIPresetAction>
        get() = listOf(
            generalAction,
            ideasAction, polishAction, continueAction, makeLongerAction,
            typesettingAction, makeShorterAction, rectifyAction, keyPointAction
        )

    /**
     * 获取重写/改写快捷指令
     */
    val rewriteActions: List<AIPresetAction>
        get() = listOf(
            ideasAction,
            polishAction,
            continueAction,
            makeLongerAction,
            makeShorterAction,
            rectifyAction
        )

    /**
     * 获取语气快捷指令
     */
    val toneActions: List<AIPresetAction>
        get() = listOf(
            professionalAction,
            candidAction,
            friendlyAction,
            confidentAction
        )

    /**
     * 获取生成相关快捷指令
     */
    val creativeActions: List<AIPresetAction>
        get() = listOf(
            generalAction,
            outlineAction,
            brainStormAction,
            xiaohongshuAction
        )
}
