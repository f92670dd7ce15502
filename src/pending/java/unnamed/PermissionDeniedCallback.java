package unnamed;

import java.util.List;

public interface PermissionDeniedCallback {
    void onDenied(com.permissionx.guolindev.request.ooO0OOO0 request, List<String> deniedList);
}
