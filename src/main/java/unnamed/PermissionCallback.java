/*
 * Receives the ExplainScope, the permissions still needing a request, and a success flag.
 */
package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * 权限回调接口
 */
public interface PermissionCallback {

    void onPermissionResult(ExplainScope request, List<String> permissionsNeedToRequest, boolean isSuccess);
}
