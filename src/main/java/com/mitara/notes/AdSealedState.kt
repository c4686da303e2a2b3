/*
 * Three singleton states, Loading, Success and Failure, for an operation's progress.
 */
package com.mitara.notes

sealed class AdSealedState {

   object Loading : AdSealedState()

   object Success : AdSealedState()

   object Failure : AdSealedState()
}
