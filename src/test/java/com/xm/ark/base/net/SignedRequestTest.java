/*
 * Sends the SDK's network requests to a one-shot HTTP server on a loopback socket and checks both
 * what went out and what came back. serveOnce runs on its own thread: it records the request line,
 * headers and body, then answers with a gzipped JSON body. Meanwhile the test thread idles the
 * main looper until a callback has stored a result, since answers are delivered there. The
 * networked tests first initialise MMKV and SdkBootstrap.initSecondary. The gzip test builds its
 * request directly and only counts headers.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import unnamed.Result;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void aRequestGoesOutWithItsWrappedBodyAndTheCommonHeadAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        List<String> request = new ArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server thread fills the request list; the test reads it only after join.
            Thread serving = new Thread(() -> serveOnce(server, request, "{\"\":{\"coins\":7}}"));
            serving.start();
            // A one-element array lets the callbacks store the answer.
            JSONObject[] answer = new JSONObject[1];
            // Fail stores an empty object, so the wait below also ends on error; the coins check
            // then fails, because optInt gives 0.
            NetRequest.requestBuilder(app).Url("http://127.0.0.1:" + server.getLocalPort() + "/api")
                    .Json(new JSONObject().put("day", 3)).Method(Request.Method.POST)
                    .Success(response -> answer[0] = response).Fail(error -> answer[0] = new JSONObject())
                    .build().request();
            // Up to 250 rounds of 20 ms, about 5 s, idling the main looper so the delivered
            // callback can run.
            for (int i = 0; i < 250 && answer[0] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // join waits for the server thread to finish writing into request before the checks
            // read it.
            serving.join(5000);

            assertEquals("POST /api HTTP/1.1", request.get(0));
            // the common head goes in a header whose name is hidden (""); its keys are hidden too, so the request
            // drops the one that the timestamp and the signature were put under
            assertTrue(request.contains(": {}"));
            // The last recorded entry is the body: the JSON {"day":3}, wrapped in an object under
            // the key "".
            assertEquals("{\"\":{\"day\":3}}", request.get(request.size() - 1));
            // the answer's code and data stand under hidden keys too: its object reads as code 0, success
            assertEquals(7, answer[0].optInt("coins"));
        }
    }

    @Test
    public void aServerErrorCodeIsAnsweredOnceAsAModelWithTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the code stands under a hidden key: 5 is not the success code
            Thread serving = new Thread(() -> serveOnce(server, new ArrayList<>(), "{\"\":5}"));
            serving.start();
            BaseNetController controller = new BaseNetController(app) {
                @Override
                protected String getFunName() {
                    return "";
                }

                @Override
                protected String getUrl(String path) {
                    return "http://127.0.0.1:" + server.getLocalPort() + "/" + path;
                }
            };
            List<Result<BaseModel>> results = new ArrayList<>();
            // Each result handed back is added to results, so the count below shows how many times
            // the callback ran.
            RequestUtil.request(controller, null, Request.Method.POST, "api", BaseModel.class, null, results::add);
            for (int i = 0; i < 250 && results.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            serving.join(5000);

            assertEquals(1, results.size());
            // The model carries the server's code, 5, instead of the request being treated as a
            // success.
            assertEquals(5, results.get(0).getData().getCode());
        }
    }

    @Test
    public void aGzipRequestWithAnEmptyHeadStillGivesItsHeaders() throws Exception {
        // Builds the request with an empty head string and no-op callbacks; it is never sent, only
        // asked for its headers.
        QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(Request.Method.POST,
                "http://127.0.0.1/api", new JSONObject(), "", response -> { }, error -> { });

        // the gzip request adds its one header (name and value hidden) to the base's none
        assertEquals(1, request.getHeaders().size());
    }

    /**
     * Serves a single connection and then closes it. Header lines are read up to the blank line,
     * and Content-Length sets how many body characters to read. The answer is a 200 reply with
     * Connection: close and a gzipped body of exactly Content-Length bytes.
     */
    private static void serveOnce(ServerSocket server, List<String> request, String answerJson) {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            int length = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                request.add(line);
                if (line.toLowerCase().startsWith("content-length:")) {
                    // "content-length:" is 15 characters long, so substring(15) leaves just the
                    // number.
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] body = new char[length];
            int read = 0;
            while (read < length) {
                // read can return fewer characters than asked, so it is called again until the
                // whole body has arrived.
                read += in.read(body, read, length - read);
            }
            request.add(new String(body));
            // the SDK's servers answer gzipped
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                zip.write(answerJson.getBytes(StandardCharsets.UTF_8));
            }
            byte[] answer = zipped.toByteArray();
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(answer);
            out.flush();
        } catch (Exception e) {
            // Any exception is recorded as a request entry, so the test's checks show it instead
            // of it being lost on the server thread.
            request.add(e.toString());
        }
    }
}
