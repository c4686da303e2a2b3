/*
 * Exposes a fixed set of s22 values (button backgrounds, cards, close controls, popup-item corner
 * icons, quiz icons and a few others) as read-only properties of one singleton. Each token follows
 * one three-part pattern: a private Lazy holder, a private function that forwards to a top-level
 * get function, and a public val delegated to that holder. The first read of a property runs its
 * get function once and caches the result, and later reads return the cached value. Many names
 * come in pairs whose Dark-suffixed twin has its own holder, so callers choose one, and loading
 * one never loads the other.
 */
package unnamed

// Each entry is created on first access.
internal object DesignTokens {
    /**
     * The default lazy mode is synchronized, so if several threads read buttonBg at once,
     * getButtonBg runs a single time and all readers get that one result.
     */
    private val buttonBgLazy = lazy { buttonBgResource() }
    /**
     * The lambda calls this forwarding function, so changing the source of a token means changing
     * only this call, and it must still return s22 to match the delegated val below.
     */
    private fun buttonBgResource(): s22 = getButtonBg()
    /**
     * The delegate expression is read during object initialization, so buttonBgLazy must stay
     * declared above this val, as every holder in this object is.
     */
    val buttonBg: s22 by buttonBgLazy

    /**
     * The account variant of the button background has its own holder: reading buttonBg does not
     * create this value, and reading this one does not create buttonBg.
     */
    private val buttonBgAccountLazy = lazy { buttonBgAccountResource() }
    private fun buttonBgAccountResource(): s22 = getButtonBgAccount()
    val buttonBgAccount: s22 by buttonBgAccountLazy

    /**
     * The focus state is a separate token, so a component that switches between normal and focus
     * reads two properties and triggers two get calls, each only once.
     */
    private val buttonBgFocusLazy = lazy { buttonBgFocusResource() }
    private fun buttonBgFocusResource(): s22 = getButtonBgFocus()
    val buttonBgFocus: s22 by buttonBgFocusLazy

    /**
     * This combines focus and account but is not derived from buttonBgFocus or buttonBgAccount; it
     * comes from its own get function.
     */
    private val buttonBgFocusAccountLazy = lazy { buttonBgFocusAccountResource() }
    private fun buttonBgFocusAccountResource(): s22 = getButtonBgFocusAccount()
    val buttonBgFocusAccount: s22 by buttonBgFocusAccountLazy

    /**
     * If getButtonBgYellow throws, the Lazy stays uninitialized and the exception reaches the
     * reader, so the next read of buttonBgYellow calls the function again.
     */
    private val buttonBgYellowLazy = lazy { buttonBgYellowResource() }
    private fun buttonBgYellowResource(): s22 = getButtonBgYellow()
    val buttonBgYellow: s22 by buttonBgYellowLazy

    /**
     * The pressed yellow background is independent of buttonBgYellow, so reading both on one
     * screen causes two separate first-read loads.
     */
    private val buttonBgYellowPressedLazy = lazy { buttonBgYellowPressedResource() }
    private fun buttonBgYellowPressedResource(): s22 = getButtonBgYellowPressed()
    val buttonBgYellowPressed: s22 by buttonBgYellowPressedLazy

    /**
     * card and cardBg below are unrelated holders despite the shared prefix, and each caches its
     * own s22.
     */
    private val cardLazy = lazy { cardResource() }
    private fun cardResource(): s22 = getCard()
    val card: s22 by cardLazy

    private val cardBgLazy = lazy { cardBgResource() }
    private fun cardBgResource(): s22 = getCardBg()
    val cardBg: s22 by cardBgLazy

    /**
     * close, closeFocus and closeNormal are three tokens, each created only when first read and
     * then reused.
     */
    private val closeLazy = lazy { closeResource() }
    private fun closeResource(): s22 = getClose()
    val close: s22 by closeLazy

    private val closeFocusLazy = lazy { closeFocusResource() }
    private fun closeFocusResource(): s22 = getCloseFocus()
    val closeFocus: s22 by closeFocusLazy

    private val closeNormalLazy = lazy { closeNormalResource() }
    private fun closeNormalResource(): s22 = getCloseNormal()
    val closeNormal: s22 by closeNormalLazy

    /**
     * Every later read of composeMultiplatform returns the same instance cached on the first read,
     * so any mutable state inside that s22 would be shared by all readers.
     */
    private val composeMultiplatformLazy = lazy { composeMultiplatformResource() }
    private fun composeMultiplatformResource(): s22 = getComposeMultiplatform()
    val composeMultiplatform: s22 by composeMultiplatformLazy

    /**
     * Light and Dark forms of each icon are held apart; the caller chooses between iconAiLoading
     * and iconAiLoadingDark, and only the chosen one gets created.
     */
    private val iconAiLoadingLazy = lazy { iconAiLoadingResource() }
    private fun iconAiLoadingResource(): s22 = getIconAiLoading()
    val iconAiLoading: s22 by iconAiLoadingLazy

    private val iconAiLoadingDarkLazy = lazy { iconAiLoadingDarkResource() }
    private fun iconAiLoadingDarkResource(): s22 = getIconAiLoadingDark()
    val iconAiLoadingDark: s22 by iconAiLoadingDarkLazy

    /**
     * iconArrow has no Dark-suffixed counterpart in this object, so a theme switch cannot pick a
     * different arrow from here.
     */
    private val iconArrowLazy = lazy { iconArrowResource() }
    private fun iconArrowResource(): s22 = getIconArrow()
    val iconArrow: s22 by iconArrowLazy

    /**
     * The popup-item corner icons span up or down, left, middle or right, normal or pressed, and
     * light or Dark: 2 directions times 3 columns times 2 states times 2 themes gives 24 entries,
     * each loaded on its own.
     */
    private val iconPopitemDownLeftNormalLazy = lazy { iconPopitemDownLeftNormalResource() }
    private fun iconPopitemDownLeftNormalResource(): s22 = getIconPopitemDownLeftNormal()
    val iconPopitemDownLeftNormal: s22 by iconPopitemDownLeftNormalLazy

    private val iconPopitemDownLeftNormalDarkLazy = lazy { iconPopitemDownLeftNormalDarkResource() }
    private fun iconPopitemDownLeftNormalDarkResource(): s22 = getIconPopitemDownLeftNormalDark()
    val iconPopitemDownLeftNormalDark: s22 by iconPopitemDownLeftNormalDarkLazy

    private val iconPopitemDownLeftPressedLazy = lazy { iconPopitemDownLeftPressedResource() }
    private fun iconPopitemDownLeftPressedResource(): s22 = getIconPopitemDownLeftPressed()
    val iconPopitemDownLeftPressed: s22 by iconPopitemDownLeftPressedLazy

    private val iconPopitemDownLeftPressedDarkLazy = lazy { iconPopitemDownLeftPressedDarkResource() }
    private fun iconPopitemDownLeftPressedDarkResource(): s22 = getIconPopitemDownLeftPressedDark()
    val iconPopitemDownLeftPressedDark: s22 by iconPopitemDownLeftPressedDarkLazy

    /**
     * This is the middle column of the downward set, and reading iconPopitemDownMiddleNormal
     * creates only that entry, never its Pressed or Dark siblings.
     */
    private val iconPopitemDownMiddleNormalLazy = lazy { iconPopitemDownMiddleNormalResource() }
    private fun iconPopitemDownMiddleNormalResource(): s22 = getIconPopitemDownMiddleNormal()
    val iconPopitemDownMiddleNormal: s22 by iconPopitemDownMiddleNormalLazy

    private val iconPopitemDownMiddleNormalDarkLazy = lazy { iconPopitemDownMiddleNormalDarkResource() }
    private fun iconPopitemDownMiddleNormalDarkResource(): s22 = getIconPopitemDownMiddleNormalDark()
    val iconPopitemDownMiddleNormalDark: s22 by iconPopitemDownMiddleNormalDarkLazy

    private val iconPopitemDownMiddlePressedLazy = lazy { iconPopitemDownMiddlePressedResource() }
    private fun iconPopitemDownMiddlePressedResource(): s22 = getIconPopitemDownMiddlePressed()
    val iconPopitemDownMiddlePressed: s22 by iconPopitemDownMiddlePressedLazy

    private val iconPopitemDownMiddlePressedDarkLazy = lazy { iconPopitemDownMiddlePressedDarkResource() }
    private fun iconPopitemDownMiddlePressedDarkResource(): s22 = getIconPopitemDownMiddlePressedDark()
    val iconPopitemDownMiddlePressedDark: s22 by iconPopitemDownMiddlePressedDarkLazy

    /**
     * Unlike the other popup pairs, the Dark entry is declared before the light one here. The
     * order between groups has no effect, because each val depends only on the holder just above
     * it.
     */
    private val iconPopitemDownRightNormalDarkLazy = lazy { iconPopitemDownRightNormalDarkResource() }
    private fun iconPopitemDownRightNormalDarkResource(): s22 = getIconPopitemDownRightNormalDark()
    val iconPopitemDownRightNormalDark: s22 by iconPopitemDownRightNormalDarkLazy

    private val iconPopitemDownRightNormalLazy = lazy { iconPopitemDownRightNormalResource() }
    private fun iconPopitemDownRightNormalResource(): s22 = getIconPopitemDownRightNormal()
    val iconPopitemDownRightNormal: s22 by iconPopitemDownRightNormalLazy

    private val iconPopitemDownRightPressedLazy = lazy { iconPopitemDownRightPressedResource() }
    private fun iconPopitemDownRightPressedResource(): s22 = getIconPopitemDownRightPressed()
    val iconPopitemDownRightPressed: s22 by iconPopitemDownRightPressedLazy

    private val iconPopitemDownRightPressedDarkLazy = lazy { iconPopitemDownRightPressedDarkResource() }
    private fun iconPopitemDownRightPressedDarkResource(): s22 = getIconPopitemDownRightPressedDark()
    val iconPopitemDownRightPressedDark: s22 by iconPopitemDownRightPressedDarkLazy

    /**
     * The upward set has the same twelve names as the downward one, so a new corner state added to
     * one direction needs a matching three-line group in the other if the sets are to stay
     * matched.
     */
    private val iconPopitemUpLeftNormalLazy = lazy { iconPopitemUpLeftNormalResource() }
    private fun iconPopitemUpLeftNormalResource(): s22 = getIconPopitemUpLeftNormal()
    val iconPopitemUpLeftNormal: s22 by iconPopitemUpLeftNormalLazy

    private val iconPopitemUpLeftNormalDarkLazy = lazy { iconPopitemUpLeftNormalDarkResource() }
    private fun iconPopitemUpLeftNormalDarkResource(): s22 = getIconPopitemUpLeftNormalDark()
    val iconPopitemUpLeftNormalDark: s22 by iconPopitemUpLeftNormalDarkLazy

    private val iconPopitemUpLeftPressedLazy = lazy { iconPopitemUpLeftPressedResource() }
    private fun iconPopitemUpLeftPressedResource(): s22 = getIconPopitemUpLeftPressed()
    val iconPopitemUpLeftPressed: s22 by iconPopitemUpLeftPressedLazy

    private val iconPopitemUpLeftPressedDarkLazy = lazy { iconPopitemUpLeftPressedDarkResource() }
    private fun iconPopitemUpLeftPressedDarkResource(): s22 = getIconPopitemUpLeftPressedDark()
    val iconPopitemUpLeftPressedDark: s22 by iconPopitemUpLeftPressedDarkLazy

    private val iconPopitemUpMiddleNormalLazy = lazy { iconPopitemUpMiddleNormalResource() }
    private fun iconPopitemUpMiddleNormalResource(): s22 = getIconPopitemUpMiddleNormal()
    val iconPopitemUpMiddleNormal: s22 by iconPopitemUpMiddleNormalLazy

    private val iconPopitemUpMiddleNormalDarkLazy = lazy { iconPopitemUpMiddleNormalDarkResource() }
    private fun iconPopitemUpMiddleNormalDarkResource(): s22 = getIconPopitemUpMiddleNormalDark()
    val iconPopitemUpMiddleNormalDark: s22 by iconPopitemUpMiddleNormalDarkLazy

    private val iconPopitemUpMiddlePressedLazy = lazy { iconPopitemUpMiddlePressedResource() }
    private fun iconPopitemUpMiddlePressedResource(): s22 = getIconPopitemUpMiddlePressed()
    val iconPopitemUpMiddlePressed: s22 by iconPopitemUpMiddlePressedLazy

    private val iconPopitemUpMiddlePressedDarkLazy = lazy { iconPopitemUpMiddlePressedDarkResource() }
    private fun iconPopitemUpMiddlePressedDarkResource(): s22 = getIconPopitemUpMiddlePressedDark()
    val iconPopitemUpMiddlePressedDark: s22 by iconPopitemUpMiddlePressedDarkLazy

    private val iconPopitemUpRightNormalLazy = lazy { iconPopitemUpRightNormalResource() }
    private fun iconPopitemUpRightNormalResource(): s22 = getIconPopitemUpRightNormal()
    val iconPopitemUpRightNormal: s22 by iconPopitemUpRightNormalLazy

    private val iconPopitemUpRightNormalDarkLazy = lazy { iconPopitemUpRightNormalDarkResource() }
    private fun iconPopitemUpRightNormalDarkResource(): s22 = getIconPopitemUpRightNormalDark()
    val iconPopitemUpRightNormalDark: s22 by iconPopitemUpRightNormalDarkLazy

    private val iconPopitemUpRightPressedLazy = lazy { iconPopitemUpRightPressedResource() }
    private fun iconPopitemUpRightPressedResource(): s22 = getIconPopitemUpRightPressed()
    val iconPopitemUpRightPressed: s22 by iconPopitemUpRightPressedLazy

    private val iconPopitemUpRightPressedDarkLazy = lazy { iconPopitemUpRightPressedDarkResource() }
    private fun iconPopitemUpRightPressedDarkResource(): s22 = getIconPopitemUpRightPressedDark()
    val iconPopitemUpRightPressedDark: s22 by iconPopitemUpRightPressedDarkLazy

    /**
     * Each of these quiz icons has a Dark twin that is loaded separately, so a screen that draws
     * both themes over its lifetime makes one get call per variant used.
     */
    private val iconQuizExportLazy = lazy { iconQuizExportResource() }
    private fun iconQuizExportResource(): s22 = getIconQuizExport()
    val iconQuizExport: s22 by iconQuizExportLazy

    private val iconQuizExportDarkLazy = lazy { iconQuizExportDarkResource() }
    private fun iconQuizExportDarkResource(): s22 = getIconQuizExportDark()
    val iconQuizExportDark: s22 by iconQuizExportDarkLazy

    /**
     * iconQuizRef has no Dark counterpart, while its Expand, Prompt and Unexpand variants below
     * each have one.
     */
    private val iconQuizRefLazy = lazy { iconQuizRefResource() }
    private fun iconQuizRefResource(): s22 = getIconQuizRef()
    val iconQuizRef: s22 by iconQuizRefLazy

    private val iconQuizRefExpandLazy = lazy { iconQuizRefExpandResource() }
    private fun iconQuizRefExpandResource(): s22 = getIconQuizRefExpand()
    val iconQuizRefExpand: s22 by iconQuizRefExpandLazy

    private val iconQuizRefExpandDarkLazy = lazy { iconQuizRefExpandDarkResource() }
    private fun iconQuizRefExpandDarkResource(): s22 = getIconQuizRefExpandDark()
    val iconQuizRefExpandDark: s22 by iconQuizRefExpandDarkLazy

    private val iconQuizRefPromptLazy = lazy { iconQuizRefPromptResource() }
    private fun iconQuizRefPromptResource(): s22 = getIconQuizRefPrompt()
    val iconQuizRefPrompt: s22 by iconQuizRefPromptLazy

    private val iconQuizRefPromptDarkLazy = lazy { iconQuizRefPromptDarkResource() }
    private fun iconQuizRefPromptDarkResource(): s22 = getIconQuizRefPromptDark()
    val iconQuizRefPromptDark: s22 by iconQuizRefPromptDarkLazy

    private val iconQuizRefUnexpandLazy = lazy { iconQuizRefUnexpandResource() }
    private fun iconQuizRefUnexpandResource(): s22 = getIconQuizRefUnexpand()
    val iconQuizRefUnexpand: s22 by iconQuizRefUnexpandLazy

    private val iconQuizRefUnexpandDarkLazy = lazy { iconQuizRefUnexpandDarkResource() }
    private fun iconQuizRefUnexpandDarkResource(): s22 = getIconQuizRefUnexpandDark()
    val iconQuizRefUnexpandDark: s22 by iconQuizRefUnexpandDarkLazy

    /**
     * iconQuizRefresh is a separate token from iconQuizRef even though one name starts with the
     * other, and each has its own holder.
     */
    private val iconQuizRefreshLazy = lazy { iconQuizRefreshResource() }
    private fun iconQuizRefreshResource(): s22 = getIconQuizRefresh()
    val iconQuizRefresh: s22 by iconQuizRefreshLazy

    private val iconQuizRefreshDarkLazy = lazy { iconQuizRefreshDarkResource() }
    private fun iconQuizRefreshDarkResource(): s22 = getIconQuizRefreshDark()
    val iconQuizRefreshDark: s22 by iconQuizRefreshDarkLazy

    /**
     * The Right and Wrong icons are independent entries, so showing a result reads only the one
     * needed and leaves the other unloaded.
     */
    private val iconQuizRightLazy = lazy { iconQuizRightResource() }
    private fun iconQuizRightResource(): s22 = getIconQuizRight()
    val iconQuizRight: s22 by iconQuizRightLazy

    private val iconQuizRightDarkLazy = lazy { iconQuizRightDarkResource() }
    private fun iconQuizRightDarkResource(): s22 = getIconQuizRightDark()
    val iconQuizRightDark: s22 by iconQuizRightDarkLazy

    private val iconQuizSaOkLazy = lazy { iconQuizSaOkResource() }
    private fun iconQuizSaOkResource(): s22 = getIconQuizSaOk()
    val iconQuizSaOk: s22 by iconQuizSaOkLazy

    private val iconQuizSaOkDarkLazy = lazy { iconQuizSaOkDarkResource() }
    private fun iconQuizSaOkDarkResource(): s22 = getIconQuizSaOkDark()
    val iconQuizSaOkDark: s22 by iconQuizSaOkDarkLazy

    private val iconQuizSelectedLazy = lazy { iconQuizSelectedResource() }
    private fun iconQuizSelectedResource(): s22 = getIconQuizSelected()
    val iconQuizSelected: s22 by iconQuizSelectedLazy

    private val iconQuizSelectedDarkLazy = lazy { iconQuizSelectedDarkResource() }
    private fun iconQuizSelectedDarkResource(): s22 = getIconQuizSelectedDark()
    val iconQuizSelectedDark: s22 by iconQuizSelectedDarkLazy

    private val iconQuizStopLazy = lazy { iconQuizStopResource() }
    private fun iconQuizStopResource(): s22 = getIconQuizStop()
    val iconQuizStop: s22 by iconQuizStopLazy

    private val iconQuizStopDarkLazy = lazy { iconQuizStopDarkResource() }
    private fun iconQuizStopDarkResource(): s22 = getIconQuizStopDark()
    val iconQuizStopDark: s22 by iconQuizStopDarkLazy

    private val iconQuizTypeArrowLazy = lazy { iconQuizTypeArrowResource() }
    private fun iconQuizTypeArrowResource(): s22 = getIconQuizTypeArrow()
    val iconQuizTypeArrow: s22 by iconQuizTypeArrowLazy

    private val iconQuizTypeArrowDarkLazy = lazy { iconQuizTypeArrowDarkResource() }
    private fun iconQuizTypeArrowDarkResource(): s22 = getIconQuizTypeArrowDark()
    val iconQuizTypeArrowDark: s22 by iconQuizTypeArrowDarkLazy

    /**
     * iconQuizUnselected and its Dark twin complete the selection pair started by
     * iconQuizSelected, so both themes of both states make four holders.
     */
    private val iconQuizUnselectedLazy = lazy { iconQuizUnselectedResource() }
    private fun iconQuizUnselectedResource(): s22 = getIconQuizUnselected()
    val iconQuizUnselected: s22 by iconQuizUnselectedLazy

    private val iconQuizUnselectedDarkLazy = lazy { iconQuizUnselectedDarkResource() }
    private fun iconQuizUnselectedDarkResource(): s22 = getIconQuizUnselectedDark()
    val iconQuizUnselectedDark: s22 by iconQuizUnselectedDarkLazy

    private val iconQuizWrongLazy = lazy { iconQuizWrongResource() }
    private fun iconQuizWrongResource(): s22 = getIconQuizWrong()
    val iconQuizWrong: s22 by iconQuizWrongLazy

    private val iconQuizWrongDarkLazy = lazy { iconQuizWrongDarkResource() }
    private fun iconQuizWrongDarkResource(): s22 = getIconQuizWrongDark()
    val iconQuizWrongDark: s22 by iconQuizWrongDarkLazy

    /**
     * The RagQuiz close and ok icons are distinct from the close token at the top of the object
     * and from iconQuizSaOk, and none of them share a cached value.
     */
    private val iconRagQuizCloseLazy = lazy { iconRagQuizCloseResource() }
    private fun iconRagQuizCloseResource(): s22 = getIconRagQuizClose()
    val iconRagQuizClose: s22 by iconRagQuizCloseLazy

    private val iconRagQuizCloseDarkLazy = lazy { iconRagQuizCloseDarkResource() }
    private fun iconRagQuizCloseDarkResource(): s22 = getIconRagQuizCloseDark()
    val iconRagQuizCloseDark: s22 by iconRagQuizCloseDarkLazy

    private val iconRagQuizOkLazy = lazy { iconRagQuizOkResource() }
    private fun iconRagQuizOkResource(): s22 = getIconRagQuizOk()
    val iconRagQuizOk: s22 by iconRagQuizOkLazy

    private val iconRagQuizOkDarkLazy = lazy { iconRagQuizOkDarkResource() }
    private fun iconRagQuizOkDarkResource(): s22 = getIconRagQuizOkDark()
    val iconRagQuizOkDark: s22 by iconRagQuizOkDarkLazy

    /**
     * The last four tokens have no Dark variants, and each follows the same pattern of holder,
     * forwarder and delegated val.
     */
    private val openMemberLazy = lazy { openMemberResource() }
    private fun openMemberResource(): s22 = getOpenMember()
    val openMember: s22 by openMemberLazy

    private val orderCopyIconLazy = lazy { orderCopyIconResource() }
    private fun orderCopyIconResource(): s22 = getOrderCopyIcon()
    val orderCopyIcon: s22 by orderCopyIconLazy

    private val rewardTitleLazy = lazy { rewardTitleResource() }
    private fun rewardTitleResource(): s22 = getRewardTitle()
    val rewardTitle: s22 by rewardTitleLazy

    /**
     * A new token added after threeDay needs all three lines with the holder first, so that the
     * delegated val finds an initialized Lazy.
     */
    private val threeDayLazy = lazy { threeDayResource() }
    private fun threeDayResource(): s22 = getThreeDay()
    val threeDay: s22 by threeDayLazy
}
