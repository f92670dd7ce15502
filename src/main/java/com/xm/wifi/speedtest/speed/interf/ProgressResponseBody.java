/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports cumulative progress to a
 * ProgressListener. Content length and media type are passed through unchanged from the wrapped
 * body.
 */
package com.xm.wifi.speedtest.speed.interf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    /**
     * 包装数据源，读取时回报进度
     */
    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            // Running total kept per wrapped source. The end-of-stream result of -1 adds nothing
            // to it.
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Called on every read, including the final one, which reports done as true.
                    // For example, reads of 8192, then 4000, then -1 report 8192, 12192 and 12192,
                    // with done set on the last.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }

                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one wrapped source and one
        // running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
