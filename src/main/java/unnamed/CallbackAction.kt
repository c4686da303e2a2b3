/*
 * A sealed set of callback actions, each with an optional from string. Each subclass overrides the
 * open from property and also passes it to the base constructor, while EmptyAction leaves it null.
 */
package unnamed

sealed class CallbackAction(
    open val from: String? = null
) {
    object EmptyAction : CallbackAction()

    class PayDialogAction(val showPayDialog: Boolean = false, override val from: String? = null) : CallbackAction(from)
    class AiActionDialogAction(
        val showAiActionDialog: Boolean = false,
        override val from: String? = null
    ): CallbackAction(from)

    class InvitationCodeAction(val invitationCode: String = "", override val from: String? = null) :
        CallbackAction(from)

    /**
     * Unlike most of the other actions, UrlAction and KnbCallAction give from no default value, so
     * callers must pass it, even when it is null.
     */
    class UrlAction(val url: String?, override val from: String?) : CallbackAction(from)

    class PlainAction(override val from: String? = null) : CallbackAction(from)

    class SourceAction(override val from: String? = null) : CallbackAction(from)

    class KnbCallAction(val knbId: String, val encrypted: Boolean, override val from: String?) :
        CallbackAction(from)

    class LinkAction(override val from: String? = null) : CallbackAction(from)
    class TextAction(override val from: String? = null) : CallbackAction(from)
}
