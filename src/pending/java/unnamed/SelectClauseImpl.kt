/*
 * Holds the parts of one select clause: the clause object, its registration and result-processing
 * functions, and an optional factory for cancellation handlers.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class SelectClauseImpl<P, Q : Any?> : SelectClause<P, Q> {

    private val clauseObject: Any

    override val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>

    override val processResFunc: Function3<Any, Any?, Any?, Any?>

    /**
     * Builds a handler for a given select instance and two values. It is null when the constructor
     * argument is omitted.
     */
    private val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?

    constructor(clauseObject: Any, regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>, processResFunc: Function3<Any, Any?, Any?, Any?>, onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>? = null) {
        this.clauseObject = clauseObject
        this.regFunc = regFunc
        this.processResFunc = processResFunc
        this.onCancellationConstructor = onCancellationConstructor
    }
}
