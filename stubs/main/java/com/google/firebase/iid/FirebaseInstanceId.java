// Stand-in for firebase-iid's FirebaseInstanceId: the push server that issues and revokes the
// device's push token cannot be had. The token is made on the device when first asked for and
// kept until deleteInstanceId(); like the real client, both calls fail while the device is offline.
package com.google.firebase.iid;

import android.app.AppGlobals;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (!online()) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        if (token == null) token = UUID.randomUUID().toString();
        final String issued = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() { return id; }
            @Override public String getToken() { return issued; }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        if (!online()) throw new IOException("SERVICE_NOT_AVAILABLE");
        token = null;
    }

    private static boolean online() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getInitialApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
