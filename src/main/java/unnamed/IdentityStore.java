/*
 * Loads the user's identity, a random user id and a pending migration from shared preferences. The
 * constructor creates and commits the user id on first use, but only when no identity is stored.
 * save writes the in-memory fields back.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import com.heapanalytics.android.internal.HeapException;

/**
 * Persists the user's identity, a generated user id and a pending migration in
 * shared preferences.
 */
public final class IdentityStore {
    private SharedPreferences prefs;
    String identity;
    MigrationProto.Migration migration;
    long uid = -1;

    public IdentityStore(SharedPreferences p, LongSource random) throws HeapException {
        prefs = p;
        identity = prefs.getString("identity", null);
        // A stored identity takes precedence: uid then stays -1 and no random id is created or
        // read.
        if (identity == null) {
            if (!prefs.contains("uid")) {
                SharedPreferences.Editor ed = prefs.edit();
                ed.putLong("uid", random.nextLong());
                if (!ed.commit()) {
                    throw new HeapException("Failed to save user id!");
                }
            }
            uid = prefs.getLong("uid", -1);
        }

        String migStr = prefs.getString(" migration", null);
        if (migStr != null && migStr.length() > 0) {
            ProtoParser<MigrationProto.Migration> parser =
                new ProtoParser<>(MigrationProto.Migration.getDefaultInstance());
            // The migration is kept as a Base64-encoded string preference; an absent or empty
            // string means no migration.
            migration = parser.parse(Base64.decode(migStr, 0));
        } else {
            migration = null;
        }
    }

    final void save() {
        SharedPreferences.Editor ed = prefs.edit();
        // All three keys are removed first and only the set values are re-added, so a field
        // cleared in memory (null, or uid -1) is deleted from storage.
        ed.remove(" migration");
        ed.remove("identity");
        ed.remove("uid");
        if (migration != null) {
            ed.putString(" migration", ProtoUtil.encodeToBase64(migration));
        }
        if (identity != null) {
            ed.putString("identity", identity);
        }
        if (uid != -1) {
            HeapAssert.check(uid != -1);
            ed.putLong("uid", uid);
        }
        ed.commit();
    }
}
