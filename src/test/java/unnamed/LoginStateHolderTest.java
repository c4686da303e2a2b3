package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens ask to log in again only on NeedLogin; handling the prompt resets the state to Idle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginStateHolderTest {
    @Test
    public void needLoginPromptsOnceThenResets() {
        // The state lives as long as the process; a started app may have left it at NeedLogin.
        LoginStateHolder.INSTANCE.resetState();
        List<LoginState> seen = new ArrayList<>();
        LiveData<LoginState> live = LoginStateHolder.INSTANCE.getLoginStateLiveData();
        Observer<LoginState> observer = seen::add;
        live.observeForever(observer);
        LoginStateHolder.INSTANCE.setState(LoginState.NeedLogin);
        shadowOf(Looper.getMainLooper()).idle();
        LoginState last = seen.get(seen.size() - 1);
        assertEquals(LoginState.NeedLogin, last);
        assertTrue(LoginStateHolder.INSTANCE.needsLogin(last));

        LoginStateHolder.INSTANCE.resetState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginState.Idle, seen.get(seen.size() - 1));
        assertFalse(LoginStateHolder.INSTANCE.needsLogin(LoginState.LoggedOut));
        live.removeObserver(observer);
    }
}
