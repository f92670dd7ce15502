package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * The launch steps that {@link AppBootstrap} and {@link StartupFlowController} hand to the app's launcher service.
 */
public interface LauncherApi {

    void initCrashReportAsync(Application app);

    void initUmengAsync(Application app, boolean subProcess);

    void loadGroupInfo(Application app);

    void reportEvent(Context context, boolean isActivate, String channel, boolean isPreview, IResponse<Object> response);

    void fetchBoolean(Context context, IResponse<Boolean> response);

    void reportOnce();

    void reportDeviceInfo(Context context);

    void queryFlag(IResponse<Boolean> response);

    void initAdSdk(Application app, boolean subProcess);

    void initPlaceholder(Application app);

    void fetchConfig(IResponse<JSONObject> response);

    void addGroupInfo(String groupInfo);

    void notifyLoaded(Application app);
}
