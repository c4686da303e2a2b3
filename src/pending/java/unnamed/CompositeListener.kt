/*
 * Combines SpecHolder and WebViewEventListener into one type with no members of its own.
 */
package unnamed

interface CompositeListener: SpecHolder, WebViewEventListener
