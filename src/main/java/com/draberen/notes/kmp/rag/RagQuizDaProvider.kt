/*
 * Resolves a RagDataAccess from the held Koin scope each time it is invoked, passing the stored
 * qualifier and parameters; nothing is cached between calls.
 */
package com.draberen.notes.kmp.rag

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RagQuizDaProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RagDataAccess {
    override operator fun invoke(): RagDataAccess {
        return scope.get<RagDataAccess>(qualifier, parameters)
    }
}
