package unnamed;

import java.lang.reflect.Field;

/**
 * The app keeps one CloudAccountManager (AccountAvatarUtils holds it too), and the account it
 * loaded, per process, and the sign-in SDK its session; each Robolectric test has a new
 * application, so tests that sign in start (and end) with all of them forgotten.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static void forgetCloudAccount() throws ReflectiveOperationException {
        for (String name : new String[]{"instance", "smartisanAccount"}) {
            Field field = CloudAccountManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field avatars = AccountAvatarUtils.class.getDeclaredField("syncManager");
        avatars.setAccessible(true);
        avatars.set(null, null);
        StandInAccountService.INSTANCE.signOut();
    }
}
