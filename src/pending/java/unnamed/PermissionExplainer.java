package unnamed;

import java.util.List;

/**
 * 权限解释
 *
 */
public interface PermissionExplainer {
    /**
     * 解释权限
     */
    void onExplainReasonRequired(com.permissionx.guolindev.request.o000OO0O scope, List<String> deniedList);
}
