/*
 * Receives real-time connection, raw message and subscription result events.
 */
package com.dorvalin.backend.domain.fcgoclient;

import java.io.IOException;

public interface RTSCallbacks {

    void onConnection(long t);

    void onMessage(byte[] message) throws IOException;

    void onSubscription(Exception err, String msg);
}
