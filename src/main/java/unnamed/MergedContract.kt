/*
 * Joins PrimaryContract and SecondaryContract into one interface and adds no members.
 */
package unnamed

open interface MergedContract : PrimaryContract, SecondaryContract
