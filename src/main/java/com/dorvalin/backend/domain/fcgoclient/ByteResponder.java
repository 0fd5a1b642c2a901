package com.dorvalin.backend.domain.fcgoclient;

/**
 * Receives the encoded answer of an Fcgoclient call.
 */
public interface ByteResponder {
    void bytes(byte[] b);
}
