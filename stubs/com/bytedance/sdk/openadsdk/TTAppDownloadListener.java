// Stand-in for the CSJ (Pangle) ad SDK's app-download listener. The stand-in ads offer no download, so it calls none.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
