package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utility class for constructing synthetic back stacks.
 *
 * <p>Parents declared for an activity can be added with {@link #addParentStacks(ComponentName)}
 * or {@link #addFromParentActivity(Activity)}, and the collected stack is launched with
 * {@link #startActivities()}.</p>
 */
public final class TaskStack implements Iterable<Intent> {
    /**
     * List order is launch order; the last intent ends up on top.
     */
    private final ArrayList<Intent> intents = new ArrayList<Intent>();
    private final Context context;

    private TaskStack(Context context) {
        this.context = context;
    }

    /**
     * Return a new TaskStack for launching a fresh task stack consisting of a series of
     * activities.
     *
     * @param context The context that will launch the new task stack
     * @return A new TaskStack
     */
    @NonNull
    public static TaskStack create(@NonNull Context context) {
        return new TaskStack(context);
    }

    /**
     * @return the number of intents added so far
     */
    public int getIntentCount() {
        return intents.size();
    }

    /**
     * Add a new Intent to the task stack. The most recently added Intent will be the last
     * to be executed on {@link #startActivities()}.
     *
     * @param nextIntent the Intent to add
     * @return This TaskStack for method chaining
     */
    @NonNull
    public TaskStack addIntent(@NonNull Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    /**
     * Add a new Intent and any associated parent stack to the task stack. The most recently added
     * Intent will be the last to be executed on {@link #startActivities()}.
     * <p>
     * The target of the Intent is its component or, if it has none, the activity it resolves to.
     * The parents of that target are added first; the provided Intent
     * <code>nextIntent</code> is added last.
     *
     * @param nextIntent the Intent to add
     * @return This TaskStack for method chaining
     */
    @NonNull
    public TaskStack addNextIntent(@NonNull Intent nextIntent) {
        // An explicit component wins; otherwise the package manager resolves one. With neither,
        // the intent is added without parents.
        ComponentName target = nextIntent.getComponent();
        if (target == null) {
            target = nextIntent.resolveActivity(context.getPackageManager());
        }
        if (target != null) {
            addParentStacks(target);
        }
        addIntent(nextIntent);
        return this;
    }

    /**
     * Add the chain of parents of the given activity. The Intents will be added in order with
     * least-descendant first, closest ancestor last. If any component in the chain cannot be
     * found, this method will throw IllegalArgumentException.
     *
     * @param sourceActivityName ComponentName of the Activity that will be used to add parents
     * @return This TaskStack for method chaining.
     */
    @NonNull
    public TaskStack addParentStacks(@NonNull ComponentName sourceActivityName) {
        // Every ancestor is inserted at this same fixed index, which pushes closer ancestors after
        // it. If A's parent is B and B's parent is C, the list gains C then B, and addNextIntent
        // then appends A.
        final int insertAt = intents.size();
        try {
            Intent parent = androidx.core.app.NavUtils.getParentActivityIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = androidx.core.app.NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Ancestors inserted before the failure stay in the list.
            throw new IllegalArgumentException(e);
        }

        return this;
    }

    /**
     * Add the parent Intent of the source Activity together with the chain of its parents.
     * The parent Intent comes from {@link SupportParentProvider} if the activity implements it,
     * otherwise from the activity's declared parent.
     *
     * @param source Source activity. Must not be null.
     * @return This TaskStack for method chaining.
     */
    @NonNull
    public TaskStack addFromParentActivity(@NonNull Activity source) {
        // Only the parent chain is added, never the source activity itself. The parent goes in
        // after its own ancestors.
        Intent parent = null;
        if (source instanceof SupportParentProvider) {
            parent = ((SupportParentProvider) source).getSupportParentActivityIntent();
        }
        if (parent == null) {
            parent = androidx.core.app.NavUtils.getParentActivityIntent(source);
        }
        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                target = parent.resolveActivity(context.getPackageManager());
            }
            addParentStacks(target);
            addIntent(parent);
        }
        return this;
    }

    /**
     * Return the intent at <code>TaskStack</code> at the specified <code>index</code>.
     *
     * @param index index to fetch
     */
    @Nullable
    public Intent getIntent(int index) {
        // An out-of-range index throws IndexOutOfBoundsException instead of returning null.
        return intents.get(index);
    }

    /**
     * Start the task stack constructed by this builder. The Intents added to this builder will
     * be started in order by the context given to this builder's constructor. The first Intent
     * is started with {@link Intent#FLAG_ACTIVITY_NEW_TASK} and
     * {@link Intent#FLAG_ACTIVITY_CLEAR_TASK}.
     */
    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    /**
     * @see #startActivities()
     */
    public void startActivitiesWithOptions(@Nullable Bundle options) {
        // An empty stack is a caller error, not a no-op.
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // The first intent is copied before flagging, so the stored Intent is unchanged and the
        // builder can start again. NEW_TASK with CLEAR_TASK makes this root replace any existing
        // task.
        intentArray[0] = new Intent(intentArray[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Fallback loses the back stack: only a copy of the top intent is started, with NEW_TASK.
        if (!ContextCompat.startActivities(context, intentArray, options)) {
            // If we couldn't start the activities, start the top Activity directly with
            // NEW_TASK to at least navigate somewhere
            final Intent topIntent = new Intent(intentArray[intentArray.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    @Deprecated
    @Override
    @NonNull
    public Iterator<Intent> iterator() {
        // Exposes the live list, so removing through the iterator changes the stack.
        return intents.iterator();
    }

    public interface SupportParentProvider {

        /**
         * Returns the Intent of the parent activity, or null to use the declared parent.
         */
        @Nullable
        Intent getSupportParentActivityIntent();
    }
}
