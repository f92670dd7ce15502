package unnamed;

import okhttp3.Call;

/**
 * A request that has been sent; it can be cancelled until it answers.
 */
public class ResultWrapper {

    private final Call call;

    public ResultWrapper(Call call) {
        this.call = call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
