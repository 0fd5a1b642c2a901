// Stand-in for gomobile's go.Seq, the Java half of the bridge to the app's Go library
// (Fcgoclient). The Go library cannot be had; under Robolectric the shadow of Fcgoclient
// (stubs/host) answers its natives, so this class only keeps the reference bookkeeping the
// generated proxies call.
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {
    /** An object whose other half lives in Go, known there by its refnum. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Integer> goRefs = new HashMap<>();

    private Seq() {
    }

    public static void touch() {
    }

    public static synchronized void incGoRef(int refnum, Object obj) {
        goRefs.merge(refnum, 1, Integer::sum);
    }

    public static synchronized void trackGoRef(int refnum, Object obj) {
        goRefs.putIfAbsent(refnum, 1);
    }
}
