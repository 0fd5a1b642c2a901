/*
 * Pairs an outgoing protobuf request with a callback that receives the parsed response. onResponse
 * parses the body only when there was no exception, a parser is set and bytes came back. It then
 * reports the code, URL, message and exception to the callback once.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;

import java.net.URL;

public final class ProtoRequest<REQ extends MessageLite, RES extends MessageLite> {
    public interface ResponseCallback<RES extends MessageLite> {
        void onResult(int responseCode, URL url, RES proto, Exception exception);
    }

    final REQ request;
    private final ResponseCallback<RES> callback;
    private final Parser<RES> parser;

    /**
     * Without a parser, the callback always gets a null message.
     */
    public ProtoRequest(REQ request, ResponseCallback<RES> callback) {
        this(request, callback, null);
    }

    public ProtoRequest(REQ request, ResponseCallback<RES> callback, Parser<RES> parser) {
        this.request = request;
        this.callback = callback;
        this.parser = parser;
    }

    public final void onResponse(int code, URL url, byte[] result, Exception exception) {
        if (callback != null) {
            RES response = null;
            try {
                if (exception == null && parser != null && result != null) {
                    response = parser.parseFrom(result);
                }
            } catch (InvalidProtocolBufferException e) {
                Log.e("HeapProtobufRequest", "Failed to parse response for "
                       + url + " (response code = " + code + ").");
                callback.onResult(code, url, null, e);
                return;
            } catch (Throwable t) {
                // Any other failure still notifies the callback with a null message before it
                // propagates.
                callback.onResult(code, url, null, exception);
                throw t;
            }
            callback.onResult(code, url, response, exception);
        }
    }
}
