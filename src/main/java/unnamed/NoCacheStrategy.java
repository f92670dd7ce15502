package unnamed;

import com.obraren.tool.network.core.RequestOwner;

/**
 * Sends a request without keeping its answers.
 */
public class NoCacheStrategy extends RequestOwner {
}
