/*
 * Marks a Converter between an original value and its saveable form.
 */
package unnamed

interface SaveableConverter<Original, Saveable> : Converter<Original, Saveable>
