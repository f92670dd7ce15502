// Stand-in for the CSJ (Pangle) ad SDK's dislike dialog callback (the user closing an express ad).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
