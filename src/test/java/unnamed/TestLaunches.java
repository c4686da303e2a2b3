package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

/**
 * The launch observer (SystemHooks) is installed once per process, on the application of the first
 * test that started the launch tracking, and counts the activities started since; each Robolectric
 * test has a new application, so a test of launches forgets that and installs it on its own.
 */
public final class TestLaunches {
    private TestLaunches() {
    }

    public static void observeThisApp() throws ReflectiveOperationException {
        set(SystemHooks.class, SystemHooks.INSTANCE, "installed", false);
        Class<?> observer = Class.forName("unnamed.SystemHooks$LaunchObserver");
        Object instance = observer.getDeclaredField("INSTANCE").get(null);
        set(observer, instance, "started", 0);
        set(observer, instance, "launched", false);
        Field created = observer.getDeclaredField("createdWhileHidden");
        created.setAccessible(true);
        ((Set<?>) created.get(Modifier.isStatic(created.getModifiers()) ? null : instance)).clear();
        SystemHooks.INSTANCE.ensureInitialized();
    }

    private static void set(Class<?> owner, Object instance, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(Modifier.isStatic(field.getModifiers()) ? null : instance, value);
    }
}
