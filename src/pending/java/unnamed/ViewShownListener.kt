package unnamed

import android.view.View

/**
 * Интерфейс используется для обработки событий, когда визуально у экрана показан `View` для пользователя.
 */
internal interface ViewShownListener : ViewEventListener {

    /**
     * Вызывается когда визуально на экране для пользователя показан переданный [view].
     *
     * @param view визуально показанный на экране для пользователя [View].
     */
    public fun onViewShown(view: View)

    /**
     * Передаёт вызов в [onViewShown] только если [isSkipGuest] равен `true`.
     */
    override fun onViewShown(view: View, isSkipGuest: Boolean) {
        // Events with isSkipGuest false stop here, so implementations of the one-argument method
        // never receive them.
        if (isSkipGuest) onViewShown(view)
    }
}
