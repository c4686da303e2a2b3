package unnamed;

/**
 * Binds BaseListAdapter to UserAccount items wrapped in ExtendedConfig; adds nothing itself.
 */
public abstract class BaseItemList extends BaseListAdapter<ExtendedConfig<UserAccount>, UserAccount> {
}
