package unnamed;

import com.obraren.tool.network.core.RequestOwner;
import com.obraren.tool.network.response.IResponse;

/**
 * A request of the app's network client being built: its parameters, then sending it.
 * {@code addParam}/{@code addHeader}, {@code enqueue} and {@code send} are the callers' other names for
 * {@code param}, {@code execute(callback)} and {@code execute(owner, callback)}.
 */
public interface AdCacheEntry {

    AdCacheEntry param(String key, Object value);

    <T> ResultWrapper execute(IResponse<T> callback);

    <T> ResultWrapper execute(RequestOwner owner, IResponse<T> callback);

    default AdCacheEntry addParam(String key, Object value) {
        return param(key, value);
    }

    default AdCacheEntry addHeader(String key, Object value) {
        return param(key, value);
    }

    default <T> ResultWrapper enqueue(IResponse<T> callback) {
        return execute(callback);
    }

    default <T> ResultWrapper send(RequestOwner owner, IResponse<T> callback) {
        return execute(owner, callback);
    }
}
