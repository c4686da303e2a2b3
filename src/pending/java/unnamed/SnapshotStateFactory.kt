/*
 * Public snapshot-state API covering conflict resolvers, remembered, flow-backed, produced and
 * derived holders, state lists, an observer vector and mutable state. Nothing here keeps state or
 * checks arguments; all behaviour comes from the delegate objects. The @Composable functions can
 * only be called from composable code, while the rest, including flowOf and the mutable-state and
 * list constructors, work anywhere.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateFactoryMarker

/* Compose snapshot-state helpers.
 *
 * Each function is a one-line forwarder to the matching implementation.
 */

// conflict resolver factories
fun <T> defaultConflictResolver(): ConflictResolver<T> = ConflictResolvers.identity()
/**
 * The three resolver factories return different policies (identity, never and structural), so
 * choose by the ConflictResolvers call rather than by the name.
 */
fun <T> defaultConflictResolverInstance(): ConflictResolver<T> = ConflictResolvers.never()
fun <T> stateHolderDefault(): ConflictResolver<T> = ConflictResolvers.structural()

// state holder constructors (composable variants)
@Composable
fun <T> remembered(value: T): StateHolder4<T> = SnapshotStateImpl.remembered(value)

// flow-backed state holders and flow conversion
@Composable
fun <T : R, R> derivedFlowState(flow: Flow<T>, initial: R, context: CoroutineContext?): StateHolder4<R> =
    ComposeStateFactory.fromFlow(flow, initial, context)

/**
 * Unlike derivedFlowState, no initial value is passed; the StateFlow2 is forwarded alone with the
 * context.
 */
@Composable
fun <T> derivedWatchState(stateFlow: StateFlow2<out T>, context: CoroutineContext?): StateHolder4<T> =
    ComposeStateFactory.fromStateFlow(stateFlow, context)

fun <T> flowOf(producer: Function0<out T>): Flow<T> =
    ComposeStateFactory.asFlow(producer)

// mutable state list constructors
@StateFactoryMarker
fun <T> snapshotList(): SnapshotStateList<T> = SnapshotStateImpl.emptyList()
/**
 * Items are forwarded with the spread operator.
 */
@StateFactoryMarker
fun <T> snapshotListOf(vararg items: T): SnapshotStateList<T> = SnapshotStateImpl.listOf(*items)

// observer list
fun observerList(): MutableVector<DerivedStateObserver> = StateFactoryImpl.observers()

// mutable state factory
@StateFactoryMarker
fun <T> mutableStateOf(value: T, conflictResolver: ConflictResolver<T>): MutableState<T> =
    SnapshotStateImpl.mutableStateOf(value, conflictResolver)

/**
 * producer takes a ProduceScope and a Continuation, the shape of a suspending function with a
 * ProduceScope receiver.
 */
@Composable
fun <T> producedState(result: T, producer: Function2<ProduceScope<T>, Continuation<Unit>, Any>): StateHolder4<T> =
    ProducedStateFactory.produce(result, producer)

@Composable
fun <T> producedStateWithKeys(
    initialValue: T,
    key1: Any?,
    key2: Any?,
    producer: Function2<ProduceScope<T>, Continuation<Unit>, Any>
): StateHolder4<T> =
    ProducedStateFactory.produceWithKeys(initialValue, key1, key2, producer)

// mutable state factory taking a default-argument mask and marker
fun <T> createMutableState(
    value: T,
    conflictResolver: ConflictResolver<Any?>?,
    mask: Int,
    marker: Any?
): MutableState<T> = SnapshotStateImpl.createMutableState(
    value,
    conflictResolver as ConflictResolver<T>?,
    mask,
    marker
)

// derived state constructors
@StateFactoryMarker
fun <T> derivedState(calculation: Function0<out T>): StateHolder4<T> = StateFactoryImpl.derived(calculation)

/**
 * Same as derivedState but with a policy passed first.
 */
@StateFactoryMarker
fun <T> derivedStateWithPolicy(policy: ConflictResolver<T>, calculation: Function0<out T>): StateHolder4<T> =
    StateFactoryImpl.derivedWithPolicy(policy, calculation)
