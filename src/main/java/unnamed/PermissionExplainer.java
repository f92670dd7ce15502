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
    void onExplainReasonRequired(com.permissionx.guolindev.request.ExplainScope scope, List<String> deniedList);
}
