package unnamed

import com.bd.librag.KnbInfo

/** The actions of the knowledge page's header row, handled by the page. */
interface KnbActionListener {
    /** from: 1 the information button, 2 the description. */
    fun onEditInfo(knbInfo: KnbInfo, from: Int)

    fun onStartConversation(knbInfo: KnbInfo)

    fun onRenew(knbInfo: KnbInfo)

    fun onRelease(knbInfo: KnbInfo)

    fun onUnsubscribe(knbInfo: KnbInfo)

    fun onAddFile(knbInfo: KnbInfo)

    fun onKnbClick(knbInfo: KnbInfo)

    fun onSaveKnb(knbInfo: KnbInfo)
}
