package com.dorvalin.backend.domain.fcgoclient;

/**
 * Receives the encoded Error of a failed Fcgoclient call.
 */
public interface ErrorResponder {
    void error(byte[] b);
}
