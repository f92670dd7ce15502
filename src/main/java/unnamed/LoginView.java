package unnamed;

/**
 * 登录页视图
 */
public interface LoginView {

    void onLoginSuccess();

    void showError(String message);
}
