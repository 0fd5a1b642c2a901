// Stand-in for the app's Go backend client: a Robolectric shadow of Fcgoclient, whose natives
// would call the Go library and through it the app's server. Neither can be had, so the static
// initializer (go.Seq.touch() and the native _init()) is replaced here.
package com.dorvalin.backend.domain.fcgoclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Fcgoclient.class)
public class ShadowFcgoclient {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
