/*
 * Records per-call network timing milestones for OkHttp by forwarding each lifecycle event to a
 * matching NetWatchUtil save method, keyed by the request URL. The factory from get() builds a new
 * listener for every Call, so the URL held in the instance belongs to one call only. callStart
 * must run first because it sets that URL; every later hook reads it. Failed connection attempts
 * and connection acquire/release events are not recorded.
 */
package com.xm.ark.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkOkhttpListener extends EventListener {
    /**
     * Full URL of this listener's call, set in callStart and read by every other recording hook;
     * null until callStart runs.
     */
    private String mUrl;
    /**
     * The factory returned here creates a new listener on each create(Call), so concurrent calls
     * never share mUrl; it is installed once on the shared client in OkhttpNetRequest.
     */
    public static EventListener.Factory get(){
        EventListener.Factory factory = new EventListener.Factory(){
            @Override
            public EventListener create(Call call) {
                NetworkOkhttpListener factory = new NetworkOkhttpListener();
                if (1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return factory;
            }
        };
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return factory;
    }

    /**
     * Terminal event for a call that completed, reported under the URL captured in callStart.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        NetWatchUtil.saveCallEnd(mUrl);
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        NetWatchUtil.saveCallFail(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void callStart(Call call) {
        // OkHttp fires callStart before any other event of a call, which is what lets the later
        // hooks rely on mUrl being set.
        super.callStart(call);

        // HttpUrl.toString gives the full URL including any query string, so two calls to one path
        // with different queries record under different keys.
        mUrl = call.request().url().toString();
        NetWatchUtil.saveCallStart(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * OkHttp can fire connect events more than once per call when it tries several routes, so one
     * URL may record several connect pairs.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetWatchUtil.saveConnectEnd(mUrl);
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return;
        }
        System.out.println("i am a java");
    }

    /**
     * Nothing is saved here, so a failed attempt leaves a recorded connectStart with no matching
     * end from this listener.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return;
        }
        System.out.println("i am a java");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetWatchUtil.saveConnectStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            return;
        }
        System.out.println("no, I am going to eat launch");
    }

    /**
     * Not recorded; when a pooled connection is reused, OkHttp skips the dns and connect events,
     * so only the call and request/response milestones appear for that call.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Not recorded either; release follows the response body being consumed or the call failing.
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * DNS events fire only when a new connection must be opened, not on connection reuse.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        NetWatchUtil.saveDnsEnd(mUrl);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);

        NetWatchUtil.saveDnsStart(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Request body events fire only for requests that carry a body, which in OkhttpNetRequest
     * means a POST made with a non-null dataObject.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetWatchUtil.saveRequestBodyEnd(mUrl);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        NetWatchUtil.saveRequestBodyStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            return;
        }
        System.out.println("no, I am going to eat launch");
    }

    /**
     * Headers end is recorded after the headers are written, before any body events.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetWatchUtil.saveRequestHeadersEnd(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetWatchUtil.saveRequestHeadersStart(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Fires once the response body has been fully read, which OkhttpNetRequest does through
     * responseBody.string().
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetWatchUtil.saveResponseBodyEnd(mUrl);
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Response body start is recorded before any bytes of the body are read.
     */
    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetWatchUtil.saveResponseBodyStart(mUrl);
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return;
        }
        System.out.println("i am a java");
    }

    /**
     * The response headers are available at this point, but only the URL is passed on.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetWatchUtil.saveResponseHeadersEnd(mUrl);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetWatchUtil.saveResponseHeadersStart(mUrl);
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return;
        }
        System.out.println("i am a java");
    }

    /**
     * Secure connect events occur only for HTTPS URLs on a new connection.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        NetWatchUtil.saveSecureConnectEnd(mUrl);
        int i;
        i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        NetWatchUtil.saveSecureConnectStart(mUrl);
        if (System.currentTimeMillis() >= android.os.Build.VERSION.SDK_INT) {
            return;
        }
        System.out.println("i am a java");
    }
}
