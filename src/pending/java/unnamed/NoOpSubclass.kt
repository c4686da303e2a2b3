/*
 * Declares a final public subclass of ww that adds no members.
 */
package unnamed

class NoOpSubclass : ww()
