/*
 * Declares an abstract list adapter base bound to PassportData results.
 */
package unnamed;

public abstract class BaseSkinTask extends BaseListAdapter<ExtendedApiResult<PassportData>, PassportData> {
}
