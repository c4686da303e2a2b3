package unnamed

/**
 * 权限弹窗
 *
 * permission: 权限
 * popupTitle: 弹窗标题
 * popupContent: 弹窗内容
 * iUpcPopupGuideCallback: 弹窗回调
 *
 * */
interface PermissionPopupShower {
    /**
     * Callback may be null; implementations must cope with having none.
     */
    fun showPopup(permission: String, popupTitle: String, popupContent: String, iUpcPopupGuideCallback: UpcPopupGuideCallback?)
}
