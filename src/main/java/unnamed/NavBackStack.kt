package unnamed

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.NoSuchElementException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds a back stack and the set of entries with transitions in progress.
 */
public abstract class NavBackStack {
    /**
     * Only stored and returned here; nothing in this class reads it to change behaviour.
     */
    private var isNavigating = false

    /**
     * @return true, when a navigate call is in progress
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun isNavigating(): Boolean = isNavigating

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun setNavigating(navigating: Boolean) {
        isNavigating = navigating
    }

    /**
     * The fair lock serializes back stack writes; transition set updates are not made under it.
     */
    private val lock = ReentrantLock(true)
    private val mutableBackStack = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    private val mutableTransitionsInProgress = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())

    /**
     * The set of entries with transitions in progress.
     *
     * @return A [StateFlow] that emits a read only set of these entries.
     */
    public val transitionsInProgress: StateFlow<Set<NavBackStackEntry>> =
        mutableTransitionsInProgress.asStateFlow()

    /**
     * The back stack of this navigator.
     *
     * @return A [StateFlow] that emits read only list of the current back stack.
     */
    public val backStack: StateFlow<List<NavBackStackEntry>> = mutableBackStack.asStateFlow()

    /**
     * Create a new back stack entry for the given [NavDestination] with optional
     * [Bundle] of arguments.
     *
     * @param destination destination associated with the new entry
     * @param arguments arguments to send to the destination
     * @return The new back stack entry
     */
    public abstract fun createEntry(destination: NavDestination, arguments: Bundle?): NavBackStackEntry

    /**
     * Add the [NavBackStackEntry] to the back stack queue.
     *
     * @param backStackEntry entry to add
     */
    public open fun addToBackStack(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            // A new list is assigned instead of mutating, so lists already handed to collectors
            // never change.
            mutableBackStack.value = mutableBackStack.value + backStackEntry
        }
    }

    /**
     * Removes [popUpTo] and the last entry below it from the transitions in progress,
     * then trims the back stack down to [popUpTo].
     *
     * @param popUpTo entry to pop down to
     * @param saveState passed on to [trimBackStack]
     */
    public open fun pop(popUpTo: NavBackStackEntry, saveState: Boolean) {
        // Identity checks, so an equal but different instance does not take the early return.
        if (
            transitionsInProgress.value.any { it === popUpTo } &&
            !backStack.value.any { it === popUpTo }
        ) {
            // In transition and no longer on the back stack, so this is a no op
            return
        }
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value - popUpTo
        // The entry just below popUpTo by last occurrence. For [A, B, C] popping C, B leaves the
        // transitions and the stack becomes [A, B]. If popUpTo is absent, lastIndexOf gives -1 and
        // nothing matches.
        backStack.value.lastOrNull { entry ->
            (entry != popUpTo && backStack.value.lastIndexOf(entry)
                < backStack.value.lastIndexOf(popUpTo))
        }?.let {
            mutableTransitionsInProgress.value = mutableTransitionsInProgress.value - it
        }
        trimBackStack(popUpTo, saveState)
    }

    /**
     * Removes the last entry with the same id and [backStackEntry] from the transitions in
     * progress, then puts [backStackEntry] in its place on the back stack.
     *
     * @param backStackEntry entry that replaces the one with the same id
     */
    @CallSuper
    public open fun markTransitionComplete(backStackEntry: NavBackStackEntry) {
        // Matches by id, not identity; with no such id it throws NoSuchElementException and
        // transitions stay unchanged.
        backStack.value.findLast { it.id == backStackEntry.id }?.let {
            mutableTransitionsInProgress.value = mutableTransitionsInProgress.value - it -
                backStackEntry
            replace(backStackEntry)
        } ?: throw NoSuchElementException("List contains no element matching the predicate.")
    }

    /**
     * Add the [NavBackStackEntry] to the transitions in progress.
     * @param entry entry to add
     */
    public open fun addTransition(entry: NavBackStackEntry) {
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + entry
    }

    /**
     * Remove the [NavBackStackEntry] from the transitions in progress.
     *
     * @param entry entry to remove
     */
    @CallSuper
    public open fun removeTransition(entry: NavBackStackEntry) {
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value - entry
    }

    /**
     * Puts this [NavBackStackEntry] as the current top of the back stack.
     *
     * @param backStackEntry entry to add
     */
    public open fun push(backStackEntry: NavBackStackEntry) {
        if (
            transitionsInProgress.value.any { it === backStackEntry } &&
            backStack.value.any { it === backStackEntry }
        ) {
            // In transition and already on the back stack, so this is a no op
            return
        }

        // Both the old top and the incoming entry leave the transitions before the push.
        backStack.value.lastOrNull()?.let { previouslyTopEntry ->
            mutableTransitionsInProgress.value = mutableTransitionsInProgress.value -
                previouslyTopEntry
        }
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value -
            backStackEntry
        // Appends even when the entry is already on the stack but not in transition.
        addToBackStack(backStackEntry)
    }

    /**
     * Replace the previously added [NavBackStackEntry] with the new one.
     *
     * @param backStackEntry entry to add
     */
    @CallSuper
    public open fun replace(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            val toBeChanged = mutableBackStack.value.toMutableList()
            // indexOfLast gives -1 when no id matches, and setting at -1 throws
            // IndexOutOfBoundsException.
            toBeChanged[toBeChanged.indexOfLast {
                it.id == backStackEntry.id
            }] = backStackEntry
            mutableBackStack.value = toBeChanged
        }
    }

    /**
     * Trim the back stack: [popUpTo] and all entries after it are removed.
     *
     * @param popUpTo first entry to remove
     * @param saveState not used here
     */
    public open fun trimBackStack(popUpTo: NavBackStackEntry, saveState: Boolean) {
        lock.withLock {
            // takeWhile stops at the first entry equal to popUpTo, so an earlier duplicate trims
            // more. An absent popUpTo leaves the stack whole.
            mutableBackStack.value = mutableBackStack.value.takeWhile { it != popUpTo }
        }
    }
}
