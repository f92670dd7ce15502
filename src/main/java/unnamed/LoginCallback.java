/*
 * Receives a login outcome: the user info on success, or a message on failure.
 */
package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

public interface LoginCallback {
    void onSuccess(UserInfoBean userInfoBean);
    void onFail(String message);
}
