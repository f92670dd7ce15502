/*
 * Event that hands a login-state code and a user id to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户登录状态变化（what 为 1 表示登录）
 */
public class UserIdChangeEvent extends BaseEvent {
    public UserIdChangeEvent(int what, String userId) {
        super(what, userId);
    }
}
