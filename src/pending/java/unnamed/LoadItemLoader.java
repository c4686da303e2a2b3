package unnamed;

/**
 * Abstract adapter over ExtendedConfig entries of UserInfoResponse; adds no members.
 */
public abstract class LoadItemLoader
        extends BaseListAdapter<ExtendedConfig<UserInfoResponse>, UserInfoResponse> {
}
