/*
 * Sends a protobuf request as a gzip-compressed HTTP POST and hands the result to the request's
 * onResponse. handle writes the serialized request through a gzip stream into the connection,
 * reads the status code, and then buffers the whole response body into a byte array. It passes the
 * code, url, raw bytes and any IOException back together, and disconnects the connection on both
 * the normal and the failing path.
 */
package unnamed;

import android.util.Log;

import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * A {@link RequestHandler} that POSTs the request's gzip-compressed body over the
 * network to a fixed url.
 */
public final class HttpTransport<REQ extends MessageLite, RES extends MessageLite>
    implements RequestHandler<REQ, RES>
{
    private final URL url;
    private final int connectTimeout;
    private final int readTimeout;

    public HttpTransport(URL url, int connectTimeout, int readTimeout) {
        this.url = url;
        // -1 selects the default of 2 * 60 * 1000 = 120000 ms, two minutes; any other value,
        // including 0, goes to the connection unchanged.
        this.connectTimeout = connectTimeout == -1 ? 2 * 60 * 1000 : connectTimeout;
        this.readTimeout = readTimeout == -1 ? 2 * 60 * 1000 : readTimeout;
    }

    @Override public final void handle(ProtoRequest<REQ, RES> r) {
        HttpURLConnection conn = null;
        byte[] resp = null;
        int code = -1;
        IOException error = null;
        try {
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type", "application/x-protobuf");
                conn.setRequestProperty("Content-Encoding", "gzip");
                conn.setDoOutput(true);

                // Closing the gzip stream here writes the gzip trailer and ends the request body
                // before getResponseCode sends the request.
                try (GZIPOutputStream gzip = new GZIPOutputStream(conn.getOutputStream())) {
                    r.request.writeTo(gzip);
                }

                code = conn.getResponseCode();
                try (InputStream in = conn.getInputStream();
                     ByteArrayOutputStream out = new ByteArrayOutputStream())
                {
                    byte[] buf = new byte[4 * 1024];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    resp = out.toByteArray();
                }
            } catch (IOException e) {
                Log.w("Heap", "Error connecting to " + url + ": " + e);
                // An IOException is not rethrown; the caller sees it only as the error argument of
                // onResponse. code stays -1 if the failure came before a status was read, and resp
                // stays null if it came while reading the body.
                error = e;
            }
        } catch (Throwable t) {
            // Any other failure is still reported, without an error, before it is rethrown.
            r.onResponse(code, url, resp, null);
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }
        r.onResponse(code, url, resp, error);
        if (conn != null) {
            conn.disconnect();
        }
    }
}
