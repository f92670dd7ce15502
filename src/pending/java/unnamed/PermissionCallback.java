package unnamed;

import com.permissionx.guolindev.request.o000OO0O;

import java.util.List;

/**
 * 权限回调接口
 */
public interface PermissionCallback {

    void onPermissionResult(o000OO0O request, List<String> permissionsNeedToRequest, boolean isSuccess);
}
