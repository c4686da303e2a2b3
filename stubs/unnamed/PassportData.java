// Stands for the sign-in SDK's model of an account login by phone: what the request sends, and
// the cancel token the server answers with while the account is being cancelled.
package unnamed;

public class PassportData extends PushEvent {
    public String email;
    public String username;
    public String mobile;
    public String account;
    public String password;
    public String token;
    public String captcha;
    public int scene;
    public String cancelToken;

    public PassportData(String email, String username, String mobile, String account, String password,
                        String token, String captcha, int scene) {
        super(0);
        this.email = email;
        this.username = username;
        this.mobile = mobile;
        this.account = account;
        this.password = password;
        this.token = token;
        this.captcha = captcha;
        this.scene = scene;
    }
}
