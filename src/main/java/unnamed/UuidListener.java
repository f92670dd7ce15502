/*
 * Receives a UUID string and its UUIDType-annotated type as one callback.
 */
package unnamed;

import com.sdk.engine.UUIDType;

public interface UuidListener {
    void onResult(@UUIDType int type, String uuid);
}
