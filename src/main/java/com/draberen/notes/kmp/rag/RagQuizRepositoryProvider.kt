/*
 * Resolves a RagRepository from the held Koin scope on every invocation, using the stored
 * qualifier and parameters, so each call repeats the lookup.
 */
package com.draberen.notes.kmp.rag

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RagQuizRepositoryProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RagRepository {
    override operator fun invoke(): RagRepository {
        return scope.get<RagRepository>(qualifier, parameters)
    }
}
