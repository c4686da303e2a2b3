package unnamed;

/**
 * Binds BaseListAdapter to UserAccount items wrapped in ExtendedApiResult; adds nothing itself.
 */
public abstract class BaseItemList extends BaseListAdapter<ExtendedApiResult<UserAccount>, UserAccount> {
}
