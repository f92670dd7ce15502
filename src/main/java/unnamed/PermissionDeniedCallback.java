/*
 * Called with the permissions a request left denied, plus its forwarding scope.
 */
package unnamed;

import java.util.List;

public interface PermissionDeniedCallback {
    void onDenied(com.permissionx.guolindev.request.ForwardScope request, List<String> deniedList);
}
