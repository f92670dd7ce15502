/*
 * Callback that receives the cumulative bytes read, the expected total and whether reading has
 * ended.
 */
package com.xm.wifi.speedtest.speed.interf;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
