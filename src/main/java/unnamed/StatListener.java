package unnamed;

import org.json.JSONObject;

/**
 * Sends a batch of cached statistics events to the server.
 */
public interface StatListener {

    void sendRequest(JSONObject requestParams);
}
