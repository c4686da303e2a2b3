package unnamed;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

/**
 * ActivityTracker keeps the created and started activities per process; each Robolectric test has
 * a new application, so activities another test left undestroyed would still be recreated (on a
 * language change) by this one. Tests that change the language forget them first.
 */
public final class TestActivities {
    private TestActivities() {
    }

    public static void forgetOtherTests(Application app) throws ReflectiveOperationException {
        for (String name : new String[]{"createdActivities", "startedActivities"}) {
            Field field = ActivityTracker.class.getDeclaredField(name);
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<Activity> activities = (List<Activity>) field.get(null);
            activities.removeIf(activity -> activity.getApplication() != app);
        }
    }
}
