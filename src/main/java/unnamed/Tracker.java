package unnamed;

import android.util.Log;

import java.net.URL;

/**
 * Holds the client configuration and hands init messages to a request handler.
 */
public final class Tracker {
    public final HeapClient config;

    /**
     * Create a new tracker wrapping the given HeapClient.
     */
    public Tracker(HeapClient c) {
        // Because of this check, config is never null.
        HeapAssert.notNull(c);
        config = c;
    }

    /**
     * Hands the message to the given handler on a new background thread.
     * The response is ignored.
     */
    public final void upload(
        InitMessages.InitMessage msg,
        final RequestHandler<InitMessages.InitMessage, HeapEvent> handler) {
        // The result, code and any error are all discarded.
        ProtoRequest.ResponseCallback<HeapEvent> callback = new ProtoRequest.ResponseCallback<HeapEvent>() {
            @Override public final void onResult(int code, URL url, HeapEvent e, Exception x) {
            }
        };
        final ProtoRequest<InitMessages.InitMessage, HeapEvent> request = new ProtoRequest<>(msg, callback);
        // Every call starts its own thread, with no limit on how many uploads run at once. handle
        // runs off the caller's thread.
        Thread t = new CallerTracingThreadFactory().newThread(new Runnable() {
            @Override public final void run() {
                handler.handle(request);
            }
        });
        t.start();
    }

    /**
     * Ensure that s is fewer than 1024 characters long.
     * Logs a warning if truncation is necessary.
     */
    public static String truncate(String s, String name) {
        // Strings of 1024 characters or more are cut to 1023. For example, 1500 becomes 1023,
        // while 1023 is returned unchanged. A null s throws NullPointerException.
        if (s.length() >= 1024) {
            Log.w("Heap", "Truncated " + name + " to be fewer than 1024 characters.");
            s = s.substring(0, 1024 - 1);
        }
        return s;
    }
}
