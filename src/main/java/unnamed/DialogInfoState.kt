/*
 * Holds a reward dialog's info model and exposes it only for reading.
 */
package unnamed

public class DialogInfoState(dialogInfoModel: RewardDialogInfoModel) : DialogStateHolder {

    private var _dialogInfoModel = dialogInfoModel

    public val dialogInfoModel: RewardDialogInfoModel
        get() = _dialogInfoModel

}
