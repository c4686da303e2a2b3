/*
 * A package-private abstract base that adds nothing, so subclasses implement both ResponseCallback
 * methods.
 */
package unnamed;

abstract class DefaultResponseCallback implements FeelGoodManager.ResponseCallback {

}
