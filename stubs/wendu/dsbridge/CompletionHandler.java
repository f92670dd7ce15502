// Stand-in for wendu.dsbridge.CompletionHandler (DSBridge 2.x for Android, not served by Maven Central): how an
// asynchronous JS-callable method hands its result back to the page's callback.
package wendu.dsbridge;

public interface CompletionHandler {
    /** Hands the result to the page's callback and ends the call. */
    void complete(String retValue);

    /** Ends the call with no result. */
    void complete();

    /** Hands a partial result to the page's callback; the call stays open. */
    void setProgressData(String value);
}
