// Stand-in for the sign-in SDK's NoNetworkException (the SDK is an outside service, not rebuilt):
// thrown by LoginLauncher when the device is offline.
package com.dorvalin.freshid.utils;

public class NoNetworkException extends Exception {
}
