package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The sync settings page's login view model, scoped to the page's fragment. The page only creates
 * it; the login flow itself runs through the accounts activity.
 */
public class LoginViewModel extends ViewModel {
}
