/*
 * Adapts a java.net URLConnection to the StreamResult interface so that a StreamConnector can open
 * an address, add headers, connect and read the body. The factory hands its ConnectionOptions to
 * the URL constructor, which opens the connection, applies the proxy and timeouts, and turns off
 * automatic redirects for HTTP. Callers then add headers and set the method before execute,
 * because URLConnection rejects request changes once it is connected.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnection implements StreamResult {

    protected URLConnection connection;

    /**
     * A null field leaves the matching URLConnection default in place, and a null options object
     * behaves the same as all fields null.
     */
    public static class ConnectionOptions {

        private Proxy proxy;

        private Integer readTimeout;

        private Integer connectTimeout;
    }

    public static class HttpConnectionFactory implements StreamConnector.StreamCreator{


        private ConnectionOptions options;

        /**
         * With no options, connections go direct and keep the default timeouts.
         */
        public HttpConnectionFactory(){
            this(null);
        }

        public HttpConnectionFactory(ConnectionOptions options) {
            this.options = options;
        }

        @Override
        public StreamResult open(String addr) throws IOException {
            return new HttpConnection(addr,options);
        }



    }


    public HttpConnection(String addr, ConnectionOptions options) throws IOException {
        this(new URL(addr), options);
    }

    @Override
    public void addHeader(String key, String value) {
        connection.addRequestProperty(key, value);

    }

    @Override
    public void execute() throws IOException {
        connection.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Connections that are not HTTP, such as file URLs, have no status line, so 0 stands in
        // for a code.
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return 0;
    }

    @Override
    public boolean setDateHeader(String name, long value) {

        return false;
    }

    @Override
    public void disconnect() {
        try {
            // Closes only the body stream and not the connection itself. getInputStream connects
            // first if execute was never called, and any IOException, including one for an error
            // status, is ignored.
            connection.getInputStream().close();
        } catch (IOException e) {
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public boolean setRequestMethod2(String string) throws ProtocolException {
        // setRequestMethod throws ProtocolException for an unknown method or after connecting;
        // connections that are not HTTP return false and are left unchanged.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(string);
            return true;
        }
        return false;
    }

    public HttpConnection(URL url, ConnectionOptions options) throws IOException {

        // The proxy decides the route here, so it can't be changed once the connection exists.
        if(options!=null && options.proxy!=null){
            connection = url.openConnection(options.proxy);
        }else{
            connection = url.openConnection();
        }

        // Redirects are not followed, so a 3xx code and its Location header reach the caller
        // through getResponseCode and getHeaderField.
        if(connection instanceof HttpURLConnection){
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
        if (options!=null){
            // Both timeouts are in milliseconds and are unboxed from Integer; 0 means wait without
            // limit.
            if(options.readTimeout!=null){
                connection.setReadTimeout(options.readTimeout);
            }
            if(options.connectTimeout!=null){
                connection.setConnectTimeout(options.connectTimeout);
            }
        }

    }
}
