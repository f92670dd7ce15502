/*
 * Wraps the like-named speed tester from the util.speed package behind a builder, so callers deal
 * only with this class's Callback and SpeedListener types. Builder forwards each setting to the
 * wrapped library builder, and build creates the library tester. start and cancel pass straight
 * through. The private constructor leaves Builder.build as the only way to get an instance.
 */
package unnamed;

/**
 * 测速任务，由 {@link com.zensaza.traffic.util.speed.SpeedTester} 完成测速
 */
public class SpeedTester {

    private final com.zensaza.traffic.util.speed.SpeedTester tester;

    private SpeedTester(com.zensaza.traffic.util.speed.SpeedTester tester) {
        this.tester = tester;
    }

    public void start() {
        tester.start();
    }

    public void cancel() {
        tester.cancel();
    }

    public interface Callback {
        /**
         * @param result 延迟（毫秒），请求失败时为 null
         */
        void onResult(String result);
    }

    public interface SpeedListener {
        void onStart();

        void onProgress(long downloadSpeed, long uploadSpeed);

        void onFinish(long downloadSpeed, long uploadSpeed);
    }

    public static class Builder {
        private final com.zensaza.traffic.util.speed.SpeedTester.Builder builder =
                new com.zensaza.traffic.util.speed.SpeedTester.Builder();

        public Builder setCallback(Callback callback) {
            builder.setOnResult(callback::onResult);
            return this;
        }

        public Builder setListener(SpeedListener listener) {
            // Anonymous adapter that maps the library's onFinished to onFinish; onStart and
            // onProgress keep their names and arguments.
            builder.setListener(new com.zensaza.traffic.util.speed.SpeedTester.Listener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onProgress(long downloadSpeed, long uploadSpeed) {
                    listener.onProgress(downloadSpeed, uploadSpeed);
                }

                @Override
                public void onFinished(long downloadSpeed, long uploadSpeed) {
                    listener.onFinish(downloadSpeed, uploadSpeed);
                }
            });
            return this;
        }

        /**
         * @param count 回报速度的间隔（毫秒）
         */
        public Builder setCount(int count) {
            // For example, setCount(500) asks for a speed report every 500 ms.
            builder.setIntervalMillis(count);
            return this;
        }

        /**
         * @param timeout 下载、上传各自的测速时长（毫秒）
         */
        public Builder setTimeout(long timeout) {
            // For example, setTimeout(5000) measures download for 5000 ms and upload for 5000 ms.
            builder.setDurationMillis(timeout);
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(builder.build());
        }
    }
}
