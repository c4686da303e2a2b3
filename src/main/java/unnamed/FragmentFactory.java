/*
 * Maps an integer screen id to a new account or sync settings fragment and logs each requested id.
 */
package unnamed;

import android.util.Log;

import com.draberen.common.accounts.BaseFragment;
import com.draberen.common.accounts.LoginFragment;
import com.draberen.common.accounts.LoginOrRegisterFragment;
import com.draberen.common.accounts.RegisterFragment;
import com.draberen.common.accounts.SettingAccountInfoFragment;
import com.draberen.common.accounts.UserPromptFragment;
import com.draberen.common.sync.SettingFragment;

public class FragmentFactory {
    /**
     * Each call builds a fresh fragment, so callers must not expect a shared instance. Ids outside
     * the six listed cases return null, so callers must handle null. For example, 2179 falls to
     * the default case and yields null.
     */
    public static BaseFragment createFragment(int n) {
        BaseFragment object;
        Log.d("FragmentFactory", "id = " + n);
        switch (n) {
            default: {
                object = null;
                break;
            }
            case 2178: {
                object = new LoginOrRegisterFragment();
                break;
            }
            case 2177: {
                object = new LoginFragment();
                break;
            }
            case 2182: {
                object = new SettingFragment();
                break;
            }
            case 2180: {
                object = new RegisterFragment();
                break;
            }
            case 2181: {
                object = new UserPromptFragment();
                break;
            }
            case 2183: {
                object = new SettingAccountInfoFragment();
            }
        }
        return object;
    }
}
