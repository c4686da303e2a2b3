/*
 * A qualifier that separates AIQuiz-tagged bindings of the same type. It is kept in class files
 * but not at runtime.
 */
package com.mitara.aiwriter.di.qualifier

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class AIQuiz
