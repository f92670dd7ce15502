/*
 * Callback that delivers a success flag together with a list of position ids and a list of ad code
 * ids.
 */
package unnamed;

import java.util.List;

public interface AdIdListCallback {
    void onResult(boolean success, List<String> posIds, List<String> adCodeIds);
}
