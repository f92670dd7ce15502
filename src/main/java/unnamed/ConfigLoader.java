/*
 * Requests the remote config through ApiClient and reports only success or failure to the
 * callback; the returned data is ignored.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * Loads the app's remote config at start and tells whether the load failed.
 */
public class ConfigLoader {

    public interface Callback {
        void onLoaded(boolean hasError);
    }

    public static void loadConfig(Callback callback) {
        // The callback gets false on success and true on failure. Both paths call it, so it must
        // not be null.
        ApiClient.getInstance().fetchConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onLoaded(false);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onLoaded(true);
            }
        });
    }
}
