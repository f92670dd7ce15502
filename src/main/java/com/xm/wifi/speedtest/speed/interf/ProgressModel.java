/*
 * Immutable progress snapshot: bytes read so far, the expected total length and whether reading
 * finished, all fixed in the constructor and exposed through getters.
 */
package com.xm.wifi.speedtest.speed.interf;

/**
 * 一次进度回报：已读字节、总长度、是否读完
 */
public class ProgressModel {
    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
