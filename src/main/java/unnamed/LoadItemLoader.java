package unnamed;

/**
 * Abstract adapter over ExtendedApiResult entries of UserInfoResponse; adds no members.
 */
public abstract class LoadItemLoader
        extends BaseListAdapter<ExtendedApiResult<UserInfoResponse>, UserInfoResponse> {
}
