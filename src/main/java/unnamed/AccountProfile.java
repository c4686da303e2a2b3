/*
 * A mutable holder of one account's id, avatar address, email, nickname and token, with a getter
 * and a setter for each field and no checks. Every field starts as null and keeps that value until
 * it is set.
 */
package unnamed;

public class AccountProfile {
    private String accountId;
    private String avatarUrl;
    private String email;
    private String nickname;
    private String token;

    /**
     * Like the other setters, this stores the value as given, null included.
     */
    public void setToken(String token) {
        this.token = token;
    }
    public String getNickname() {
        return this.nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getEmail() {
        return this.email;
    }

    public String getToken() {
        return this.token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
