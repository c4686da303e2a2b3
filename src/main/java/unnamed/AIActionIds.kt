/*
 * Fixed string ids for the editor's AI entries, one constant per action. Since they are const
 * vals, the values are inlined where they are used, so code that uses them sees a changed value
 * only after it is rebuilt.
 */
package unnamed

/**
 * The action ids the editor's AI entries send to the AI server as "action_id" (AIComposeParam.actionId).
 */
object AIActionIds {
    const val ActionIdGeneral = "general"
    const val ActionIdIdeas = "ideas"
    const val ActionIdPolish = "polish"
    const val ActionIdExpand = "expand"
    const val ActionIdMakeLonger = "make_longer"
    const val ActionIdMakeShorter = "make_shorter"
    const val ActionIdRectify = "rectify"
    const val ActionIdTypeSetting = "typesetting"
    const val ActionIdKeyPoint = "key_point"
    const val ActionIdRewrite = "rewrite"
    const val ActionIdOutline = "outline"
    const val ActionIdBrainStorm = "brainstorm"
    const val ActionIdXiaoHongShu = "social_post"
    const val ActionIdModernPoetry = "modern_poetry"
    const val ActionIdRAG = "rag"
    /**
     * The plain tone id; each of the four ids below adds a specific tone after an underscore.
     */
    const val ActionIdTong = "tone"
    const val ActionIdTongProfessional = "tone_professional"
    const val ActionIdTongCandid = "tone_candid"
    const val ActionIdTongFriendly = "tone_friendly"
    const val ActionIdTongConfident = "tone_confident"
}
