/*
 * Dependency-injection qualifier that is kept in class files but is not visible through
 * reflection.
 */
package com.seldevik.di.nav.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DialogFragmentBuyVip {
}
