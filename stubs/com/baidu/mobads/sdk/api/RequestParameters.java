// Stand-in for the Baidu (mobads) ad SDK's request parameters.
package com.baidu.mobads.sdk.api;

/**
 * Setters drop values the SDK's builder would keep.
 */
public class RequestParameters {
    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
