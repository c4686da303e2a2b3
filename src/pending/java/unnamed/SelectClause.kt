/*
 * Immutable Versioned holder for a clause object, its registration and result functions, and an
 * optional cancellation constructor defaulting to null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class SelectClause<out Q>(
    public override val clauseObject: Any,

    public override val regFunc: Function3<Any, SelectSink<*>, Any, Unit>,

    public override val processResFunc: Function3<Any, Any, Any, Any>,

    public override val onCancellationConstructor: Function3<SelectSink<*>, Any, Any, Function3<Throwable, Any, CoroutineContext, Unit>?>? = null

) : Versioned<Q>
