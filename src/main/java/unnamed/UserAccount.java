package unnamed;

public class UserAccount extends PushEvent implements UserInfoProvider
{
    public UserAccount(String accountId, String accountName, String accountToken)
    {
        super(7);
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountToken = accountToken;
    }

    public String accountId, accountName, accountToken;
    /**
     * The token the server answers with while the account is being cancelled (error 1075).
     */
    public String cancelToken;
    /**
     * The constructor never sets this, so getUserInfo returns null until it is assigned.
     */
    public UserInfo userInfo;


    @Override
    public UserInfo getUserInfo()
    {
        return userInfo;
    }
}
