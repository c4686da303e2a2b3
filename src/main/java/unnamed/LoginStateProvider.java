package unnamed;

/**
 * Implemented by the Application: the signed-in account, asked for by the editor, the share dialog
 * and the AI actions.
 */
public interface LoginStateProvider {
    String getAccountUid();

    String getAccountToken();

    Long getUserId_2();

    boolean isLogin();
}
